// Stand-in for MPAndroidChart's BaseDataSet/DataSet (com.github.mikephil.charting.data), which no registry here
// serves: a labelled list of entries with the style settings the code sets, kept for reading back.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no value range: MPAndroidChart's DataSet computes the x and y minimum and maximum of its
 * entries when built, while this stub only stores the entries and style settings.
 */
public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private float formLineWidth = Float.NaN;
    private float formSize = Float.NaN;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getEntries() { return entries; }

    public int getEntryCount() { return entries.size(); }

    public T getEntryForIndex(int index) { return entries.get(index); }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    public List<Integer> getColors() { return colors; }

    public int getColor() { return colors.get(0); }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) this.colors.add(c);
    }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public float getFormLineWidth() { return formLineWidth; }

    public void setFormLineWidth(float width) { formLineWidth = width; }

    public float getFormSize() { return formSize; }

    public void setFormSize(float size) { formSize = size; }

    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
}
