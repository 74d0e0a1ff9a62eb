package charts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

/**
 * Axis label formatters of the charts.
 */
object ChartValueFormatters {
    /** Bar i is labelled with labels[i]; a value with no label shows nothing. */
    class DayLabelFormatter(private val labels: List<String>) : ValueFormatter() {
        /**
         * Rounds half up, so 2.5 gives label 3. Negative or past-the-end values give "". A NaN
         * value throws.
         */
        override fun getAxisLabel(value: Float, axis: AxisBase?): String =
            labels.getOrNull(value.roundToInt()) ?: ""
    }

    /** The value rounded to a whole number. */
    class WholeNumberFormatter : ValueFormatter() {
        /**
         * Math.round semantics: 2.5 gives "3" and -2.5 gives "-2".
         */
        override fun getFormattedValue(value: Float): String = value.roundToInt().toString()
    }
}
