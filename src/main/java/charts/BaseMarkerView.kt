package charts

import android.content.Context
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import extensions.getThemeColor
import extensions.tint

abstract class BaseMarkerView(
    context: Context,
    layoutRes: Int,
) : p4.g_2(context, layoutRes) {
    private var cachedOffset: y4.d_2? = null

    fun setTintedStartDrawable(context: Context, textView: TextView, @DrawableRes drawableRes: Int) {
        // The drawable goes in the start slot, so it follows layout direction.
        val color = context.getThemeColor(i9.c_2.k)
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable.tint(color), null, null, null)
    }

    // Shifts the marker up and to the left by its own size
    override fun getOffset(): y4.d_2 {
        // The offset is cached on first use, so it holds the size the view had then; a later
        // resize is not reflected.
        return cachedOffset ?: y4.d_2(-width.toFloat(), -height.toFloat()).also { cachedOffset = it }
    }
}
