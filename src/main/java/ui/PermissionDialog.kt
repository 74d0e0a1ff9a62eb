/*
 * Rationale handler for permission requests that shows a dialog with a custom layout and message,
 * then reports through the confirm callback whether the user agreed. Pressing OK confirms true;
 * any other way of closing the dialog confirms false.
 */
package ui

import android.app.Activity
import android.content.DialogInterface
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import com.afollestad.assent.Callback
import com.afollestad.assent.Permission
import com.afollestad.assent.rationale.ConfirmCallback
import com.afollestad.assent.rationale.RationaleHandler
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

class PermissionDialog(
        private val context: Activity,
        @LayoutRes private val layoutRes: Int,
        requester: (Array<out Permission>, Int, RationaleHandler?, Callback) -> Unit
): RationaleHandler(context, requester) {

    private var dialog: AlertDialog? = null

    private fun onPositiveClicked(confirm: ConfirmCallback, dialog: DialogInterface, which: Int) {
        val alertDialog = dialog as AlertDialog
        // Clearing the dismiss listener first stops the dismiss that follows the button click from
        // also reporting false.
        alertDialog.setOnDismissListener(null)
        confirm(true)
    }

    private fun onDismissed(confirm: ConfirmCallback, di: DialogInterface) {
        confirm(false)
    }

    /**
     * Closes any open rationale dialog and drops the reference.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
    }

    override fun showRationale(permission: Permission, message: CharSequence, confirm: ConfirmCallback) {
        dialog = AlertDialogBuilder(context)
                .setView(layoutRes)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { di, which -> onPositiveClicked(confirm, di, which) }
                .setOnDismissListener { di -> onDismissed(confirm, di) }
                .show()
    }
}
