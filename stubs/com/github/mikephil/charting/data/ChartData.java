// Stand-in for MPAndroidChart's ChartData (com.github.mikephil.charting.data.ChartData), which no registry here
// serves: the data sets a chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tracks no minimum or maximum values, unlike MPAndroidChart's ChartData, which recomputes them as
 * data sets are given or added.
 */
public abstract class ChartData<T extends DataSet<?>> {
    private final List<T> dataSets = new ArrayList<>();

    @SafeVarargs
    public ChartData(T... dataSets) {
        this.dataSets.addAll(Arrays.asList(dataSets));
    }

    public void addDataSet(T set) {
        if (set != null) dataSets.add(set);
    }

    public List<T> getDataSets() { return dataSets; }

    public int getDataSetCount() { return dataSets.size(); }

    public T getDataSetByIndex(int index) { return dataSets.get(index); }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) count += set.getEntryCount();
        return count;
    }
}
