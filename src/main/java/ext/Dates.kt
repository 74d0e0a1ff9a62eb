package ext

import app.ui.ext.endOfDay
import app.ui.ext.startOfDay
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/** True when this date falls within today, in the default time zone. */
fun Date.isToday(): Boolean = !before(Date().startOfDay()) && !after(Date().endOfDay())

val Date.isToday: Boolean
    @JvmName("getIsTodayProperty") get() = isToday()

@JvmName("isTodayOf")
fun isToday(date: Date): Boolean = date.isToday()

/**
 * The same day of the month one month later (clamped to the month's last day): the growth screens
 * read it from the birth date for their "at one month" row.
 */
fun Date.sameDayLastMonth(): Date = Calendar.getInstance().run {
    time = this@sameDayLastMonth
    add(Calendar.MONTH, 1)
    time
}

@JvmName("sameDayLastMonthOf")
fun sameDayLastMonth(date: Date): Date = date.sameDayLastMonth()

fun daysToMillis(days: Int): Long = TimeUnit.DAYS.toMillis(days.toLong())

/** Drops the milliseconds below a whole second. */
fun normalizeTime(millis: Long): Long = millis - millis % 1000

/** Milliseconds to whole seconds. */
fun Long.toSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(this)
