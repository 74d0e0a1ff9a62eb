/*
 * Draws one stacked bar per day of pumped volume from PumpingRecord items, split into right and
 * left segments. showRecords sets the empty state and the empty view. It then passes updateChart
 * the entries from toBarEntries, which also refills the weekday labels in bar order. Each entry
 * stores its day as data, so PumpingMarkerView can recompute left, right and total volumes when a
 * bar is tapped.
 */
package charts

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.model.PumpingRecord
import app.tracking.TrackingRecordsByDate
import ext.setGone
import ext.setInvisible
import ext.setVisible
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import resources.ColorRes
import resources.LayoutResourceIds
import resources.ResourceIds
import com.github.mikephil.charting.highlight.Highlight

class PumpingBarChart(
    private val context: Context,
    private val chart: BarChart,
    private val emptyView: View
) : BaseBarChart() {

    init {
        setupChart(context, chart)
    }

    private fun List<TrackingRecordsByDate>.toBarEntries(): List<BarEntry> {
        val barEntries = mutableListOf<BarEntry>()
        // Cleared first so that label i belongs to bar i of this list only.
        labels.clear()
        this.forEachIndexed { index, pumpingRecordsByDate ->
            labels.add(TimeFormatter.formatDateWithPattern(pumpingRecordsByDate.date, "EE"))
            // Records of other types are ignored; each side is summed in Double, so two sessions
            // of 60 and 40 on the left give 100f.
            val pumpingRecords = pumpingRecordsByDate.records.filterIsInstance<PumpingRecord>()
            val left = pumpingRecords.sumOf { it.volumeLeft.toDouble() }.toFloat()
            val right = pumpingRecords.sumOf { it.volumeRight.toDouble() }.toFloat()
            // Right is the bottom segment and left the top; the color list in updateChart follows
            // the same order.
            barEntries.add(BarEntry(index.toFloat(), floatArrayOf(right, left), pumpingRecordsByDate))
        }
        return barEntries
    }

    private fun updateChart(barEntries: List<BarEntry>) {
        // Prepare data
        val barDataSet = BarDataSet(barEntries, "")
        barDataSet.setDrawValues(false)
        // Colors map to stack indices, with pumpedRight for index 0 and pumpedLeft for index 1.
        barDataSet.setColors(
            ContextCompat.getColor(context, ColorRes.pumpedRight),
            ContextCompat.getColor(context, ColorRes.pumpedLeft),
        )
        val barData = BarData()
        barData.addDataSet(barDataSet)

        chart.data = barData

        // Weekday labels are drawn only when exactly seven days are shown.
        chart.xAxis.setDrawLabels(barEntries.size == 7)
        if (!hasNoData) {
            chart.marker = PumpingMarkerView(context, LayoutResourceIds.pumpingMarkerView)
        } else {
            chart.marker = null
        }
        chart.animateY(250)
    }

    /**
     * A null or empty list shows the empty view and calls chart.clear(). If every day is empty, zero
     * bars are still drawn and hasNoData removes the marker.
     */
    fun showRecords(records: List<TrackingRecordsByDate>?) {
        if (!records.isNullOrEmpty()) {
            // A day counts as empty only when it has no records at all, so a day with only
            // non-pumping records keeps the chart out of the empty state.
            val nullRecords = records.count { it.records.isEmpty() }
            if (nullRecords == records.size) {
                setEmptyState(true)

                emptyView.setVisible()
            } else {
                setEmptyState(false)
                emptyView.setInvisible()
            }
            updateChart(records.toBarEntries())
        } else {
            emptyView.setVisible()
            // Removes the earlier data so no stale bars remain behind the empty view.
            chart.clear()
        }
    }

    class PumpingMarkerView(context: Context, layoutResource: Int) :
        BaseMarkerView(context, layoutResource) {

        private val dateView = findViewById<TextView>(ResourceIds.tvDate)
        private val pumpedLeftView = findViewById<TextView>(ResourceIds.tvPumpedLeft)
        private val pumpedRightView = findViewById<TextView>(ResourceIds.tvPumpedRight)
        private val totalView = findViewById<TextView>(ResourceIds.tvTotalValue)

        override fun refreshContent(e: Entry, highlight: Highlight) {
            // Retrieve data from supplied entry
            val data: TrackingRecordsByDate = e.data as TrackingRecordsByDate
            val date = TimeFormatter.formatDateWithPattern(data.date, "yyyy-MM-dd")
            val pumpingRecords = data.records.filterIsInstance<PumpingRecord>()
            // Volumes are truncated to Int, so 0.5 on one side shows as zero and its row is
            // hidden.
            val pumpedLeft = pumpingRecords.sumOf { it.volumeLeft.toDouble() }.toInt()
            val pumpedRight = pumpingRecords.sumOf { it.volumeRight.toDouble() }.toInt()
            // Format data
            dateView.text = date
            if (pumpedLeft == 0) {
                pumpedLeftView.setGone()
            } else {
                pumpedLeftView.setVisible()
                pumpedLeftView.text = UnitFormatter.formatVolume(context, pumpedLeft.toFloat(), numberSizeSp = 12, unitSizeSp = 12)
            }
            if (pumpedRight == 0) {
                pumpedRightView.setGone()
            } else {
                pumpedRightView.setVisible()
                pumpedRightView.text = UnitFormatter.formatVolume(context, pumpedRight.toFloat(), numberSizeSp = 12, unitSizeSp = 12)
            }

            val total = pumpedLeft + pumpedRight
            // The total needs both sides nonzero. With left 80 and right 0, only the left row
            // shows, since a total would repeat it. With 80 and 70, it shows 150.
            if (pumpedLeft == 0 || pumpedRight == 0) {
                totalView.setGone()
            } else {
                totalView.setVisible()
                totalView.text = UnitFormatter.formatVolume(context, total.toFloat(), numberSizeSp = 12, unitSizeSp = 12)
            }

            // Called last so the base measure and layout see the updated texts and hidden rows.
            super.refreshContent(e, highlight)
        }
    }
}
