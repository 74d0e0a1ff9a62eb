// Stand-in for MPAndroidChart's Chart (com.github.mikephil.charting.charts.Chart), which no registry here serves.
// A plain view that keeps the data and settings it is given, so a test can read what the chart would show; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private IMarker marker;
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private int maxVisibleValueCount = 100;
    private int animationMillis;
    private final float[] extraOffsets = new float[4];

    public Chart(Context context) { super(context); }

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public T getData() { return data; }

    public void setData(T data) { this.data = data; invalidate(); }

    /** Drops the data, as a chart with nothing to show. */
    public void clear() { data = null; invalidate(); }

    public IMarker getMarker() { return marker; }

    public void setMarker(IMarker marker) { this.marker = marker; }

    public Description getDescription() { return description; }

    public void setDescription(Description description) { this.description = description; }

    public XAxis getXAxis() { return xAxis; }

    public Legend getLegend() { return legend; }

    public String getNoDataText() { return noDataText; }

    public void setNoDataText(String text) { noDataText = text; }

    public int getMaxVisibleValueCount() { return maxVisibleValueCount; }

    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    /** The last animation's length in ms (nothing is drawn, so the animation only is remembered). */
    public int getAnimationMillis() { return animationMillis; }

    /**
     * animateX and animateY share this one length, so the last call wins; the library animates
     * each axis on its own.
     */
    public void animateX(int durationMillis) { animationMillis = durationMillis; }

    public void animateY(int durationMillis) { animationMillis = durationMillis; }

    public float[] getExtraOffsets() { return extraOffsets.clone(); }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }
}
