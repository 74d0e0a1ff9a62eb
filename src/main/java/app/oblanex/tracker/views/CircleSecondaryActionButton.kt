/*
 * Draws a round secondary button as an icon image over a tinted background image. The constructor
 * inflates the layout and reads the icon and background color from XML attributes. Afterwards,
 * setTintColor changes only the background tint, and the click callback is attached to the
 * background image.
 */
package app.oblanex.tracker.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import resources.R

class CircleSecondaryActionButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private lateinit var iconView: AppCompatImageView
    private lateinit var backgroundView: AppCompatImageView

    init {
        initViews(attrs)
    }

    /**
     * A single color becomes a one-state list, so pressed and disabled states show the same tint;
     * use the ColorStateList overload to tint each state differently.
     */
    fun setTintColor(color: Int) {
        backgroundView.setImageTintList(ColorStateList.valueOf(color))
    }

    fun setTintColor(colorStateList: ColorStateList) {
        backgroundView.setImageTintList(colorStateList)
    }

    private fun initViews(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_circle_secondary_action_button, this)

        iconView = findViewById(R.id.ivIcon)
        backgroundView = findViewById(R.id.ivBackground)

        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.CircleSecondaryActionButton, 0, 0)
            iconView.setImageResource(typedArray.getResourceId(R.styleable.CircleSecondaryActionButton_actionButtonIcon, 0))

            // If buttonColor is missing, the result is 0, a transparent tint that makes the
            // background image invisible.
            val color = ColorStateList.valueOf(typedArray.getColor(R.styleable.CircleSecondaryActionButton_buttonColor, 0))
            backgroundView.imageTintList = color
        }
    }

    /**
     * The listener is set on the background image, not on this FrameLayout, so any listener set on
     * the outer view is a separate one.
     */
    fun setOnActionClickListener(listener: () -> Unit) { backgroundView.setOnClickListener { listener.invoke() } }
}
