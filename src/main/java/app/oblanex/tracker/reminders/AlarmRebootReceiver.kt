package app.oblanex.tracker.reminders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.oblanex.tracker.core.App
import tc.g_2
import tc.j0_2
import tc.w0_2

class AlarmRebootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent)
    {
        // Other broadcasts delivered to this receiver are ignored.
        if (Intent.ACTION_BOOT_COMPLETED != intent.action) return

        // Reading the repository runs inside a coroutine so onReceive is not blocked by storage
        // access.
        g_2.d(j0_2.a(w0_2.b())) {
            try {
                val reminders =
                    App.trackerRepository.getAllAlarmRecords()

                reminders.forEach { alarm ->
                    AlarmUtils.scheduler.schedule(context, alarm)
                }

            } finally {
                j0_2.d(this)
            }
        }
    }
}
