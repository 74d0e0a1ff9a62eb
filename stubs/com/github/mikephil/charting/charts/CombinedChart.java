// Stand-in for MPAndroidChart's CombinedChart (com.github.mikephil.charting.charts.CombinedChart), which no registry
// here serves: keeps its bar and line data, draw order and settings; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    private DrawOrder[] drawOrder = { DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER };
    private boolean drawBarShadow;

    public CombinedChart(Context context) { super(context); }

    public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public DrawOrder[] getDrawOrder() { return drawOrder; }

    public void setDrawOrder(DrawOrder[] order) { if (order != null && order.length > 0) drawOrder = order; }

    public boolean isDrawBarShadowEnabled() { return drawBarShadow; }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
}
