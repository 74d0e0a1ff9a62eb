/*
 * Feeds per-day breastfeeding durations into a stacked bar chart and supplies the popup shown for
 * a tapped bar. setRecords picks the empty-view state. buildEntries turns each day into one
 * two-segment bar and refills the shared labels list. updateChart wraps the entries in chart data
 * and attaches the marker. Each entry carries its day's record group, which the marker later reads
 * back to show that day's left, right and total durations.
 */
package charts

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.TimeFormatter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import ext.setGone
import ext.setInvisible
import ext.setVisible
import net.time4j.format.TextWidth
import app.tracker.model.BreastfeedingRecord
import resources.ColorRes
import resources.ColorResourceIds
import resources.ResourceIds
import app.tracking.TrackingRecordsByDate

class BreastfeedBarChartController(
    private val context: Context,
    private val chart: BarChart,
    private val emptyView: View
) : BaseBarChart() {

    init {
        // Chart setup runs once here, before any records are set.
        setupChart(context, chart)
    }

    /**
     * Null or empty input clears the chart and returns without building entries. A list whose days
     * all lack records still builds bars, all of zero height, while the empty view stays visible
     * over them.
     */
    fun setRecords(records: List<TrackingRecordsByDate>?) {
        if (records.isNullOrEmpty()) {
            emptyView.setVisible()
            chart.clear()
            return
        }

        val emptyCount = records.count { it.records.isEmpty() }
        if (emptyCount == records.size) {
            emptyView.setVisible()
            setEmptyState(true)
        } else {
            setEmptyState(false)
            // Invisible rather than gone, so the empty view keeps its layout space while hidden.
            emptyView.setInvisible()
        }

        val entries = buildEntries(records)
        updateChart(entries)
    }

    private fun buildEntries(records: List<TrackingRecordsByDate>): List<BarEntry> {
        val entries = mutableListOf<BarEntry>()
        // Labels are cleared and rebuilt on every call so that label i always matches the bar at x
        // = i.
        labels.clear()
        records.forEachIndexed { index, dateRecords ->
            labels.add(TimeFormatter.formatDateWithPattern(dateRecords.date, "EE"))
            val breastfeedList = dateRecords.records.filterIsInstance<BreastfeedingRecord>()
            val leftTotal = breastfeedList.sumOf { it.leftDuration }.toFloat()
            val rightTotal = breastfeedList.sumOf { it.rightDuration }.toFloat()
            // Stack order: right duration first, then left
            val values = floatArrayOf(rightTotal, leftTotal)
            // The day's record group rides along as entry data and the marker casts it back.
            // Example: a left total of 600 and a right total of 300 give values [300, 600], a bar
            // 900 tall.
            entries.add(BarEntry(index.toFloat(), values, dateRecords))
        }
        return entries
    }

    private fun updateChart(entries: List<BarEntry>) {
        val set = BarDataSet(entries, "")
        set.setDrawValues(false)
        // Colors map to stack segments by index, so the first color paints the right-side segment
        // and the second the left. Reordering either list swaps the colors.
        set.setColors(
            ContextCompat.getColor(context, ColorRes.breastfeed_right),
            ContextCompat.getColor(context, ColorRes.breastfeed_left)
        )

        val data = BarData().apply { addDataSet(set) }
        chart.data = data

        // The flag passed to setDrawLabels is true only for exactly seven entries.
        chart.xAxis.setDrawLabels(entries.size == 7)

        // With the marker set to null, tapping a bar shows no popup.
        if (!hasNoData) {
            chart.marker = BreastfeedMarker(context, ColorResourceIds.breastfeed_chart_marker)
        } else {
            chart.marker = null
        }

        // Bars grow vertically over 250 ms each time data is set.
        chart.animateY(250)
    }

    class BreastfeedMarker(context: Context, layoutResource: Int) :
        BaseMarkerView(context, layoutResource) {

        private val dateTextView: TextView = findViewById(ResourceIds.tvDate)
        private val breastfeedLeftView: TextView = findViewById(ResourceIds.tvDurationBreastfeedLeft)
        private val breastfeedRightView: TextView = findViewById(ResourceIds.tvDurationBreastfeedRight)
        private val totalDurationView: TextView = findViewById(ResourceIds.tvTotalValue)

        override fun refreshContent(e: Entry, highlight: Highlight) {
            // The cast assumes every entry was built by buildEntries with a TrackingRecordsByDate
            // as its data. Any other entry fails here.
            val dateGroup = e.data as TrackingRecordsByDate
            val dateString = TimeFormatter.formatDateWithPattern(dateGroup.date, "yyyy-MM-dd")
            val breastfeedings = dateGroup.records.filterIsInstance<BreastfeedingRecord>()
            // Totals are recomputed from the records as Long values rather than read from the
            // entry's float stack.
            val totalLeft = breastfeedings.sumOf(BreastfeedingRecord::leftDuration)
            val totalRight = breastfeedings.sumOf(BreastfeedingRecord::rightDuration)

            dateTextView.text = dateString
            // A side with zero duration is removed from the layout entirely. Example: left 0 and
            // right 1200 shows only the right row, and the total row is hidden below.
            if (totalLeft == 0L) {
                breastfeedLeftView.setGone()
            } else {
                breastfeedLeftView.setVisible()
                breastfeedLeftView.text =
                    TimeFormatter.formatDuration(
                        totalLeft,
                        TextWidth.NARROW,
                        setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
                    )
            }
            if (totalRight == 0L) {
                breastfeedRightView.setGone()
            } else {
                breastfeedRightView.setVisible()
                breastfeedRightView.text =
                    TimeFormatter.formatDuration(
                        totalRight,
                        TextWidth.NARROW,
                        setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
                    )
            }
            val total = totalLeft + totalRight
            // The total is only shown when both sides have a duration
            if (totalLeft == 0L || totalRight == 0L) {
                totalDurationView.setGone()
            } else {
                totalDurationView.setVisible()
                totalDurationView.text =
                    TimeFormatter.formatDuration(
                        total,
                        TextWidth.NARROW,
                        setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
                    )
            }

            // The base call runs last, after every view has its final text and visibility.
            super.refreshContent(e, highlight)
        }
    }
}
