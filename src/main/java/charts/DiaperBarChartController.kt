/*
 * Turns per-day diaper records into a stacked bar chart of counts by diaper type and supplies the
 * popup for a tapped bar. setRecords chooses the empty-view state. buildEntries makes one
 * four-segment bar per day and refills the shared labels list. updateChart wraps the entries in
 * chart data with one color per type and attaches the marker. Each entry keeps its day's record
 * group as data, which the marker reads back to recount the types and decide which rows, and
 * whether a total, to show.
 */
package charts

import android.content.Context
import android.view.View
import android.widget.TextView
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
import app.tracker.model.DiaperRecord
import app.tracker.model.DiaperType
import resources.ColorResourceIds
import resources.DrawableRes
import resources.ResourceIds
import app.tracking.TrackingRecordsByDate

class DiaperBarChartController(
    private val context: Context,
    private val chart: BarChart,
    private val emptyView: View
) : BaseBarChart() {

    init {
        setupChart(context, chart)
    }

    /**
     * Null or empty input clears the chart and stops. If every day has no records, the bars are
     * still built at zero height and the empty view stays shown.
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
            // Hidden with invisible, so the empty view still occupies its space.
            emptyView.setInvisible()
        }

        val entries = buildEntries(records)
        updateChart(entries)
    }

    private fun buildEntries(records: List<TrackingRecordsByDate>): List<BarEntry> {
        val entries = mutableListOf<BarEntry>()
        // Cleared first so labels and bars stay index-aligned across repeated calls.
        labels.clear()
        records.forEachIndexed { index, dateRecords ->
            labels.add(TimeFormatter.formatDateWithPattern(dateRecords.date, "EE"))
            val diapers = dateRecords.records.filterIsInstance<DiaperRecord>()
            // Only these four types feed the stack. Example: a day with two wet diapers and one
            // pooped diaper gives values [0, 0, 1, 2], a bar three tall.
            val cleanCount = diapers.filter { it.diaperType == DiaperType.CLEAN }.size
            val mixedCount = diapers.filter { it.diaperType == DiaperType.MIXED }.size
            val poopedCount = diapers.filter { it.diaperType == DiaperType.POOPED }.size
            val wetCount = diapers.filter { it.diaperType == DiaperType.WET }.size

            // Segment order is clean, mixed, pooped, wet, and the color list in updateChart must
            // keep that same order.
            val values = floatArrayOf(
                cleanCount.toFloat(),
                mixedCount.toFloat(),
                poopedCount.toFloat(),
                wetCount.toFloat()
            )
            entries.add(BarEntry(index.toFloat(), values, dateRecords))
        }
        return entries
    }

    private fun updateChart(entries: List<BarEntry>) {
        val set = BarDataSet(entries, "")
        set.setDrawValues(false)
        // Colors apply to stack segments by position, matching the value order built in
        // buildEntries.
        set.setColors(
            DiaperType.getColor(context, DiaperType.CLEAN),
            DiaperType.getColor(context, DiaperType.MIXED),
            DiaperType.getColor(context, DiaperType.POOPED),
            DiaperType.getColor(context, DiaperType.WET)
        )

        val data = BarData().apply { addDataSet(set) }
        chart.data = data

        // The flag passed to setDrawLabels is true only for exactly seven entries.
        chart.xAxis.setDrawLabels(entries.size == 7)

        // With the marker set to null, no popup appears when a bar is tapped.
        if (!hasNoData) {
            // A new marker is created on every update, so its init block runs again each time.
            chart.marker = DiaperMarker(context, ColorResourceIds.diaper_chart_marker)
        } else {
            chart.marker = null
        }

        // Bars animate upward over 250 ms.
        chart.animateY(250)
    }

    class DiaperMarker(context: Context, layoutResource: Int) :
        BaseMarkerView(context, layoutResource) {

        private val dateTextView: TextView = findViewById(ResourceIds.tvDate)
        private val diapersTotalView: TextView = findViewById(ResourceIds.tvDiapersTotal)
        private val diaperWetView: TextView = findViewById(ResourceIds.tvDiaperWet)
        private val diaperPoopedView: TextView = findViewById(ResourceIds.tvDiaperPooped)
        private val diaperMixedView: TextView = findViewById(ResourceIds.tvDiaperMixed)
        private val diaperCleanView: TextView = findViewById(ResourceIds.tvDiaperClean)

        /**
         * Each row gets its tinted start icon once, at construction. refreshContent only changes
         * text and visibility.
         */
        init {
            setTintedStartDrawable(context, dateTextView, DrawableRes.ic_date)
            setTintedStartDrawable(context, diapersTotalView, DrawableRes.ic_diapers_total)
            setTintedStartDrawable(context, diaperWetView, DrawableRes.ic_diaper_wet)
            setTintedStartDrawable(context, diaperPoopedView, DrawableRes.ic_diaper_pooped)
            setTintedStartDrawable(context, diaperMixedView, DrawableRes.ic_diaper_mixed)
            setTintedStartDrawable(context, diaperCleanView, DrawableRes.ic_diaper_clean)
        }

        override fun refreshContent(e: Entry, highlight: Highlight) {
            // Relies on the entry data set in buildEntries. An entry without a
            // TrackingRecordsByDate would fail this cast.
            val dateGroup = e.data as TrackingRecordsByDate
            val dateString = TimeFormatter.formatDateWithPattern(dateGroup.date, "yyyy-MM-dd")
            val diapers = dateGroup.records.filterIsInstance<DiaperRecord>()
            val wetCount = diapers.count { it.diaperType == DiaperType.WET }
            val poopedCount = diapers.count { it.diaperType == DiaperType.POOPED }
            val mixedCount = diapers.count { it.diaperType == DiaperType.MIXED }
            val cleanCount = diapers.count { it.diaperType == DiaperType.CLEAN }
            // The total counts every diaper record of the day, not a sum of the four type counts
            // above.
            val total = diapers.size

            dateTextView.text = dateString
            // Tracks how many type rows end up visible. The check below uses it to decide whether
            // to show the total row.
            var visibleDiaperCount = 0
            if (wetCount == 0) {
                diaperWetView.setGone()
            } else {
                diaperWetView.setVisible()
                diaperWetView.text = "%d".format(wetCount)
                visibleDiaperCount++
            }
            if (poopedCount == 0) {
                diaperPoopedView.setGone()
            } else {
                diaperPoopedView.setVisible()
                diaperPoopedView.text = "%d".format(poopedCount)
                visibleDiaperCount++
            }

            if (mixedCount == 0) {
                diaperMixedView.setGone()
            } else {
                diaperMixedView.setVisible()
                diaperMixedView.text = "%d".format(mixedCount)
                visibleDiaperCount++
            }
            if (cleanCount == 0) {
                diaperCleanView.setGone()
            } else {
                diaperCleanView.setVisible()
                diaperCleanView.text = "%d".format(cleanCount)
                visibleDiaperCount++
            }
            // A total is redundant when only a single diaper type is shown
            if (total == 0 || visibleDiaperCount == 1) {
                // Example: two wet and one pooped make two visible rows, so the total 3 is shown.
                // Three wet alone hides it. A day with no diapers shows only the date.
                diapersTotalView.setGone()
            } else {
                diapersTotalView.setVisible()
                diapersTotalView.text = "%d".format(total)
            }

            // The base refresh runs after all rows have their final text and visibility.
            super.refreshContent(e, highlight)
        }
    }
}
