/*
 * Custom button made of a tinted background image and a text label. The tint comes from the
 * secondaryButtonColor XML attribute, the label text from setWhiteNoiseName, and clicks on the
 * background image go to the given listener. disable() turns the background off and greys it with
 * the theme's black_grey color.
 */
package app.oblanex.tracker.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.resources.ColorRes
import ext.getThemeColor
import resources.R

class SecondaryActionButton(context: Context, attrs: AttributeSet): FrameLayout(context, attrs) {

    private lateinit var tvText: TextView
    private lateinit var ivBackground: AppCompatImageView

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {

        LayoutInflater.from(context).inflate(R.layout.secondary_action_button, this)

        tvText = findViewById(R.id.tvText)
        ivBackground = findViewById(R.id.ivBackground)

        if (attrs != null) {
            // Reads the attribute with no default style; if secondaryButtonColor is absent,
            // getColor returns 0, a fully transparent color, and that becomes the tint.
            val styledAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.SecondaryActionButton, 0, 0)

            val color = styledAttrs.getColor(R.styleable.SecondaryActionButton_secondaryButtonColor, 0)
            ivBackground.imageTintList = ColorStateList.valueOf(color)
        }
    }

    fun setWhiteNoiseName(value: String) {
        tvText.text = value
    }

    fun setClickListener(listener: () -> Unit) =
            ivBackground.setOnClickListener { listener.invoke() }

    /**
     * Clicks are handled by ivBackground, so disabling it alone stops them; the grey tint replaces
     * the XML color, and no method here restores either one.
     */
    fun disable() {
        ivBackground.isEnabled = false
        val color = getThemeColor(context, ColorRes.black_grey)
        ivBackground.imageTintList = ColorStateList.valueOf(color)
    }
}
