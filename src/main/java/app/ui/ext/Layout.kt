/*
 * Converts dp to pixels with the system display metrics and changes a view's margins or
 * LinearLayout weight in place, writing its layout params back.
 */
package app.ui.ext

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

object DensityUtil {
    /**
     * The result is truncated, e.g. 10 dp at density 2.75 is 27.5 and returns 27.
     */
    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()

    fun dp(dp: Int): Int = dpToPx(dp)

    fun toPx(dp: Int): Int = dpToPx(dp)
}

/** Sets the margins given, keeping the others. */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // A view whose params carry no margins is left unchanged.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        left ?: params.leftMargin,
        top ?: params.topMargin,
        right ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )
    // Assigning the params back makes the view request a new layout so the change shows.
    layoutParams = params
}

fun View.setLinearWeight(weight: Float) {
    // Does nothing unless the view has LinearLayout params.
    val params = layoutParams as? LinearLayout.LayoutParams ?: return
    params.weight = weight
    layoutParams = params
}
