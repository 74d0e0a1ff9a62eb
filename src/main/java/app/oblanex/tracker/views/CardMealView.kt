/*
 * Shows one meal as a card whose icon and meal name come from XML attributes, and whose value
 * text, icon tint and card outline are set by bind. The constructor inflates the layout and fills
 * every lateinit view reference before anything else can run. bind formats the value through
 * UnitFormatter and then uses its sign to choose the highlight. Action-button taps are passed on
 * to a no-argument callback.
 */
package app.oblanex.tracker.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.oblanex.tracker.managers.UnitFormatter
import com.google.android.material.card.MaterialCardView
import ext.dpToPx
import ext.getThemeColor
import app.tracker.model.MealType
import resources.R

class CardMealView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Reading this before setType throws, because it is lateinit; bind takes its own MealType
     * argument and never reads or writes this property.
     */
    lateinit var type: MealType

    /**
     * A public var already creates a JVM method setType(MealType), so this method needs a
     * different JVM name or the class would not compile.
     */
    @JvmName("setMealType")
    fun setType(type: MealType) {
        this.type = type
    }
    private lateinit var cardView: MaterialCardView
    private lateinit var actionButton: Button
    private lateinit var iconView: AppCompatImageView
    private lateinit var auraView: AppCompatImageView
    private lateinit var mealTypeView: TextView
    private lateinit var valueView: TextView

    /**
     * Runs after the ConstraintLayout constructor; every other method depends on the lateinit
     * views that initViews assigns here.
     */
    init {
        initViews(attrs)
    }

    /**
     * The Kotlin lambda is wrapped in a View listener, and each call replaces the listener set
     * before it.
     */
    fun setOnActionClickListener(listener: () -> Unit) { actionButton.setOnClickListener { listener.invoke() } }

    /**
     * For example, 250f shows the formatted weight with meal-colored tints, while 0f shows it with
     * the theme's neutral highlight.
     */
    fun bind(waterValue: Float, type: MealType) {
        valueView.text = UnitFormatter.formatWeight(context, waterValue)

        applyMealColor(waterValue, type)
    }

    private fun applyMealColor(waterValue: Float, mealType: MealType) {
        val color = MealType.getColor(context, mealType)

        // Meals without a value are drawn in the neutral highlight color
        val colorState =
            if (waterValue > 0) {
                ColorStateList.valueOf(color)
            } else {
                ColorStateList.valueOf(context.getThemeColor(androidx.appcompat.R.attr.colorControlHighlight))
            }

        auraView.imageTintList = colorState
        iconView.imageTintList = colorState

        cardView.setStrokeColor(colorState)
        // Any non-positive value, such as 0f or -5f, gets a 1 dp stroke; any positive value gets 2
        // dp, converted to pixels by dpToPx.
        cardView.strokeWidth = (if (waterValue > 0) 2 else 1).dpToPx()
    }

    private fun initViews(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_card_meal, this)

        cardView = findViewById(R.id.cardMeal)
        actionButton = findViewById(R.id.btnAction)
        iconView = findViewById(R.id.ivIcon)
        auraView = findViewById(R.id.ivAura)
        mealTypeView = findViewById(R.id.tvMealType)
        valueView = findViewById(R.id.tvValue)

        // If mealIcon is missing, getResourceId returns 0; if mealTypeName is missing, getString
        // returns null and the text is empty.
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.ViewCardMeals, 0, 0)
            iconView.setImageResource(typedArray.getResourceId(R.styleable.ViewCardMeals_mealIcon, 0))
            mealTypeView.text = typedArray.getString(R.styleable.ViewCardMeals_mealTypeName)
        }
    }
}
