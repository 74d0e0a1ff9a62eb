/*
 * Plots a child's measurements against seven percentile curves on an MPAndroidChart line chart.
 * The constructor styles the chart once. Each setChartData call then builds the measured line and
 * fills placeholder points from the last real measurement. It also derives each curve from each
 * point's L, M and S values and replaces the chart data. Every plotted value passes through
 * convertValue, which reads unit preferences from PrefsManager, so a changed preference shows on
 * the next setChartData call.
 */
package charts

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.oblanex.tracker.managers.PrefsManager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import ext.cmToInches
import ext.getThemeColor
import ext.kgToPounds
import kotlin.math.pow
import resources.ColorRes
import resources.ColorResourceIds
import app.tracking.GrowthPoint
import app.tracking.PercentileType
import units.HeightUnit
import units.WeightUnit

class GrowthChartBuilder(
    private val context: Context,
    private val chartView: LineChart,
    private val lmsType: PercentileType,
) {
    /**
     * Styling runs once here, so later setChartData calls only swap the data and do not reset axes
     * or legend.
     */
    init {
        configureChart(context, chartView)
    }

    // Utility to compute value at given Z-score
    private fun computePercentileValue(lambda: Float, mu: Float, sigma: Float, zScore: Float): Float {
        // LMS transform: M times (1 + L*S*Z) raised to 1/L, then unit conversion. With L=1, M=10,
        // S=0.1 and Z=1.28 this gives 10*1.128 = 11.28 in the stored unit.
        return convertValue(mu * (1f + lambda * sigma * zScore).pow(1f / lambda))
    }

    /**
     * Head circumference is a length, so it shares the height conversion with HEIGHT_AGE, while
     * WEIGHT_HEIGHT plots weight.
     */
    private fun convertValue(value: Float): Float {
        return when (lmsType) {
            PercentileType.WEIGHT_AGE -> convertWeight(value)
            PercentileType.HEIGHT_AGE -> convertHeight(value)
            PercentileType.HEAD_AGE -> convertHeight(value)
            PercentileType.WEIGHT_HEIGHT -> convertWeight(value)
            PercentileType.BMI_AGE -> throw IllegalArgumentException("$lmsType - not yet implemented ")
        }
    }

    fun setChartData(chartList: List<GrowthPoint>) {
        // x is the index in the full list, not the filtered one, so dropping placeholders leaves
        // gaps instead of shifting later points away from the percentile entries at the same
        // index.
        val entries = chartList
            .mapIndexedNotNull { index, lms ->
                if (lms.date == -1L) {
                    return@mapIndexedNotNull null // placeholder point without a measurement
                }
                val convertedValue = convertValue(lms.weight)
                Entry(index.toFloat(), convertedValue, lms)

            }

        // The empty label and zero form size keep the measured line from drawing a legend key, so
        // only the percentile sets appear in the legend.
        val baseDataSet = LineDataSet(entries, "").apply {
            axisDependency = YAxis.AxisDependency.LEFT
            setDrawHighlightIndicators(false)
            label = ""
            setFormLineWidth(0f)
            setFormSize(0f)
            setColor(ContextCompat.getColor(context, ColorRes.growthLine))
            setDrawFilled(false)
            setLineWidth(2.5f)
            setDrawCircles(true)
            setCircleColor(ContextCompat.getColor(context, ColorRes.growthLine))
            setCircleRadius(3f)
            setDrawCircleHole(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
        }

        // prev starts at the first real point, so placeholders ahead of it also take its values.
        // If no point has a real date, prev stays null and every copy is returned unchanged.
        var prev: GrowthPoint? = chartList.firstOrNull { it.date != -1L }
        val sanitizedList = chartList.map { point ->
            val currentPoint = point.copy()
            if (prev != null) {
                // A new date moves prev forward, and a repeated date keeps prev on the first point
                // with that date. For dates [3, -1, 5, 5], the placeholder takes point 3's date,
                // weight, key and zScore, and the second 5 takes the first 5's values.
                if (currentPoint.date != -1L && currentPoint.date != prev!!.date) {
                    prev = currentPoint
                }

                // placeholder points take over the values of the last real point
                if (currentPoint.date == -1L || currentPoint.date == prev!!.date) {
                    // The copied fields include zScore and key, but the L, M and S values keep the
                    // point's own values, so the percentile curves still follow each index.
                    currentPoint.date = prev!!.date
                    currentPoint.weight = prev!!.weight
                    currentPoint.key = prev!!.key
                    currentPoint.zScore = prev!!.zScore
                }
            }
            // Each copy stays at its own index, so sanitizedList matches chartList in length and
            // the curves cover every index, including placeholder indexes.
            currentPoint
        }

        val p5 = Percentile.PERCENTILE_5.zScore
        val p10 = Percentile.PERCENTILE_10.zScore
        val p25 = Percentile.PERCENTILE_25.zScore
        val p50 = Percentile.PERCENTILE_50.zScore
        val p75 = Percentile.PERCENTILE_75.zScore
        val p90 = Percentile.PERCENTILE_90.zScore
        val p95 = Percentile.PERCENTILE_95.zScore

        // The format yields labels such as "%5". The 5/95, 10/90 and 25/75 pairs share a colour,
        // and the median has its own.
        val set5 = createPercentileSet(buildEntries(sanitizedList, p5), "%s%d".format("%", 5),
            ContextCompat.getColor(context, ColorRes.percentileExtreme))
        val set10 = createPercentileSet(buildEntries(sanitizedList, p10), "%s%d".format("%", 10),
            ContextCompat.getColor(context, ColorRes.percentileOuter))
        val set25 = createPercentileSet(buildEntries(sanitizedList, p25), "%s%d".format("%", 25),
            ContextCompat.getColor(context, ColorRes.percentileInner))
        val set50 = createPercentileSet(buildEntries(sanitizedList, p50), "%s%d".format("%", 50),
            ContextCompat.getColor(context, ColorRes.percentileMedian))
        val set75 = createPercentileSet(buildEntries(sanitizedList, p75), "%s%d".format("%", 75),
            ContextCompat.getColor(context, ColorRes.percentileInner))
        val set90 = createPercentileSet(buildEntries(sanitizedList, p90), "%s%d".format("%", 90),
            ContextCompat.getColor(context, ColorRes.percentileOuter))
        val set95 = createPercentileSet(buildEntries(sanitizedList, p95), "%s%d".format("%", 95),
            ContextCompat.getColor(context, ColorRes.percentileExtreme))

        // MPAndroidChart draws data sets in list order, so the measured line, added last, is drawn
        // over the curves.
        val data = LineData(set95, set90, set75, set50, set25, set10, set5, baseDataSet)
        chartView.data = data

        // After the loop, prev is null only when no point had a real date, so the marker is
        // attached just when there is a measurement to inspect.
        if (prev != null) {
            val markerView = PercentileMarkerView(context, ColorResourceIds.percentileMarker, lmsType)
            chartView.marker = markerView
        }
        chartView.animateX(250)
    }

    private fun createPercentileSet(entries: ArrayList<Entry>, label: String, colorValue: Int): LineDataSet {
        return LineDataSet(entries, label).apply {
            axisDependency = YAxis.AxisDependency.LEFT
            setDrawHighlightIndicators(false)
            setColor(colorValue)
            setDrawFilled(false)
            setLineWidth(1.5f)
            setDrawCircles(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
        }
    }

    /**
     * Every point, placeholders included, yields one entry at its index, computed from its own L,
     * M and S and the given z-score.
     */
    private fun buildEntries(chartList: List<GrowthPoint>, value: Float): ArrayList<Entry> {
        return ArrayList(chartList.mapIndexed { index, data ->
            Entry(index.toFloat(), computePercentileValue(data.dataL, data.dataM, data.dataS, value), data)
        })
    }

    // === Unit helpers ===

    private fun convertWeight(value: Float): Float {
        // The weight unit preference is read on every call, and kilograms pass through unchanged.
        return when (PrefsManager.userWeightUnits) {
            WeightUnit.KG -> value
            WeightUnit.LB -> value.kgToPounds()
        }
    }

    /**
     * Centimetres pass through unchanged, and inches use the cmToInches extension.
     */
    private fun convertHeight(value: Float): Float {
        return when (PrefsManager.userHeightUnits) {
            HeightUnit.CM -> value
            HeightUnit.IN -> value.cmToInches()
        }
    }

    /**
     * X labels are hidden because x is a list index rather than an age. setLabelCount with true
     * forces exactly six left-axis labels, and setMaxVisibleValueCount(0) keeps value text off the
     * points.
     */
    private fun configureChart(context: Context, chart: LineChart) {
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawAxisLine(false)
        chart.xAxis.setDrawLabels(false)

        chart.axisLeft.setTextColor(context.getThemeColor(android.R.attr.textColorSecondary))
        chart.axisLeft.setTextSize(12f)
        chart.axisLeft.setDrawGridLines(true)
        chart.axisLeft.setDrawAxisLine(false)
        chart.axisLeft.setGridColor(context.getThemeColor(android.R.attr.divider))
        chart.axisLeft.setDrawLabels(true)
        chart.axisLeft.setGranularityEnabled(true)
        chart.axisLeft.setLabelCount(6, true)

        chart.axisRight.setDrawLabels(false)
        chart.axisRight.setDrawGridLines(false)
        chart.axisRight.setDrawAxisLine(false)
        chart.setNoDataText("")
        chart.setScaleXEnabled(true)
        chart.setScaleYEnabled(true)
        chart.setDoubleTapToZoomEnabled(true)
        chart.description = null
        chart.setBackgroundColor(Color.TRANSPARENT)
        chart.setDrawGridBackground(false)
        chart.setDrawBorders(false)

        chart.legend.setEnabled(true)
        chart.setMaxVisibleValueCount(0)
        chart.legend.setWordWrapEnabled(true)
        chart.legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        chart.legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        chart.legend.orientation = Legend.LegendOrientation.VERTICAL
        chart.legend.setXOffset(20f)
        chart.legend.setWordWrapEnabled(true)
        chart.legend.setDrawInside(true)
        chart.legend.setTextSize(12f)
        chart.legend.setXEntrySpace(4f)
        chart.legend.setTextColor(context.getThemeColor(android.R.attr.textColorSecondary))
    }
}
