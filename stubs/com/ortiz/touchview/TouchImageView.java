// Stand-in for TouchImageView (com.ortiz.touchview.TouchImageView), which no registry here serves: an image view whose
// image is scaled about its centre by a zoom value (1 = fit); pinch and pan gestures are not handled.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private float currentZoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /**
     * Stores and applies any zoom with no limit, even zero or below 1, while the library's
     * TouchImageView keeps zoom within its minimum and maximum zoom.
     */
    public void setZoom(float scale) {
        currentZoom = scale;
        applyZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyZoom();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyZoom();
    }

    private void applyZoom() {
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        float fit = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
        float scale = fit * currentZoom;
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((w - d.getIntrinsicWidth() * scale) / 2f, (h - d.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(m);
    }
}
