/*
 * Dialog built on the search bar layout that edits one weight. show converts the kilogram value
 * into the preferred unit and fills the text field. The Done action or the clear button runs
 * submit, which checks the text, converts it back to kilograms for the callback and closes. The
 * back button dismisses without calling back. The lateinit dialog exists only after show, and the
 * listeners set in init depend on it.
 */
package ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.oblanex.tracker.managers.AnimationHelper
import app.oblanex.tracker.managers.PrefsManager
import app.tracker.binding.SearchBarBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ext.formatNumber
import ext.kgToPounds
import ext.poundsToKg
import resources.StringRes
import units.WeightUnit
import java.util.Locale

/**
 * Manual entry of a weight stored in kilograms, shown and typed in the user's weight unit
 * (the weight screen's counterpart of ValueInputDialog).
 */
internal class WeightInputDialog(
    private val context: Context,
    private val kg: Float,
    private val callback: (Float) -> Unit,
) {

    private lateinit var dialog: AlertDialog
    private val binding = SearchBarBinding.inflate(LayoutInflater.from(context))

    init {
        binding.backButton.setOnClickListener { dialog.dismiss() }
        binding.clearButton.setOnClickListener { submit() }
        binding.resultText.text = context.getString(
            when (PrefsManager.userWeightUnits) {
                WeightUnit.KG -> StringRes.unit_kg
                WeightUnit.LB -> StringRes.unit_lb
            }
        )
    }

    private fun submit() {
        // Commas become dots, so a value typed with a decimal comma parses: "3,25" becomes 3.25.
        val text = binding.searchEditText.text.toString().replace(",", ".")
        val input = text.toFloatOrNull()
        // Accepts digits with at most two decimals. "3.25" and "3." pass; "3.255", "-1", ".5" and
        // "1e3" fail, shaking the dialog and showing a toast.
        if (input == null || !Regex("^[0-9]+(?:\\.[0-9]{0,2})?$").matches(text)) {
            dialog.window?.decorView?.let { AnimationHelper.shake(it) }
            Toast.makeText(context, StringRes.invalid_value, Toast.LENGTH_SHORT).apply { setGravity(Gravity.CENTER_VERTICAL, 0, 0) }.show()
            return
        }
        callback(
            when (PrefsManager.userWeightUnits) {
                WeightUnit.KG -> input
                // Typed pounds are turned back into kilograms, so the callback always receives
                // kilograms.
                WeightUnit.LB -> input.poundsToKg()
            }
        )
        dialog.dismiss()
    }

    fun show() {
        dialog = MaterialAlertDialogBuilder(context)
            .setView(binding.root)
            .setCancelable(true)
            .create()
        // Asks for the soft keyboard to be visible as soon as the dialog opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        val value = when (PrefsManager.userWeightUnits) {
            WeightUnit.KG -> kg
            WeightUnit.LB -> kg.kgToPounds()
        }
        binding.searchEditText.setText(value.formatNumber(2, Locale.US))
        binding.searchEditText.requestFocus()
        // The whole value is selected, so typing replaces it instead of appending.
        binding.searchEditText.selectAll()
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) submit()
            // Returning true consumes every editor action, not only Done.
            true
        }
    }
}
