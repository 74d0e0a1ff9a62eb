/*
 * Turns a list of days into a stacked bar chart of food-group amounts from meal records, with one
 * bar per day and six segments. showRecords is the entry point. It sets the empty state, then
 * toBarEntries builds the entries and weekday labels together, and updateChart wraps them in a
 * data set, colors the segments and installs a marker. Each entry carries its day as payload,
 * which FoodGroupMarkerView reads back on tap to show per-group totals.
 */
package charts

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.model.MealRecord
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

class FoodGroupBarChart(
    private val context: Context,
    private val chart: BarChart,
    private val emptyView: View
) : BaseBarChart() {

    /**
     * Chart styling runs once here, so showRecords can be called again and again with new lists
     * against the same chart.
     */
    init {
        setupChart(context, chart)
    }

    /**
     * Builds one stacked entry per day, with x equal to the list index, and appends that day's
     * weekday label to labels in the same order, so label i matches bar i.
     */
    private fun List<TrackingRecordsByDate>.toBarEntries(): List<BarEntry> {
        val barEntries = mutableListOf<BarEntry>()
        // Labels are rebuilt on every call; without clearing, labels from an earlier list would
        // remain and fall out of line with the new bars.
        labels.clear()
        this.forEachIndexed { index, pumpingRecordsByDate ->
            labels.add(TimeFormatter.formatDateWithPattern(pumpingRecordsByDate.date, "EE"))
            // Only MealRecord items count; a day whose records are all of other types yields a bar
            // of six zeros.
            val mealRecords = pumpingRecordsByDate.records.filterIsInstance<MealRecord>()
            // Each group is summed in Double, then narrowed to Float for the entry; two meals with
            // fruit 120 and 80 give fruits 200f.
            val fruits = mealRecords.sumOf { it.fruitValue.toDouble() }.toFloat()
            val grains = mealRecords.sumOf { it.grainsValue.toDouble() }.toFloat()
            val vegetables = mealRecords.sumOf { it.vegetablesValue.toDouble() }.toFloat()
            val dairy = mealRecords.sumOf { it.dairyValue.toDouble() }.toFloat()
            val meat = mealRecords.sumOf { it.meatProteinValue.toDouble() }.toFloat()
            val others = mealRecords.sumOf { it.otherValue.toDouble() }.toFloat()
            // The stack array runs bottom to top, so others sits at the base and fruits on top;
            // the day itself is stored as the entry's data for the marker to read.
            barEntries.add(
                BarEntry(
                    index.toFloat(),
                    floatArrayOf(others, meat, dairy, vegetables, grains, fruits),
                    pumpingRecordsByDate
                )
            )
        }
        return barEntries
    }

    private fun updateChart(barEntries: List<BarEntry>) {
        // Prepare data
        val barDataSet = BarDataSet(barEntries, "")
        // Per-segment numbers are not drawn; values appear only through the marker.
        barDataSet.setDrawValues(false)
        // Stacked segments take colors by stack index, so this order must match the floatArrayOf
        // order in toBarEntries; reordering one without the other mislabels every segment.
        barDataSet.setColors(
            ContextCompat.getColor(context, ColorRes.foodGroupOther),
            ContextCompat.getColor(context, ColorRes.foodGroupMeatProtein),
            ContextCompat.getColor(context, ColorRes.foodGroupDairy),
            ContextCompat.getColor(context, ColorRes.foodGroupVegetables),
            ContextCompat.getColor(context, ColorRes.foodGroupGrains),
            ContextCompat.getColor(context, ColorRes.foodGroupFruit)
        )
        val barData = BarData()
        barData.addDataSet(barDataSet)

        chart.data = barData

        // Weekday labels appear only for exactly seven bars; for 14 or 30 days they are hidden.
        chart.xAxis.setDrawLabels(barEntries.size == 7)
        // hasNoData is set by showRecords before this runs, so the marker is dropped when every
        // day is empty.
        if (!hasNoData) {
            chart.marker = FoodGroupMarkerView(context, LayoutResourceIds.foodGroupMarkerView)
        } else {
            chart.marker = null
        }

        chart.animateY(250)
    }

    /**
     * A null or empty list shows the empty view and calls chart.clear() without building data. A list
     * whose days are all empty still gets a chart of zero-height bars, with the empty view on top.
     */
    fun showRecords(records: List<TrackingRecordsByDate>?) {
        if (!records.isNullOrEmpty()) {
            // Counts days with no records of any type; a day holding only non-meal records is not
            // counted, so the chart leaves the empty state even though every bar has zero height.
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
            // Clearing drops the previous data so bars from an earlier list are not left on screen
            // behind the empty view.
            chart.clear()
        }
    }

    /**
     * Popup for a tapped bar that lists each nonzero food group and a total, all formatted as
     * weights at 12 sp.
     */
    class FoodGroupMarkerView(context: Context, layoutResource: Int) :
        BaseMarkerView(context, layoutResource) {

        private val dateView = findViewById<TextView>(ResourceIds.tvDate)
        private val fruitView = findViewById<TextView>(ResourceIds.tvFruit)
        private val grainsView = findViewById<TextView>(ResourceIds.tvGrains)
        private val vegetablesView = findViewById<TextView>(ResourceIds.tvVegetables)
        private val dairyView = findViewById<TextView>(ResourceIds.tvDairy)
        private val meatView = findViewById<TextView>(ResourceIds.tvMeatProtein)
        private val othersView = findViewById<TextView>(ResourceIds.tvOther)
        private val totalView = findViewById<TextView>(ResourceIds.tvTotalValue)

        /**
         * The cast relies on the entry having been built by toBarEntries with its
         * TrackingRecordsByDate as data; an entry without that payload would throw here.
         */
        override fun refreshContent(e: Entry, highlight: Highlight) {
            // Retrieve data from supplied entry
            val data: TrackingRecordsByDate = e.data as TrackingRecordsByDate
            val date = TimeFormatter.formatDateWithPattern(data.date, "yyyy-MM-dd")
            val mealRecords = data.records.filterIsInstance<MealRecord>()
            // Sums are truncated to Int before display and before the zero test, so a group
            // totalling 0.6 is treated as zero and hidden.
            val fruit = mealRecords.sumOf { it.fruitValue.toDouble() }.toInt()
            val grains = mealRecords.sumOf { it.grainsValue.toDouble() }.toInt()
            val vegetables = mealRecords.sumOf { it.vegetablesValue.toDouble() }.toInt()
            val dairy = mealRecords.sumOf { it.dairyValue.toDouble() }.toInt()
            val meat = mealRecords.sumOf { it.meatProteinValue.toDouble() }.toInt()
            val others = mealRecords.sumOf { it.otherValue.toDouble() }.toInt()
            // Format data
            dateView.text = date
            // Counts the visible group rows, used below to decide whether a total adds anything.
            var notZeroCount = 0
            if (fruit == 0) {
                fruitView.setGone()
            } else {
                fruitView.setVisible()
                fruitView.text = UnitFormatter.formatWeight(context, fruit.toFloat(), numberSizeSp = 12, unitSizeSp = 12)
                notZeroCount++
            }
            if (grains == 0) {
                grainsView.setGone()
            } else {
                grainsView.setVisible()
                grainsView.text = UnitFormatter.formatWeight(context, grains.toFloat(), numberSizeSp = 12, unitSizeSp = 12)
                notZeroCount++
            }
            if (vegetables == 0) {
                vegetablesView.setGone()
            } else {
                vegetablesView.setVisible()
                vegetablesView.text = UnitFormatter.formatWeight(context, vegetables.toFloat(), numberSizeSp = 12, unitSizeSp = 12)
                notZeroCount++
            }
            if (dairy == 0) {
                dairyView.setGone()
            } else {
                dairyView.setVisible()
                dairyView.text = UnitFormatter.formatWeight(context, dairy.toFloat(), numberSizeSp = 12, unitSizeSp = 12)
                notZeroCount++
            }
            if (meat == 0) {
                meatView.setGone()
            } else {
                meatView.setVisible()
                meatView.text = UnitFormatter.formatWeight(context, meat.toFloat(), numberSizeSp = 12, unitSizeSp = 12)
                notZeroCount++
            }
            if (others == 0) {
                othersView.setGone()
            } else {
                othersView.setVisible()
                othersView.text = UnitFormatter.formatWeight(context, others.toFloat(), numberSizeSp = 12, unitSizeSp = 12)
                notZeroCount++
            }

            // The total adds the truncated values, so it equals the sum of the rows shown, not the
            // untruncated bar height.
            val total = fruit + grains + vegetables + dairy + meat + others
            // With a single nonzero group the total would repeat that row: dairy 200 alone gives
            // total 200, so the total row is hidden. Fruit 150 with grains 50 shows 200.
            if (total == 0 || notZeroCount == 1) {
                totalView.setGone()
            } else {
                totalView.setVisible()
                totalView.text = UnitFormatter.formatWeight(context, total.toFloat(), numberSizeSp = 12, unitSizeSp = 12)
            }

            // The base MarkerView refreshContent measures and lays out the view, so it runs after
            // all texts and visibilities are set, and the popup is sized to them.
            super.refreshContent(e, highlight)
        }
    }
}
