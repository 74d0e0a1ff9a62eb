/*
 * Draws a per-day sleep chart: one bar per day with the summed duration of that day's sleep
 * records, a line for the daily sleep norm, an empty-state view and a tap marker. configureChart
 * styles the chart once at construction. allDaysEmpty takes each new list of days, sets the
 * daysEmpty flag, builds bar entries (refilling the day labels) and then line entries, and hands
 * both to applyChartData. daysEmpty is shared state: it cuts off the norm line and decides whether
 * a marker is attached.
 */
package charts

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import com.github.mikephil.charting.charts.CombinedChart
import ext.getThemeColor
import ext.setGone
import ext.setInvisible
import ext.setVisible
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import net.time4j.format.TextWidth
import app.tracker.model.SleepRecord
import resources.R
import enums.SleepPeriod
import app.tracking.TrackingRecordsByDateWithSleepNorms

class SleepTrendChart(
    private val context: Context,
    private val chartView: CombinedChart,
    private val emptyView: View,
) {
    /**
     * The same list instance is handed to the x-axis formatter in configureChart. Refilling it in
     * buildBarEntries therefore updates the labels without replacing the formatter. Label index i
     * matches bar x = i.
     */
    private val dayLabels = mutableListOf<String>()
    /**
     * Set in allDaysEmpty before any entries are built, because buildLineEntries and
     * applyChartData read it.
     */
    private var daysEmpty = false

    init {
        configureChart(context, chartView)
    }

    private fun buildBarEntries(list: List<TrackingRecordsByDateWithSleepNorms>): ArrayList<BarEntry> {
        val entries = arrayListOf<BarEntry>()
        dayLabels.clear()
        // The list index becomes the x value, and each bar carries its day record as data for
        // SleepMarkerView. Example: sleep records of 120 and 30 plus a non-sleep record give a bar
        // of height 150; a day without sleep records gives 0.
        list.forEachIndexed { idx, rec ->
            dayLabels.add(TimeFormatter.formatDateWithPattern(rec.date, "EE"))

            val durationSum = rec.records.filterIsInstance<SleepRecord>().sumOf { it.duration }.toFloat()

            entries += BarEntry(idx.toFloat(), durationSum, rec)
        }
        return entries
    }

    private fun buildLineEntries(list: List<TrackingRecordsByDateWithSleepNorms>): ArrayList<Entry> =
        arrayListOf<Entry>().apply {
            list.forEachIndexed { idx, rec ->
                // The norm line ends at the first day without a norm
                if (daysEmpty || rec.sleepNorm == 0f) {
                    // return@apply leaves the whole apply block, so every later day is dropped
                    // too. Example: norms 8, 8, 0, 8 give points only at x = 0 and x = 1.
                    return@apply
                }

                // Norm points share the bars' x values and carry the same day record, so the
                // marker's cast works whichever set is highlighted.
                add(Entry(idx.toFloat(), rec.sleepNorm, rec))
            }
        }

    private fun applyChartData(barList: ArrayList<BarEntry>, lineList: ArrayList<Entry>) {
        val barSet = BarDataSet(barList, context.getString(R.string.sleepTimeLabel)).apply {
            setDrawValues(false)
            setColor(SleepPeriod.colorOf(context, PrefsManager.chartPartOfTheDay))
        }
        val barData = BarData().apply { addDataSet(barSet) }

        val lineDataSet = LineDataSet(lineList, context.getString(R.string.sleepNormLabel)).apply {
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(false)
            setColor(ContextCompat.getColor(context, R.color.lineColor))
            setLineWidth(2.5f)
            setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            setDrawValues(false)
            setDrawCircles(false)
        }
        val lineData = LineData().apply { addDataSet(lineDataSet) }

        // One bar set and one line set; the draw order set in configureChart paints bars first, so
        // the norm line stays on top.
        chartView.setData(CombinedData().apply {
            setData(barData)
            setData(lineData)
        })

        // Day labels are drawn only for exactly seven bars; any other count hides them.
        chartView.xAxis.setDrawLabels(barList.size == 7)
        // The legend is hidden when no norm point was built, for example when the first day has a
        // zero norm or all days are empty.
        chartView.legend.setEnabled(lineList.isNotEmpty())
        // A marker is attached only when some day has records. Passing null otherwise removes a
        // marker left by an earlier update.
        chartView.setMarker(daysEmpty.not().takeIf { it }?.let {
            SleepMarkerView(context, R.layout.sleepMarkerLayout)
        })
        chartView.animateY(250)
    }

    private fun configureChart(context: Context, chart: CombinedChart) {
        val axisThemeColor = context.getThemeColor(android.R.attr.textColorHint)

        chart.xAxis.apply {
            setPosition(XAxis.XAxisPosition.BOTTOM)
            setTextColor(axisThemeColor)
            setDrawGridLines(false)
            setDrawAxisLine(true)
            setAvoidFirstLastClipping(false)
            setDrawLabels(true)
            setCenterAxisLabels(false)
            setTextSize(13f)
            // Half a unit of padding at both ends keeps the first and last bars, centred on x = 0
            // and x = n-1, inside the chart.
            setSpaceMin(0.5f)
            setSpaceMax(0.5f)
            setValueFormatter(ChartValueFormatters.DayLabelFormatter(dayLabels))
        }

        chart.axisRight.apply {
            setDrawLabels(false)
            setDrawGridLines(false)
            setDrawAxisLine(false)
        }
        chart.axisLeft.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setTextColor(axisThemeColor)
            setAxisLineColor(axisThemeColor)
            setTextSize(12f)
            // Forces exactly four evenly spaced labels from zero up to the axis maximum.
            setLabelCount(4, true)
            setGranularity(2f)
            setAxisMinimum(0f)
            setValueFormatter(ChartValueFormatters.WholeNumberFormatter())
        }

        chart.legend.apply {
            setWordWrapEnabled(true)
            setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
            setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
            setOrientation(Legend.LegendOrientation.HORIZONTAL)
            setForm(Legend.LegendForm.CIRCLE)
            setDrawInside(false)
            setTextSize(12f)
            setXEntrySpace(24f)
            setTextColor(context.getThemeColor(android.R.attr.textColorSecondary))
        }

        chart.description.setEnabled(false)
        chart.isHorizontalScrollBarEnabled = false
        chart.setScaleXEnabled(false)
        chart.setScaleYEnabled(false)
        chart.setNoDataText("")
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)

        // Extra bottom room for the legend drawn below the chart.
        chart.setExtraOffsets(0f, 0f, 0f, 24f)

        chart.setDrawOrder(arrayOf(CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE))
    }

    fun allDaysEmpty(list: List<TrackingRecordsByDateWithSleepNorms>?) {
        // Null or empty input only shows the empty view and clears the chart; daysEmpty keeps its
        // previous value.
        if (list.isNullOrEmpty()) {
            emptyView.setVisible()
            chartView.clear()
            return
        }

        // A day counts as empty only when it has no records at all. A day with only non-sleep
        // records is not empty, though its bar is 0. Example: 7 days with 2 empty give daysEmpty
        // false.
        val emptyCount = list.count { it.records.isEmpty() }
        daysEmpty = emptyCount == list.size

        // Even when every day is empty the chart still gets data: zero-height bars, no norm line
        // and no marker.
        if (daysEmpty) {
            emptyView.setVisible()
        } else {
            daysEmpty = false
            emptyView.setInvisible()
        }

        val barEntries = buildBarEntries(list)
        val lineEntries = buildLineEntries(list)
        applyChartData(barEntries, lineEntries)
    }

    class SleepMarkerView(
        context: Context,
        layoutRes: Int,
    ) : BaseMarkerView(context, layoutRes) {
        private val dateView: TextView = findViewById(R.id.tvMarkerDate)
        private val durationView: TextView = findViewById(R.id.tvMarkerDuration)
        private val sessionsView: TextView = findViewById(R.id.tvMarkerSleepSessions)
        private val normView: TextView = findViewById(R.id.tvMarkerSleepNorm)

        override fun refreshContent(e: Entry, highlight: Highlight) {
            // Bar and line entries both carry the day record, so this cast holds for either
            // highlighted set.
            val rec = e.data as TrackingRecordsByDateWithSleepNorms

            val sleeps = rec.records.filterIsInstance<SleepRecord>()
            val totalSleep = sleeps.sumOf { it.duration }
            val sessionsCount = sleeps.size

            val sleepNorm = rec.sleepNorm

            dateView.text = TimeFormatter.formatDateWithPattern(rec.date, "yyyy-MM-dd")
            normView.text = TimeFormatter.formatDuration(
                sleepNorm.toLong(),
                TextWidth.WIDE,
                setOf(DurationUnit.HOURS)
            )

            // A zero total or zero session count hides its row; the norm row is always filled,
            // even when the norm is 0.
            if (totalSleep == 0L) {
                durationView.setGone()
            } else {
                durationView.setVisible()
                durationView.text = TimeFormatter.formatDuration(
                    totalSleep,
                    TextWidth.NARROW,
                    setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
                )
            }

            if (sessionsCount == 0) {
                sessionsView.setGone()
            } else {
                sessionsView.setVisible()
                sessionsView.text = "%d".format(sessionsCount)
            }

            super.refreshContent(e, highlight)
        }
    }
}
