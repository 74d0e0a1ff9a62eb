// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts.BarChart), which no registry here serves:
// keeps its bar data and settings; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public boolean isDrawBarShadowEnabled() { return drawBarShadow; }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
}
