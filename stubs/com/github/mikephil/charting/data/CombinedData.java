// Stand-in for MPAndroidChart's CombinedData (com.github.mikephil.charting.data.CombinedData), which no registry here
// serves: a chart's bar data and line data together; its data sets are the bar sets, then the line sets.
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<DataSet<?>> {
    private BarData barData;
    private LineData lineData;

    public CombinedData() {
        super();
    }

    public void setData(BarData data) {
        barData = data;
        rebuild();
    }

    public void setData(LineData data) {
        lineData = data;
        rebuild();
    }

    public BarData getBarData() { return barData; }

    public LineData getLineData() { return lineData; }

    private void rebuild() {
        getDataSets().clear();
        if (barData != null) getDataSets().addAll(barData.getDataSets());
        if (lineData != null) getDataSets().addAll(lineData.getDataSets());
    }
}
