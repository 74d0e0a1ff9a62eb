package app.oblanex.tracker.reminders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.oblanex.tracker.core.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AlarmRebootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent)
    {
        // Other broadcasts delivered to this receiver are ignored.
        if (Intent.ACTION_BOOT_COMPLETED != intent.action) return

        // Reading the repository runs inside a coroutine so onReceive is not blocked by storage
        // access; goAsync keeps the broadcast open until the alarms are scheduled.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val reminders =
                    App.trackerRepository.getAllAlarmRecords()

                reminders.forEach { alarm ->
                    AlarmUtils.scheduler.schedule(context, alarm)
                }

            } finally {
                pendingResult.finish()
                cancel()
            }
        }
    }
}
