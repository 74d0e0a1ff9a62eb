package charts

import android.content.Context
import android.util.TypedValue
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis

/**
 * Common set-up of the daily bar charts: one bar per day at x = index, labelled from [labels]
 * (label i under bar i), a left axis from zero, no right axis, legend or description.
 */
open class BaseBarChart {
    /** Weekday labels, added by the subclass in bar order. */
    val labels = mutableListOf<String>()

    /** True when every day of the shown range is empty; the subclass then drops the marker. */
    var hasNoData = false
        private set

    /**
     * hasNoData can only be changed through here.
     */
    fun setEmptyState(empty: Boolean) {
        hasNoData = empty
    }

    fun setupChart(context: Context, chart: BarChart) {
        val textColor = themeColor(context, android.R.attr.textColorSecondary)

        chart.xAxis.apply {
            setPosition(XAxis.XAxisPosition.BOTTOM)
            setDrawGridLines(false)
            // Labels go only at whole x values, one per bar.
            setGranularity(1f)
            setTextColor(textColor)
            // The formatter keeps this same list, so refilling labels relabels the axis without a
            // new formatter.
            setValueFormatter(ChartValueFormatters.DayLabelFormatter(labels))
        }
        chart.axisLeft.apply {
            setAxisMinimum(0f)
            setDrawAxisLine(false)
            setTextColor(textColor)
            setGridColor(themeColor(context, android.R.attr.divider))
        }
        chart.axisRight.setEnabled(false)
        chart.legend.setEnabled(false)
        chart.description.setEnabled(false)
        // An empty chart draws no text, because the subclass's empty view takes its place.
        chart.setNoDataText("")
        chart.setScaleXEnabled(false)
        chart.setScaleYEnabled(false)
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)
    }

    private fun themeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        // A colour resource is loaded; otherwise data holds the colour itself. An attribute
        // missing from the theme gives 0, which is transparent.
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
