// Stand-in for MPAndroidChart's BarEntry (com.github.mikephil.charting.data.BarEntry), which no registry here serves:
// a bar, plain or stacked; a stacked bar's height is the sum of its values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
        yVals = null;
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        yVals = vals;
    }

    /** The stack's values, or null for a plain bar. */
    public float[] getYVals() { return yVals; }

    public boolean isStacked() { return yVals != null; }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) for (float v : vals) sum += v;
        return sum;
    }
}
