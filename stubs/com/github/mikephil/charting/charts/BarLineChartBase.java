// Stand-in for MPAndroidChart's BarLineChartBase (com.github.mikephil.charting.charts), which no registry here serves:
// a chart with left and right y axes that keeps its settings; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * These flags are only stored and no touch handling reads them, unlike the library, where they
     * switch pinch and double-tap zoom.
     */
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawGridBackground;
    private boolean drawBorders;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public boolean isScaleXEnabled() { return scaleXEnabled; }

    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }

    public boolean isScaleYEnabled() { return scaleYEnabled; }

    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoomEnabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }

    public boolean isDrawGridBackgroundEnabled() { return drawGridBackground; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public boolean isDrawBordersEnabled() { return drawBorders; }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
}
