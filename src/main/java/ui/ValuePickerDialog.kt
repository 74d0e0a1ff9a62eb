/*
 * Lets the user pick a meal amount on a ruler and returns it in grams through callback when OK is
 * pressed. The ruler range and step depend on the user weight unit read at construction. init
 * colors the icons by meal type, draws the label and sets up the ruler. Each ruler move is
 * converted back to grams and stored in valueObserving, whose delegate redraws the label. Cancel
 * dismisses without calling back.
 */
package ui

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.view.LayoutInflater
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.UnitFormatter
import app.oblanex.tracker.views.RulerView
import app.tracker.binding.ValuePickerBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.tracker.model.MealType
import resources.StringRes
import units.WeightUnit
import ext.gramsToOunces
import ext.ouncesToGrams

class ValuePickerDialog(
    private val context: Context,
    private var value: Float,
    private val type: MealType,
    private val callback: (Float) -> Unit
) {

    private val binding = ValuePickerBinding.inflate(LayoutInflater.from(context))
    /**
     * Read once, so a unit change made while the dialog is open does not affect it.
     */
    private var unit = PrefsManager.getUserWeightUnits()
    /**
     * Starts at the constructor value; every later assignment triggers updateLabel through
     * ValueObservingDelegate.
     */
    private var valueObserving by ValueObservingDelegate(value)

    init {
        val color = ColorStateList.valueOf(MealType.getColor(context, type))
        val icon = MealType.getIcon(context, type)
        binding.icon.setImageDrawable(icon)
        binding.icon.setImageTintList(color)
        binding.iconBase.setImageTintList(color)
        binding.ruler.background.setTint(MealType.getColor(context, type))
        updateLabel(value)
        setupRuler()
    }

    private fun setupRuler() {
        var rulerValue = value
        val scale = RulerView.Mode.GM_AND_OZ
        var maxValue = 0f
        var marksStep = 0f
        // The stored value is in grams; in pounds mode the ruler shows ounces
        when (unit) {
            WeightUnit.KG -> {
                // Kilogram mode uses the gram value unchanged, from 0 to 500 in steps of 1.
                maxValue = 500f
                marksStep = 1f
            }
            WeightUnit.LB -> {
                rulerValue = gramsToOunces(rulerValue)
                // Pound mode shows ounces, from 0 to 18 in steps of 0.1.
                maxValue = 18f
                marksStep = 0.1f
            }
        }
        binding.ruler.setup(rulerValue, 0f, maxValue, marksStep, scale)
        binding.ruler.setOnValueChangeListener { onRulerValueChanged(it) }
    }

    private fun onRulerValueChanged(value: Float) {
        // Reverses the conversion done in setupRuler, so value and the label always hold grams;
        // for example, 2 on an LB ruler is stored as ouncesToGrams(2).
        val realValue = when (unit) {
            WeightUnit.KG -> value
            WeightUnit.LB -> ouncesToGrams(value)
        }
        this.value = realValue
        this.valueObserving = realValue
    }

    private fun updateLabel(value: Float) {
        binding.label.text = UnitFormatter.formatWeight(context, value, numberSizeSp = 32)
    }

    fun show() {
        val d = AlertDialogBuilder(context)
            .setTitle(MealType.getLabel(context, type))
            .setView(binding.root)
            .setNegativeButton(context.getString(StringRes.CANCEL), ::onCancelClick)
            .setPositiveButton(context.getString(StringRes.OK), ::onConfirmClick)
            .create()
        d.show()
    }

    private fun onCancelClick(d: DialogInterface, i: Int) {
        d.dismiss()
    }

    private fun onConfirmClick(d: DialogInterface, i: Int) {
        // Passes the last ruler value in grams, or the starting value if the ruler was never
        // moved.
        callback(valueObserving)
    }

    /**
     * Declared inner so that afterChange can call updateLabel on this dialog.
     */
    private inner class ValueObservingDelegate(value: Float) : ObservableProperty<Float>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            updateLabel(newValue)
        }
    }
}
