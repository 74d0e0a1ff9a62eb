package charts

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import com.github.mikephil.charting.charts.CombinedChart
import extensions.getThemeColor
import extensions.setGone
import extensions.setInvisible
import extensions.setVisible
import jd.w_2
import q4.m_2
import q4.o_2
import app.tracker.model.SleepRecord
import resources.R
import enums.SleepPeriod
import app.tracking.TrackingRecordsByDateWithSleepNorms

/**
 * Draws one bar per day of sleep totals with a sleep-norm line over it, and shows emptyView when
 * there is no data or no day has records.
 */
class SleepTrendChart(
    private val context: Context,
    private val chartView: CombinedChart,
    private val emptyView: View,
) {
    /**
     * Filled by buildBarEntries and read by the day-label formatter set in configureChart, so bar
     * index i maps to dayLabels[i].
     */
    private val dayLabels = mutableListOf<String>()
    private var daysEmpty = false

    init {
        configureChart(context, chartView)
    }

    /**
     * The x of each bar is the list index, not the date, so the order of the list is the order on
     * the axis.
     */
    private fun buildBarEntries(list: List<TrackingRecordsByDateWithSleepNorms>): ArrayList<q4.c_2> {
        val entries = arrayListOf<q4.c_2>()
        list.forEachIndexed { idx, rec ->
            dayLabels.add(TimeFormatter.formatDateWithPattern(rec.date, "EE"))

            // A day without sleep records still gets a bar at zero, which keeps indices aligned
            // with dayLabels.
            val durationSum = rec.records.filterIsInstance<SleepRecord>().sumOf { it.duration }.toFloat()

            entries += q4.c_2(idx.toFloat(), durationSum, rec)
        }
        return entries
    }

    /**
     * A norm of exactly 0f counts as no norm; if every day is empty the line has no points at all.
     */
    private fun buildLineEntries(list: List<TrackingRecordsByDateWithSleepNorms>): ArrayList<m_2> =
        arrayListOf<m_2>().apply {
            list.forEachIndexed { idx, rec ->
                // The norm line ends at the first day without a norm
                if (daysEmpty || rec.sleepNorm == 0f) {
                    // Returning from apply stops the whole loop, so later days with a norm are
                    // dropped too.
                    return@apply
                }

                add(m_2(idx.toFloat(), rec.sleepNorm, rec))
            }
        }

    private fun applyChartData(barList: ArrayList<q4.c_2>, lineList: ArrayList<m_2>) {
        val barSet = q4.b_2(barList, context.getString(R.string.sleepTimeLabel)).apply {
            o0(false)
            m0(SleepPeriod.colorOf(PrefsManager.chartPartOfTheDay))
        }
        val barData = q4.a_2().apply { a(barSet) }

        val lineDataSet = o_2(lineList, context.getString(R.string.sleepNormLabel)).apply {
            z0(false)
            A0(false)
            m0(ContextCompat.getColor(context, R.color.lineColor))
            C0(2.5f)
            I0(o_2.a_2.HORIZONTAL_BEZIER)
            o0(false)
            H0(false)
        }
        val lineData = q4.n_2().apply { a(lineDataSet) }

        chartView.setData(q4.k_2().apply {
            B(barData)
            C(lineData)
        })

        // Axis labels are forced only for exactly seven bars.
        chartView.xAxis.K(barList.size == 7)
        // The legend shows only when there is a norm line to describe.
        chartView.legend.g(lineList.isNotEmpty())
        // With every day empty the marker is null, so tapping shows nothing.
        chartView.setMarker(daysEmpty.not().takeIf { it }?.let {
            SleepMarkerView(context, R.layout.sleepMarkerLayout)
        })
        chartView.g(250)
    }

    private fun configureChart(context: Context, chart: CombinedChart) {
        val axisThemeColor = context.getThemeColor(android.R.attr.textColorHint)

        chart.xAxis.apply {
            X(p4.h_2.a_2.BOTTOM)
            h(axisThemeColor)
            J(false)
            I(true)
            W(false)
            K(true)
            H(false)
            i(13f)
            R(0.5f)
            Q(0.5f)
            S(ChartValueFormatters.DayLabelFormatter(dayLabels))
        }

        chart.axisRight.apply {
            K(false)
            J(false)
            I(false)
        }
        chart.axisLeft.apply {
            I(false)
            J(false)
            h(axisThemeColor)
            F(axisThemeColor)
            i(12f)
            P(4, true)
            L(2f)
            G(0f)
            S(ChartValueFormatters.WholeNumberFormatter())
        }

        chart.legend.apply {
            N(true)
            M(p4.e_2.f_2.BOTTOM)
            K(p4.e_2.d_2.LEFT)
            L(p4.e_2.e_3.HORIZONTAL)
            J(p4.e_2.c_2.CIRCLE)
            H(false)
            i(12f)
            O(24f)
            h(context.getThemeColor(android.R.attr.textColorSecondary))
        }

        chart.description.g(false)
        chart.isHorizontalScrollBarEnabled = false
        chart.setScaleXEnabled(false)
        chart.setScaleYEnabled(false)
        chart.setNoDataText("")
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)

        // The 24f bottom offset leaves room for the legend placed at the bottom.
        chart.w(0f, 0f, 0f, 24f)

        // Bars are drawn first so the norm line stays visible over them.
        chart.setDrawOrder(arrayOf(CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE))
    }

    /**
     * Entry point: null or empty input shows emptyView and returns before any data is set.
     */
    fun allDaysEmpty(list: List<TrackingRecordsByDateWithSleepNorms>?) {
        if (list.isNullOrEmpty()) {
            emptyView.setVisible()
            chartView.i()
            return
        }

        val emptyCount = list.count { it.records.isEmpty() }
        // True only when every day has no records; one day with records turns it off.
        daysEmpty = emptyCount == list.size

        if (daysEmpty) {
            emptyView.setVisible()
        } else {
            daysEmpty = false
            emptyView.setInvisible()
        }

        // Bars must be built before the line, since both run after daysEmpty is set and bars also
        // fill dayLabels.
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

        override fun b(e: m_2, highlight: s4.d_2) {
            // Only works for entries built here, whose data object is the day's record.
            val rec = e.a() as TrackingRecordsByDateWithSleepNorms

            val sleeps = rec.records.filterIsInstance<SleepRecord>()
            // Same sum as the bar height, so the marker matches the bar.
            val totalSleep = sleeps.sumOf { it.duration }
            val sessionsCount = sleeps.size

            val sleepNorm = rec.sleepNorm

            dateView.text = TimeFormatter.formatDateWithPattern(rec.date, "yyyy-MM-dd")
            normView.text = TimeFormatter.formatDuration(
                sleepNorm.toLong(),
                w_2.WIDE,
                setOf(DurationUnit.HOURS)
            )

            // A zero total hides the duration row instead of showing zero.
            if (totalSleep == 0L) {
                durationView.setGone()
            } else {
                durationView.setVisible()
                durationView.text = TimeFormatter.formatDuration(
                    totalSleep,
                    w_2.NARROW,
                    setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
                )
            }

            if (sessionsCount == 0) {
                sessionsView.setGone()
            } else {
                sessionsView.setVisible()
                sessionsView.text = "%d".format(sessionsCount)
            }

            super.b(e, highlight)
        }
    }
}
