/*
 * Dialog that asks for a whole-number duration in hours or minutes and passes the accepted value
 * to onConfirm. The constructor inflates the layout, wires the two buttons and sets the unit
 * label, and show() builds and opens the dialog before filling and focusing the text field.
 * Validation runs from the save button or the keyboard's done action. On success it calls
 * onConfirm, then showKeyboard, then dismisses; on failure it shakes the window and shows a toast.
 * show() must run before any handler, because they all use the lateinit dialog.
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.tracker.binding.NoteEditorBinding
import ext.showKeyboard
import resources.StringRes
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class DurationInputDialog(
        private val context: Context,
        private val initialValue: Int,
        private val timeUnit: TimeUnit,
        private val onConfirm: (Int) -> Unit
) {
    private lateinit var dialog: AlertDialog
    private val binding = NoteEditorBinding.inflate(LayoutInflater.from(context))

    init {
        // The back button only dismisses, while the save button runs validation.
        binding.backButton.setOnClickListener(this::onOkClicked)
        binding.saveButton.setOnClickListener(this::onCancelClicked)
        // Only HOURS and MINUTES are accepted; any other unit throws while the dialog is being
        // constructed.
        when(timeUnit) {
            TimeUnit.HOURS -> binding.counterText.text = context.getString(StringRes.hours)
            TimeUnit.MINUTES -> binding.counterText.text = context.getString(StringRes.minutes)
            else -> throw IllegalArgumentException("Invalid TimeUnit")
        }
    }

    // A number with up to two decimals after a dot or a comma
    private val numberPattern: String = "^[0-9]+(?:\\.[0-9]{0,2})?$|^[0-9]+(?:\\,[0-9]{0,2})?$"

    private fun onOkClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        dialog.dismiss()
        showKeyboard(context)
    }

    private fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        validateAndSubmit()
    }

    private fun setupInput() {
        // Runs after dialog.show(), so the field is attached when it takes focus; selecting all
        // lets the first keystroke replace the initial value.
        binding.noteEditText.setText(initialValue.toString())
        binding.noteEditText.requestFocus()
        binding.noteEditText.selectAll()
        binding.noteEditText.setOnEditorActionListener(this::onEditorAction)
    }

    /**
     * Returns true for every action, so all of them are consumed, but only IME_ACTION_DONE
     * triggers validation.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> validateAndSubmit()
        }
        return true
    }

    private fun showInvalidToast() {
        dialog.window?.decorView?.let {
            AnimationHelper.shake(it)
        }

        val toast = Toast.makeText(context, StringRes.invalidValue, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.show()
    }

    private fun validateAndSubmit(): Boolean {
        val input: CharSequence = binding.noteEditText.text.toString()
        if (input.isEmpty()) {
            showInvalidToast()
            return false
        }
        val pattern = Pattern.compile(numberPattern)
        // Both checks must pass. For example, "90" matches and parses to 90, while "1.5" matches
        // the pattern but toIntOrNull returns null, so the toast shows.
        val value = input.toString().toIntOrNull()
        if (pattern.matcher(input).matches() && value != null) {
            onConfirm.invoke(value)
            showKeyboard(context)
            dialog.dismiss()
            return true
        } else {
            showInvalidToast()
            return false
        }
    }

    fun show() {
        dialog = MaterialAlertDialogBuilder(context)
                .setView(binding.root)
                .setCancelable(true)
                .create()

        // Requests that the soft keyboard be visible when the window opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        setupInput()
    }
}
