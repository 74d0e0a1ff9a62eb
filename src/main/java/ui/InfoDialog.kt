/*
 * Shows a Material alert dialog whose message is TrackingPoint.getDescription2 for the given type,
 * with one OK button that only closes it.
 */
package ui

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.tracker.model.TrackingPoint
import resources.StringRes

internal class InfoDialog(private val context: Context, private var messageId:TrackingPoint.TrackingPointType) {

    fun show() {
        val dialog = MaterialAlertDialogBuilder(context)
            .setPositiveButton(context.getString(StringRes.ok), null)
            .setMessage(TrackingPoint.getDescription2(context, messageId))
            .create()
        dialog.show()
    }
}
