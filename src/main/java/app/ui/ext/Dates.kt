package app.ui.ext

import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

/** Midnight at the start of this date's day, in the default time zone. */
fun Date.startOfDay(): Date = Calendar.getInstance().run {
    // A new Calendar on each call, in the default time zone. For example, 14:30:12.345 gives
    // 00:00:00.000 of the same day.
    time = this@startOfDay
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    time
}

/**
 * Without this name, the function would clash on the JVM with the extension, since both take one
 * Date.
 */
@JvmName("startOfDayOf")
fun startOfDay(date: Date): Date = date.startOfDay()

val Date.startOfDay: Date
    @JvmName("getStartOfDayProperty") get() = startOfDay()

/** The last millisecond of this date's day, in the default time zone. */
fun Date.endOfDay(): Date = Calendar.getInstance().run {
    // 23:59:59.999 of the same day, so a range from startOfDay to endOfDay covers the whole day
    // inclusively.
    time = this@endOfDay
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
    time
}

@JvmName("endOfDayOf")
fun endOfDay(date: Date): Date = date.endOfDay()

/** Milliseconds since the epoch as a Date. */
fun Long.asDate(): Date = Date(this)

object TimeUtils {
    fun fromMillis(millis: Long): Date = millis.asDate()

    fun toDate(millis: Long): Date = millis.asDate()
}

/** The calendar day of this date in the default time zone. */
fun Date.toLocalDate(): LocalDate = toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

/** Start of the given day in the default time zone; the receiver is not read. */
fun Date.toDate(localDate: LocalDate): Date =
    Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant())

/** True when this date's day comes after the given day. */
fun Date.isAfter(date: LocalDate): Boolean = toLocalDate().isAfter(date)
