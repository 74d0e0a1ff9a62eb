/*
 * Confirmation dialog whose OK button runs the callback given to setOnConfirm. Cancel only closes
 * it. The message comes from the monthly_filter_question string.
 */
package ui

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.oblanex.tracker.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Asks before the head diary switches between all records and one a month. */
class ConfirmDialog : DialogFragment() {
    /**
     * Starts as a no-op, so OK does nothing if setOnConfirm was never called.
     */
    private var onConfirm: () -> Unit = {}

    fun setOnConfirm(listener: () -> Unit) {
        onConfirm = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.monthly_filter_question)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    companion object {
        fun newInstance() = ConfirmDialog()
    }
}
