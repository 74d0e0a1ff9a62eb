/*
 * Draws a card row with an icon, a title, an optional value, a separator and an action button,
 * configured mainly through XML attributes. initViews inflates the layout, looks up the child
 * views and then applies the attributes. Besides setting text, icons and tints, the attributes can
 * hide the value, separator or action button, and they can change constraints so the title is
 * centered or the separator is realigned. These layout changes happen only at construction. Later
 * calls can change the text, icon, tint, action-icon visibility and click callback, but they never
 * undo those layout changes.
 */
package app.oblanex.tracker.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ext.setGone
import resources.R

class CardRowView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private lateinit var containerLayout: ConstraintLayout
    private lateinit var iconView: AppCompatImageView
    private lateinit var auraView: AppCompatImageView
    private lateinit var titleView: TextView
    private lateinit var valueView: TextView
    private lateinit var separatorView: AppCompatImageView
    private lateinit var actionIconView: AppCompatImageView
    private lateinit var actionButton: Button

    init {
        initViews(attrs)
    }

    /**
     * The String and CharSequence overloads do the same thing; a plain String argument picks this
     * one, and the CharSequence version lets styled text with spans through.
     */
    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setValue(value: String) {
        valueView.text = value
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setValue(value: CharSequence) {
        valueView.text = value
    }

    private fun initViews(attrs: AttributeSet?) {
        // Inflating must come before the findViewById calls, since the children only exist once
        // they are attached to this layout.
        LayoutInflater.from(context).inflate(R.layout.view_card_row, this)

        containerLayout = findViewById(R.id.container)
        actionButton = findViewById(R.id.btnAction)

        auraView = findViewById(R.id.ivAura)
        iconView = findViewById(R.id.ivIcon)
        separatorView = findViewById(R.id.ivSeparator)
        actionIconView = findViewById(R.id.ivActionIcon)
        titleView = findViewById(R.id.tvTitle)
        auraView = findViewById(R.id.ivAura)
        valueView = findViewById(R.id.tvValue)

        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.ViewCardRow, 0, 0)

            iconView.setImageResource(typedArray.getResourceId(R.styleable.ViewCardRow_rowIcon, 0))
            actionIconView.setImageResource(typedArray.getResourceId(R.styleable.ViewCardRow_rowActionIcon, 0))

            titleView.text = typedArray.getString(R.styleable.ViewCardRow_rowTitle)
            valueView.text = typedArray.getString(R.styleable.ViewCardRow_rowValue)

            // If rowColor is not set, the color is 0, which is a fully transparent tint, so the
            // aura, icon and action icon are effectively invisible unless the XML supplies a
            // color.
            val color = ColorStateList.valueOf(typedArray.getColor(R.styleable.ViewCardRow_rowColor, 0))
            auraView.imageTintList = color
            iconView.imageTintList = color
            actionIconView.imageTintList = color

            // Visibility flags
            if (!typedArray.getBoolean(R.styleable.ViewCardRow_rowShowValue, true)) {
                valueView.setGone()

                // Without a value the title is centered vertically in the container
                titleView.layoutParams =
                    (titleView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomToBottom = containerLayout.id
                        topToTop = containerLayout.id
                    }
            }

            if (!typedArray.getBoolean(R.styleable.ViewCardRow_rowShowSeparator, true)) {
                separatorView.setGone()
            }

            if (!typedArray.getBoolean(R.styleable.ViewCardRow_rowActionButtonEnabled, true)) {
                actionButton.setGone()
            }

            // Only rows marked as last change the separator: its start is pinned to the
            // container's start instead of the position the layout gives it.
            val itemAsLastItem = typedArray.getBoolean(R.styleable.ViewCardRow_rowLastItem, false)
            if (itemAsLastItem) {
                separatorView.layoutParams =
                    (separatorView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = containerLayout.id
                    }
            }
        }
    }

    /**
     * This changes only the action icon; the action button keeps whatever visibility the
     * rowActionButtonEnabled flag gave it.
     */
    fun setActionIconVisibility(visible: Boolean) {
        actionIconView.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Unlike rowColor at construction, this tints only the aura and the main icon; the action icon
     * keeps its earlier tint.
     */
    fun setColor(color: Int) {
        val colorState = ColorStateList.valueOf(color)

        auraView.imageTintList = colorState
        iconView.imageTintList = colorState
    }

    fun setIcon(drawable: Drawable) {
        iconView.setImageDrawable(drawable)
    }

    fun setOnActionClickListener(listener: () -> Unit) { actionButton.setOnClickListener { listener.invoke() } }
}
