/*
 * Fills a stacked bar chart with one bar per day, breast milk then formula, from a list of day
 * groups of records. Axis styling comes from BaseBarChart at construction. update rebuilds the
 * data and the weekday labels on each call.
 */
package charts

import android.content.Context
import android.view.View
import app.oblanex.tracker.managers.TimeFormatter
import app.tracker.model.BottleRecord
import app.tracker.model.BottleType
import app.tracker.model.TrackingPoint
import app.tracking.TrackingRecordsByDate
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import ext.setInvisible
import ext.setVisible

/**
 * Stacked bar chart of the daily bottle volume, breast milk under formula, one bar per day; the
 * empty-state view shows when no day of the range has a record.
 */
class BottleChart(
    private val context: Context,
    private val chart: BarChart,
    private val emptyView: View
) : BaseBarChart() {

    init {
        setupChart(context, chart)
    }

    /**
     * A null or empty list shows the empty view and clears the chart without building bars.
     */
    fun update(records: List<TrackingRecordsByDate>?) {
        if (records.isNullOrEmpty()) {
            emptyView.setVisible()
            chart.clear()
            return
        }
        // When every day is empty the empty view shows, but zero-height bars are still drawn
        // behind it.
        setEmptyState(records.all { it.records.isEmpty() })
        if (hasNoData) emptyView.setVisible() else emptyView.setInvisible()

        // labels is the list the axis formatter from setupChart reads, so it is refilled in place
        // instead of being replaced.
        labels.clear()
        val entries = records.mapIndexed { index, day ->
            labels.add(TimeFormatter.formatDateWithPattern(day.date, "EE"))
            val bottles = day.records.filterIsInstance<BottleRecord>()
            // Volumes are summed as doubles and narrowed; e.g. breast milk bottles of 120 and 90
            // with formula of 60 give the stack [210, 60].
            val breastMilk = bottles.filter { it.bottleType == BottleType.BREAST_MILK }.sumOf { it.volume.toDouble() }.toFloat()
            val formula = bottles.filter { it.bottleType == BottleType.FORMULA }.sumOf { it.volume.toDouble() }.toFloat()
            BarEntry(index.toFloat(), floatArrayOf(breastMilk, formula), day)
        }

        val color = TrackingPoint.getColor(context, TrackingPoint.TrackingPointType.BOTTLE)
        val dataSet = BarDataSet(entries, "")
        dataSet.setDrawValues(false)
        // The formula segment uses the bottle colour at alpha 0x80, about half opaque.
        dataSet.setColors(color, ColorUtils.setAlphaComponent(color, 0x80))
        val barData = BarData()
        barData.addDataSet(dataSet)
        chart.data = barData
        // Weekday labels appear only for a seven-day range; other lengths show none.
        chart.xAxis.setDrawLabels(entries.size == 7)
        chart.animateY(250)
    }
}
