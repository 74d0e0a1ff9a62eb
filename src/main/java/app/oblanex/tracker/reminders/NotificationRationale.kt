package app.oblanex.tracker.reminders

import c3.i_2
import e3.b_2

internal object NotificationRationale : (b_2) -> Unit
{
    // Registers a rationale for the notification permission with empty text.
    override fun invoke(dialog : b_2)
    {
        dialog.o(
            i_2.POST_NOTIFICATIONS,
            ""
        )
    }
}
