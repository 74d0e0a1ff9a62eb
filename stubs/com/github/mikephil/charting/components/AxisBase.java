// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components.AxisBase), which no registry here
// serves: the axis settings the code sets, kept for reading back; getFormattedLabel gives the text a label would show.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private int axisLineColor = Color.GRAY;
    private Float axisMinimum;
    private boolean centerAxisLabels;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int gridColor = Color.GRAY;
    private int labelCount = 6;
    private boolean forceLabels;
    private float spaceMax;
    private float spaceMin;
    private ValueFormatter valueFormatter;

    public int getAxisLineColor() { return axisLineColor; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    /** The fixed minimum, or null where the data decides. */
    public Float getAxisMinimum() { return axisMinimum; }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }

    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public float getGranularity() { return granularity; }

    public void setGranularity(float granularity) { this.granularity = granularity; granularityEnabled = true; }

    public boolean isGranularityEnabled() { return granularityEnabled; }

    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }

    public int getGridColor() { return gridColor; }

    public void setGridColor(int color) { gridColor = color; }

    public int getLabelCount() { return labelCount; }

    public boolean isForceLabelsEnabled() { return forceLabels; }

    /**
     * Stores the count as given, while the library clamps it to 2 through 25, so 40 stays 40 here
     * but becomes 25 there.
     */
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }

    public float getSpaceMax() { return spaceMax; }

    public void setSpaceMax(float space) { spaceMax = space; }

    public float getSpaceMin() { return spaceMin; }

    public void setSpaceMin(float space) { spaceMin = space; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    /** The text this axis would show at the given value: its formatter's, else the plain number. */
    public String getFormattedLabel(float value) {
        // Takes the value itself, not an index into computed entries as the library does; with no
        // formatter set it gives the plain number, e.g. "3.0" for 3f.
        return valueFormatter != null ? valueFormatter.getAxisLabel(value, this) : String.valueOf(value);
    }
}
