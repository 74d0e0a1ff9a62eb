/*
 * Base for the chart marker popups. Subclasses fill their text views in refreshContent and can
 * give a text view a leading icon tinted with the theme text color. They also inherit an offset
 * that puts the popup's bottom-right corner on the highlighted point.
 */
package charts

import android.content.Context
import app.oblanex.tracker.R
import com.github.mikephil.charting.utils.MPPointF
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ext.getThemeColor
import extensions.tint

abstract class BaseMarkerView(
    context: Context,
    layoutRes: Int,
) : com.github.mikephil.charting.components.MarkerView(context, layoutRes) {
    /**
     * Computed from the view's size at the first getOffset call and returned unchanged afterwards.
     */
    private var cachedOffset: MPPointF? = null

    fun setTintedStartDrawable(context: Context, textView: TextView, @DrawableRes drawableRes: Int) {
        val color = context.getThemeColor(R.attr.textColor)
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable.tint(color), null, null, null)
    }

    // Shifts the marker up and to the left by its own size
    override fun getOffset(): MPPointF {
        return cachedOffset ?: MPPointF(-width.toFloat(), -height.toFloat()).also { cachedOffset = it }
    }
}
