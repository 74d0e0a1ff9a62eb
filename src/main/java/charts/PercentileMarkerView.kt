/*
 * Shows a popup for a highlighted point on a growth percentile chart: the date, the measured value
 * with a type icon, the percentile when present and the z-score. The type given at construction
 * fixes both the icon and the value formatter. Each refresh reads a GrowthPoint from the entry and
 * sets every view before the base class lays the popup out.
 */
package charts

import android.content.Context
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import ext.roundTo
import ext.setGone
import ext.setVisible
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import resources.R
import app.tracking.GrowthPoint
import app.tracking.PercentileType

class PercentileMarkerView(
    context: Context,
    layoutRes: Int,
    private val lmsType: PercentileType,
) : BaseMarkerView(context, layoutRes) {

    /**
     * Only the three age-based types are accepted here; any other type throws while the view is
     * being constructed.
     */
    @DrawableRes
    private val labelRes = when (lmsType) {
        PercentileType.WEIGHT_AGE -> R.drawable.weightAgeIcon
        PercentileType.HEIGHT_AGE -> R.drawable.heightAgeIcon
        PercentileType.HEAD_AGE -> R.drawable.heightAgeIcon
        else -> throw IllegalArgumentException("It is not allowed here a constant like this = $lmsType")
    }

    private val dateView: TextView = findViewById(R.id.tvMarkerDate)
    private val valueView: TextView = findViewById(R.id.tvMarkerValue)
    private val percentileView: TextView = findViewById(R.id.tvMarkerPercentileValue)
    private val zScoreView: TextView = findViewById(R.id.tvMarkerZScoreValue)

    /**
     * Must stay below the view fields. Kotlin runs initializers in declaration order, so placed
     * earlier it would reach valueView before findViewById assigned it.
     */
    init {
        setTintedStartDrawable(context, valueView, labelRes)
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Each highlighted entry must carry a GrowthPoint (zScore holds its percentile, key its z-score).
        val point = e.data as GrowthPoint

        dateView.text = TimeFormatter.formatMillisWithPattern(point.date, "yyyy-MM-dd")
        valueView.text = when (lmsType) {
            PercentileType.WEIGHT_AGE -> UnitFormatter.formatMass(context, point.weight, numberSizeSp = 12, unitSizeSp = 12)
            PercentileType.HEIGHT_AGE -> UnitFormatter.formatLength(context, point.weight, numberSizeSp = 12, unitSizeSp = 12)
            PercentileType.HEAD_AGE -> UnitFormatter.formatLength(context, point.weight, numberSizeSp = 12, unitSizeSp = 12)
            else -> throw IllegalArgumentException("It is not allowed here a constant like this = $lmsType")
        }

        // -1 marks a missing percentile, so the row is hidden instead of printing -1.0.
        if (point.zScore == -1f) {
            percentileView.setGone()
        } else {
            percentileView.setVisible()
            percentileView.text = "%.1f".format(roundTo(point.zScore, 1))
        }
        zScoreView.text = "%.1f".format(point.key)

        // Called last because MarkerView measures and lays out here, so the freshly set texts
        // decide the popup's size.
        super.refreshContent(e, highlight)
    }
}
