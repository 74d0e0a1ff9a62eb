/*
 * A ScrollView that intercepts a touch gesture only while its summed vertical movement is at least
 * its summed horizontal movement, so sideways swipes stay with child views.
 */
package app.oblanex.tracker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

    /**
     * Last pointer position and summed absolute movement per axis, reset on each down event.
     */
    private float lastX, lastY, totalDx, totalDy;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                float x = event.getX();
                float y = event.getY();
                // Absolute steps are summed, so a swipe 10 right then 10 left gives totalDx 20,
                // not 0.
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                totalDx += dx;
                totalDy += dy;
                lastX = x;
                lastY = y;

                // If we are scrolling more in horizontal direction then the gesture is horizontal else vertical
                //noinspection RedundantIfStatement
                if (totalDx > totalDy) {
                    // Not vertical gesture
                    return false;
                } else {
                    // Vertical gesture, go for it
                    return super.onInterceptTouchEvent(event);
                }

            // After resetting, control falls through to the final super call, so the superclass
            // still sees the down event.
            case MotionEvent.ACTION_DOWN:
                totalDy = totalDx = 0;
                lastX = event.getX();
                lastY = event.getY();
        }

        return super.onInterceptTouchEvent(event);
    }
}
