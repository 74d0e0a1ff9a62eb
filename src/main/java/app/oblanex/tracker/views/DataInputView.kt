/*
 * Shows a data field made of an icon, a label, a value text and a tinted background. At
 * construction the icon comes from dataInputIcon, and both text views are filled from the
 * dataInputLabel attribute. Later, setValue makes the label visible and replaces the value text,
 * and setTintColor recolors the background.
 */
package app.oblanex.tracker.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ext.setVisible
import resources.R

class DataInputView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private lateinit var iconView: AppCompatImageView
    private lateinit var labelView: TextView
    private lateinit var valueView: TextView
    private lateinit var backgroundView: AppCompatImageView

    init {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_data_input, this)

        iconView = findViewById(R.id.ivIcon)
        backgroundView = findViewById(R.id.ivBackground)
        labelView = findViewById(R.id.tvLabel)
        valueView = findViewById(R.id.tvValue)

        attrs?.let {
            // Both texts read the same dataInputLabel attribute, so the label and the value start
            // out identical until setValue is called.
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.DataInputView, 0, 0)

            iconView.setImageResource(typedArray.getResourceId(R.styleable.DataInputView_dataInputIcon, 0))

            valueView.text = typedArray.getString(R.styleable.DataInputView_dataInputLabel)
            labelView.text = typedArray.getString(R.styleable.DataInputView_dataInputLabel)
        }
    }

    fun setTintColor(color: Int) {
        // This sets backgroundTintList, not imageTintList, so it tints the view's background
        // drawable rather than its image content.
        backgroundView.backgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * The label is made visible on every call, regardless of any visibility it was given in the
     * layout.
     */
    fun setValue(valueToShow: String) {
        labelView.setVisible()
        valueView.text = valueToShow
    }
}
