package app.oblanex.tracker.reminders

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.tracker.model.AlarmRecord
import app.tracker.model.AlarmRecord.AlarmType
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale

/**
 * Schedules the reminders with AlarmManager: AlarmReceiver gets the alarm's id ("alarmId") when it is due and asks
 * for the next run. REPEAT runs every triggerTime from elapsedTime's time of day, WEEK at timestamp's time of day on
 * the days marked 1 in days (ISO numbering, Monday 1), ONE_TIME once at timestamp.
 */
object AlarmUtils {

    val scheduler = this

    /** Today at 09:00. */
    val nineAm: Long
        get() = adjustTime(Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0) }.timeInMillis)

    fun defaultTime() = nineAm

    /** The time of day of [time], today. */
    fun adjustTime(time: Long): Long {
        val source = Calendar.getInstance().apply { timeInMillis = time }
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, source.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, source.get(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /** The next time the alarm is due after [now], or null when it is not due again. */
    fun nextTime(alarm: AlarmRecord, now: Long = System.currentTimeMillis()): Long? = when (alarm.alarmType) {
        // Null once the time has passed, so a past one-time alarm is not scheduled again.
        AlarmType.ONE_TIME -> alarm.timestamp.takeIf { it > now }
        AlarmType.REPEAT -> {
            // At least one minute, so the loop below always ends.
            val interval = alarm.triggerTime.coerceAtLeast(60_000L)
            var next = adjustTime(alarm.elapsedTime)
            // Steps forward from today's start time, e.g. start 08:00, every 3 h, now 13:30 gives
            // 14:00.
            while (next <= now) next += interval
            next
        }
        // Eight days, today through the same weekday next week, so a marked day whose time has
        // already passed today is still found. The result is null when no day is marked.
        AlarmType.WEEK -> (0..7).map { adjustTime(alarm.timestamp) + it * 86_400_000L }.firstOrNull { time ->
            val day = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.DAY_OF_WEEK)
            // Converts Calendar's Sunday-first numbering to ISO: Sunday 1 gives (6 % 7) + 1 = 7,
            // Monday 2 gives (7 % 7) + 1 = 1.
            time > now && alarm.days[(day + 5) % 7 + 1] == 1
        }
    }

    /**
     * The request code is the alarm id, so cancelAlarm matches the PendingIntent that
     * scheduleAlarm set. FLAG_UPDATE_CURRENT replaces the extras of an existing one.
     */
    private fun intent(context: Context, alarm: AlarmRecord) = PendingIntent.getBroadcast(
        context, alarm.id,
        Intent().setClassName(context, "app.oblanex.tracker.reminders.AlarmReceiver").putExtra("alarmId", alarm.id),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    fun scheduleAlarm(context: Context, alarm: AlarmRecord) {
        // Nothing is scheduled when the alarm is not due again, or when it is switched off.
        val next = nextTime(alarm) ?: return
        if (!alarm.isEnabled) return
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP wakes the device at wall-clock time, and setAndAllowWhileIdle lets the alarm
        // fire in Doze.
        manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, intent(context, alarm))
    }

    fun cancelAlarm(context: Context, alarm: AlarmRecord) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(intent(context, alarm))
    }

    /** After a reboot. */
    fun schedule(context: Context, alarm: AlarmRecord) = scheduleAlarm(context, alarm)

    /** After the alarm went off. */
    fun scheduleNext(context: Context, alarm: AlarmRecord) = scheduleAlarm(context, alarm)

    /** Short names of the days marked 1, Monday first. */
    fun getWeekdayNames(days: Map<Int, Int>): List<String> =
        days.filterValues { it == 1 }.keys.sorted().map { DayOfWeek.of(it).getDisplayName(TextStyle.SHORT, Locale.getDefault()) }
}
