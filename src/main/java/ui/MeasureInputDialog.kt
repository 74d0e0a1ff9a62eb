/*
 * A dialog asks for a volume in the user's unit (ml or fl oz) and always passes the result to the
 * callback in ml. The binding is inflated and the buttons wired at construction, but show() must
 * run before any click because it creates the lateinit dialog. bindValue then fills the field,
 * converting from ml when the unit is OZ. submit turns commas into dots, checks the text against
 * numberPattern, converts oz back to ml, calls the callback, shows the keyboard and dismisses. Bad
 * input shakes the dialog and shows a toast instead.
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
import app.tracker.binding.SearchBarBinding
import app.oblanex.tracker.managers.AnimationHelper
import app.oblanex.tracker.managers.PrefsManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ext.flOzToMl
import ext.formatNumber
import ext.mlToFlOz
import ext.showKeyboard
import resources.StringRes
import units.VolumeUnit
import java.util.Locale
import java.util.regex.Pattern

internal class MeasureInputDialog(private val context: Context, private val value: Float, private val callback: (Float) -> Unit) {

    private lateinit var dialog: AlertDialog
    private var binding = SearchBarBinding.inflate(LayoutInflater.from(context))

    /**
     * Accepts digits with an optional fraction of up to two places, after a dot or a comma. For
     * example "12", "12." and "3,25" match, while ".5" and "1.234" do not. submit swaps commas for
     * dots first, so there only the dot branch applies.
     */
    private val numberPattern: String = "^[0-9]+(?:\\.[0-9]{0,2})?\$|" + "^[0-9]+(?:\\,[0-9]{0,2})?\$"

    init {
        binding.backButton.setOnClickListener(this::onCancelClick)
        binding.clearButton.setOnClickListener(this::onConfirmClick)

        val resultTextRes = when(PrefsManager.userVolumeUnits) {
            VolumeUnit.ML -> StringRes.unitMl
            VolumeUnit.OZ -> StringRes.unitOz
        }

        binding.resultText.setText(context.getString(resultTextRes))
    }

    private fun onCancelClick(v: View) {
        dialog.dismiss()
        context.showKeyboard()
    }

    private fun onConfirmClick(v: View) {
        submit()
    }

    private fun bindValue() {
        val filled = when(PrefsManager.userVolumeUnits) {
            VolumeUnit.ML -> {
                value
            }
            VolumeUnit.OZ -> {
                mlToFlOz(value)
            }
        }
        // The field shows the stored ml value directly, or its fl oz equivalent in OZ mode; all
        // the text is selected so typing replaces it.
        binding.searchEditText.setText(filled.formatNumber(2, Locale.US))

        binding.searchEditText.requestFocus()
        binding.searchEditText.selectAll()
        binding.searchEditText.setOnEditorActionListener(this::onEditorAction)
    }

    private fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
            submit()
        }
        // It returns true for every action, so the editor treats each action as handled, even when
        // only Done triggers submit.
        return true
    }

    private fun showInvalidError() {
        dialog.window?.decorView?.let {
            AnimationHelper.shake(it)
        }
        val toast = Toast.makeText(context, StringRes.invalidInput, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.show()
    }

    private fun submit(): Boolean {
        // The comma swap lets toFloat parse input like "3,25" as 3.25.
        val valueString = binding.searchEditText.text.toString().replace(",", ".")
        if (valueString.isEmpty()) {
            showInvalidError()
            return false
        }

        val pattern = Pattern.compile(numberPattern)
        val matcher = pattern.matcher(valueString)
        if (!matcher.matches()) {
            showInvalidError()
            return false
        }

        val result = when(PrefsManager.userVolumeUnits) {
            VolumeUnit.ML -> {
                valueString.toFloat()
            }
            VolumeUnit.OZ -> {
                // The entered number is in fl oz here, so it is converted back to ml before the
                // callback.
                valueString.toFloat().flOzToMl()
            }
        }

        callback(result)
        context.showKeyboard()
        dialog.dismiss()
        return true
    }

    fun show() {
        dialog = MaterialAlertDialogBuilder(context)
            .setView(binding.root)
            .setCancelable(true)
            .create()

        // Asks for the soft keyboard to be visible when the dialog window opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        // The field is filled and focused only after dialog.show(), once the dialog window exists.
        bindValue()
    }
}
