/*
 * Handles reminder alarm broadcasts. It reads the "alarmId" extra and loads the matching
 * AlarmRecord from App.settings on an IO coroutine. It shows a notification through
 * ReminderNotifier when the alarm is enabled and due today, then asks AlarmUtils.scheduler to
 * schedule the next occurrence. The notification check always runs before scheduleNext, and the
 * pending broadcast is finished only after both.
 */
package app.oblanex.tracker.reminders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.oblanex.tracker.core.App
import java.time.DayOfWeek
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.tracker.model.AlarmRecord
import app.tracker.model.TrackingPoint
import notification.ReminderNotifier

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Broadcasts without an "alarmId" extra are ignored. The -1 default below is only a
        // fallback, since the key is known to be present at this point.
        if (intent!!.hasExtra("alarmId")) {
            val alarmRecordId = intent.getIntExtra("alarmId", -1)

            // The lookup and scheduling run off the main thread, so onReceive returns without
            // waiting for them; goAsync keeps the broadcast open until they finish.
            val pendingResult = goAsync()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // When getAlarm gives null for this id, no notification is shown and nothing
                    // is rescheduled.
                    val alarm = App.settings.getAlarm(alarmRecordId)
                    if (alarm != null) {
                        notifyIfScheduled(alarm, context)
                        // Rescheduling happens whether or not a notification was shown. The
                        // isEnabled check lives only inside notifyIfScheduled, so a disabled alarm
                        // still reaches scheduleNext.
                        AlarmUtils.scheduler.scheduleNext(context, alarm)
                    }
                } finally {
                    // Running in finally releases the broadcast even if the lookup, the
                    // notification or the scheduling throws.
                    pendingResult.finish()
                    // The scope only serves this single job
                    cancel()
                }
            }
        }
    }

    /**
     * Decides whether this firing shows a notification. A disabled alarm shows nothing. REPEAT and
     * ONE_TIME alarms notify unconditionally. WEEK alarms notify only when today's weekday is
     * selected in days.
     */
    private fun notifyIfScheduled(alarm: AlarmRecord, context: Context) {
        if (!alarm.isEnabled) {
            return
        }
        // Only DAY_OF_WEEK is read from this Calendar, so the weekday is the local one at the
        // moment the broadcast is handled.
        val calendar = Calendar.getInstance()
        // The label is resolved once, before the branch, and is shared by whichever branch
        // notifies.
        val label = TrackingPoint.getNameText(context, alarm.trackingPointId)

        when (alarm.alarmType) {
            AlarmRecord.AlarmType.REPEAT -> {
                ReminderNotifier.showNotification(
                    context,
                    label,
                    alarm.comment,
                    alarm.trackingPointId
                )
            }
            AlarmRecord.AlarmType.ONE_TIME -> {
                ReminderNotifier.showNotification(
                    context,
                    label,
                    alarm.comment,
                    alarm.trackingPointId
                )
            }
            AlarmRecord.AlarmType.WEEK -> {
                // The days map is keyed by ISO day numbers (DayOfWeek.value, 1 for Monday through 7
                // for Sunday), as the weekday picker stores them. A value of 1 means the day is
                // selected; a missing key or any other value shows nothing.
                when (calendar.get(Calendar.DAY_OF_WEEK)) {
                    // Calendar numbers Sunday as 1 and Saturday as 7, while DayOfWeek uses 7 for
                    // Sunday. Each branch translates between the two: Calendar.SUNDAY (1) looks up
                    // key DayOfWeek.SUNDAY.value, which is 7.
                    Calendar.SUNDAY -> {
                        if (alarm.days[DayOfWeek.SUNDAY.value] == 1) {
                            ReminderNotifier.showNotification(
                                context,
                                label,
                                alarm.comment,
                                alarm.trackingPointId
                            )
                        }
                    }
                    // Calendar.MONDAY is 2 but reads key 1, because DayOfWeek.MONDAY.value is 1.
                    Calendar.MONDAY -> {
                        if (alarm.days[DayOfWeek.MONDAY.value] == 1) {
                            ReminderNotifier.showNotification(
                                context,
                                label,
                                alarm.comment,
                                alarm.trackingPointId
                            )
                        }
                    }
                    Calendar.TUESDAY -> {
                        if (alarm.days[DayOfWeek.TUESDAY.value] == 1) {
                            ReminderNotifier.showNotification(
                                context,
                                label,
                                alarm.comment,
                                alarm.trackingPointId
                            )
                        }
                    }

                    Calendar.WEDNESDAY -> {
                        if (alarm.days[DayOfWeek.WEDNESDAY.value] == 1) {
                            ReminderNotifier.showNotification(
                                context,
                                label,
                                alarm.comment,
                                alarm.trackingPointId
                            )
                        }
                    }

                    Calendar.THURSDAY -> {
                        if (alarm.days[DayOfWeek.THURSDAY.value] == 1) {
                            ReminderNotifier.showNotification(
                                context,
                                label,
                                alarm.comment,
                                alarm.trackingPointId
                            )
                        }
                    }

                    Calendar.FRIDAY -> {
                        if (alarm.days[DayOfWeek.FRIDAY.value] == 1) {
                            ReminderNotifier.showNotification(
                                context,
                                label,
                                alarm.comment,
                                alarm.trackingPointId
                            )
                        }
                    }

                    Calendar.SATURDAY -> {
                        if (alarm.days[DayOfWeek.SATURDAY.value] == 1) {
                            ReminderNotifier.showNotification(
                                context,
                                label,
                                alarm.comment,
                                alarm.trackingPointId
                            )
                        }
                    }
                    else -> error("What day???")
                }
            }
        }
    }
}
