/*
 * Acts as the rationale handler passed to askForPermissions, registering a message for the
 * notification permission on the handler it receives.
 */
package app.oblanex.tracker.reminders

import com.afollestad.assent.Permission
import com.afollestad.assent.rationale.RationaleHandler

internal object NotificationRationale : (RationaleHandler) -> Unit
{
    override fun invoke(dialog : RationaleHandler)
    {
        dialog.onPermission(
            Permission.POST_NOTIFICATIONS,
            ""
        )
    }
}
