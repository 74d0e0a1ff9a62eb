// Stand-in for MPAndroidChart's LineDataSet with its LineRadar/LineScatterCandleRadar bases
// (com.github.mikephil.charting.data), which no registry here serves: the line style settings, kept for reading back.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mode = Mode.LINEAR;
    private boolean drawHorizontalHighlightIndicator = true;
    private boolean drawVerticalHighlightIndicator = true;
    private boolean drawFilled;
    private float lineWidth = 2.5f;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = 8f;
    private boolean drawCircleHole = true;
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public Mode getMode() { return mode; }

    public void setMode(Mode mode) { this.mode = mode; }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
        drawVerticalHighlightIndicator = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() { return drawHorizontalHighlightIndicator; }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlightIndicator = enabled; }

    public boolean isVerticalHighlightIndicatorEnabled() { return drawVerticalHighlightIndicator; }

    public void setDrawVerticalHighlightIndicator(boolean enabled) { drawVerticalHighlightIndicator = enabled; }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    public float getLineWidth() { return lineWidth; }

    /**
     * Stores the width exactly as given, while MPAndroidChart clamps it to between 0 and 10 and
     * converts it from dp to pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }

    public int getCircleColor() { return circleColor; }

    public void setCircleColor(int color) { circleColor = color; }

    public float getCircleRadius() { return circleRadius; }

    /**
     * Stores any radius as given, while MPAndroidChart converts it from dp and ignores a radius
     * below 1.
     */
    public void setCircleRadius(float radius) { circleRadius = radius; }

    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
}
