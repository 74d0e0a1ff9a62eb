/*
 * Opens a dialog for editing a height kept in centimetres, showing and accepting it in the unit
 * set in PrefsManager.userHeightUnits. The constructor inflates the layout, wires the buttons and
 * sets the unit label; show builds the dialog and then setupInput fills the field. submit, reached
 * from the confirm button or the keyboard's done action, checks the text against numberPattern,
 * converts inches back to centimetres and hands the result to callback before closing. show must
 * run before any button is used, since both handlers touch dialog.
 */
package ui

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.oblanex.tracker.managers.AnimationHelper
import app.oblanex.tracker.managers.PrefsManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.tracker.binding.SearchBarBinding
import ext.cmToInches
import ext.formatNumber
import ext.inchesToCm
import ext.showKeyboard
import resources.StringRes
import units.HeightUnit
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

internal class ValueInputDialog(
    private val context: Context,
    private val value: Float,
    private val callback: (Float) -> Unit,
) {

    /**
     * Assigned only in show; the click handlers and showInvalidToast rely on it.
     */
    private lateinit var dialog: AlertDialog
    private var binding = SearchBarBinding.inflate(LayoutInflater.from(context))
    // Digits with up to two decimals, separated by a dot or a comma
    private val numberPattern = "^[0-9]+(?:\\.[0-9]{0,2})?$|^[0-9]+(?:\\,[0-9]{0,2})?$"

    init {
        binding.backButton.setOnClickListener(this::onCancelClick)
        // clearButton acts as the confirm button and backButton as cancel.
        binding.clearButton.setOnClickListener(this::onConfirmClick)

        @androidx.annotation.StringRes
        val name = when (PrefsManager.userHeightUnits) {
            HeightUnit.CM -> StringRes.unit_cm
            HeightUnit.IN -> StringRes.unit_inch
        }
        binding.resultText.text = context.getString(name)
    }

    private fun onCancelClick(view: View) {
        dialog.dismiss()
        context.showKeyboard()
    }

    private fun onConfirmClick(view: View) {
        submit()
    }

    private fun setupInput() {
        val value = when (PrefsManager.userHeightUnits) {
            // The incoming value is in centimetres; in inch mode it is converted for display only.
            HeightUnit.CM -> value
            HeightUnit.IN -> value.cmToInches()
        }

        // Runs after dialog.show, so focus and selection apply to a field already on screen;
        // selectAll lets typing replace the old value.
        binding.searchEditText.setText(value.formatNumber(locale = Locale.US))
        binding.searchEditText.requestFocus()
        binding.searchEditText.selectAll()
        binding.searchEditText.setOnEditorActionListener(this::onEditorAction)
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> submit()
        }
        // Returning true for every action, not only done, consumes the editor event.
        return true
    }

    private fun showInvalidToast() {
        dialog.window?.decorView?.let {
            AnimationHelper.shake(it)
        }
        val toast = Toast.makeText(context, StringRes.invalid_value, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.show()
    }

    private fun submit(): Boolean {
        // Commas become dots first, so "12,5" is checked and parsed as "12.5".
        val input = binding.searchEditText.text.toString().replace(",", ".")
        // An empty field gets the same shake and toast as malformed text.
        if (input.isEmpty()) {
            showInvalidToast()
            return false
        }

        val pattern: Pattern = Pattern.compile(numberPattern)
        val matcher: Matcher = pattern.matcher(input)
        // Example: "12.5" and "12." match, "12.345" fails on its third decimal, and "-3" fails
        // because no sign is allowed.
        val success = matcher.matches()

        if (success) {
            val value = when (PrefsManager.userHeightUnits) {
                HeightUnit.CM -> input.toFloat()
                // In inch mode the typed number is turned back into centimetres, so callback
                // receives centimetres in both branches.
                HeightUnit.IN -> input.toFloat().inchesToCm()
            }
            callback(value)
            context.showKeyboard()
            dialog.dismiss()
        } else {
            showInvalidToast()
        }

        return success
    }

    fun show() {
        dialog = MaterialAlertDialogBuilder(context)
            .setView(binding.root)
            .setCancelable(true)
            .create()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        setupInput()
    }

}
