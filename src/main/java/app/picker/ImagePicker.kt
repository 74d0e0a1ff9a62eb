/*
 * Shows a dialog offering camera or gallery as the image source, and passes the listener a
 * PickSource, or null on cancel or the negative button. The optional dismiss callback runs on
 * every close, after any result.
 */
package app.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.oblanex.tracker.R

object ImagePicker {

    fun show3(context: Context, listener: PickerResultListener, dismissCallback: DismissCallback?) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_pick_source, null)
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.pick_source_title)
                .setView(view)
                .setOnCancelListener { listener.onResult(null) }
                .setNegativeButton(R.string.cancel) { _, _ -> listener.onResult(null) }
                .setOnDismissListener { dismissCallback?.onDismiss() }
                .show()
        // The click listeners are set after show() because dismissing needs the dialog. The result
        // is sent before dismiss(), so it always comes ahead of the dismiss callback.
        view.findViewById<View>(R.id.camera).setOnClickListener {
            listener.onResult(PickSource.CAMERA)
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.gallery).setOnClickListener {
            listener.onResult(PickSource.GALLERY)
            dialog.dismiss()
        }

    }

}
