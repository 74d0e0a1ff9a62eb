package ui

import android.content.Context
import app.oblanex.tracker.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The help beside the growth charts: what the percentile curves mean. */
class InfoDialog2(private val context: Context) {
    /**
     * The only button is OK, which closes the dialog; nothing is reported back.
     */
    fun showMessageDialog() {
        MaterialAlertDialogBuilder(context)
            .setMessage(R.string.percentile_info)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
