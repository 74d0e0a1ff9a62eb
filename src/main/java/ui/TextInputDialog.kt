/*
 * A dialog asks for a non-empty line of text, prefilled with defaultText and fully selected so
 * typing replaces it. It works like the measure dialog: show() creates the lateinit dialog and
 * must come before any click. bindText fills the field and hooks the Done key. The confirm button
 * or Done runs submit, which passes the raw text to the callback, calls showKeyboard and
 * dismisses. Cancel dismisses and calls showKeyboard without invoking the callback.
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
import app.tracker.binding.SearchBarBinding2
import app.oblanex.tracker.managers.AnimationHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ext.showKeyboard
import resources.StringRes

internal class TextInputDialog(private val context: Context, private val defaultText: String, private val callback: (CharSequence) -> Unit) {

    private lateinit var dialog: AlertDialog
    private var binding = SearchBarBinding2.inflate(LayoutInflater.from(context))

    init {
        binding.clearButton.setOnClickListener(this::onCancelClick)
        binding.searchButton.setOnClickListener(this::onConfirmClick)
    }

    private fun onCancelClick(v: View) {
        dialog.dismiss()
        context.showKeyboard()
    }

    private fun onConfirmClick(v: View) {
        submit()
    }

    private fun bindText() {
        binding.queryInput.setText(defaultText)
        binding.queryInput.requestFocus()
        binding.queryInput.selectAll()
        binding.queryInput.setOnEditorActionListener(this::onEditorAction)
    }

    private fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
            submit()
        }
        // It returns true for every action, so the editor treats each action as handled, even when
        // it is not Done.
        return true
    }

    private fun showEmptyError() {
        dialog.window?.decorView?.let {
            AnimationHelper.shake(it)
        }
        val toast = Toast.makeText(context, StringRes.invalidInput, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.show()
    }

    private fun submit(): Boolean {
        val text = binding.queryInput.text.toString()
        // Only an empty string is rejected; whitespace such as " " goes to the callback untrimmed.
        return if (text.isEmpty()) {
            showEmptyError()
            false
        } else {
            callback(text)
            context.showKeyboard()
            dialog.dismiss()
            true
        }
    }

    fun show() {
        dialog = MaterialAlertDialogBuilder(context)
            .setView(binding.root)
            .setCancelable(true)
            .create()

        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        // The text is bound after show() so the focus request and selection apply to a live
        // window.
        bindText()
    }
}
