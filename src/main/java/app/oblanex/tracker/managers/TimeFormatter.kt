/*
 * Formats dates, times, ages and durations for display, defaulting to the locale returned by
 * LanguageDialog.getCurrentLocale(). Dates go through Android's best-pattern lookup and ICU
 * SimpleDateFormat. Durations and ages are first written as an ISO-8601 period string limited to
 * the requested units. That string is parsed by Time4J's Duration.parsePeriod, recombined from its
 * calendar and clock parts, and printed by PrettyTime. Relative times use PrettyTime against the
 * system time zone.
 */
package app.oblanex.tracker.managers

import android.text.format.DateFormat
import net.time4j.format.TextWidth
import net.time4j.Duration
import net.time4j.Moment
import net.time4j.PrettyTime
import net.time4j.TemporalType
import net.time4j.tz.Timezone
import android.icu.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue

object TimeFormatter {

    fun formatMillisWithPattern(
        millis: Long, pattern: String,
        locale: Locale = LanguageDialog.getCurrentLocale()
    ): String {
        return formatDateWithPattern(Date(millis), pattern, locale)
    }

    fun formatDateWithPattern(
        date: Date,
        pattern: String, locale: Locale = LanguageDialog.getCurrentLocale()
    ): String {
        // The pattern acts as a skeleton: getBestDateTimePattern reorders and adjusts its fields
        // for the locale, so the same skeleton gives day-month order in one locale and month-day
        // order in another.
        val best = DateFormat.getBestDateTimePattern(locale, pattern);
        val dateFormat = SimpleDateFormat(best, locale)
        return dateFormat.format(date)
    }

    fun formatAge(
        birthDate: Date,
        textWidth: TextWidth,
        units: Set<DurationUnit>
    ): String {
        // The birth instant is converted to a date in the system zone. Period.between then
        // normalizes the gap into years, months and days.
        val period = Period.between(
            birthDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
            LocalDate.now()
        )
        val years = period.years
        val months = period.months
        val days = period.days

        val builder = StringBuilder().append("P")
        // Units that aren't requested are dropped rather than folded into smaller ones. An age of
        // 1 year 2 months with only MONTHS requested prints as 2 months.
        if (units.contains(DurationUnit.YEARS)) builder.append(years).append("Y")
        if (units.contains(DurationUnit.MONTHS)) builder.append(months).append("M")
        if (units.contains(DurationUnit.DAYS)) builder.append(days).append("D")
        val traditional = Duration.parsePeriod(builder.toString())
        val duration = Duration.compose(traditional.toCalendarPeriod(), traditional.toClockPeriod())
        val durationFormatter = PrettyTime.of(
            LanguageDialog.getCurrentLocale()
        )
        return durationFormatter.print(duration, textWidth)
    }

    fun formatDuration(
        millis: Long,
        textWidth: TextWidth = TextWidth.WIDE,
        units: Set<DurationUnit> = setOf(
            DurationUnit.YEARS,
            DurationUnit.MONTHS,
            DurationUnit.WEEKS,
            DurationUnit.DAYS,
            DurationUnit.HOURS,
            DurationUnit.MINUTES,
            DurationUnit.SECONDS,
        )
    ): String {
        // A zero value prints "-". Negative values are formatted by absolute value, so -90000 and
        // 90000 give the same text.
        if (millis == 0L) return "-"
        // Example with the default units: 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second,
        // which builds "P0M1DT1H1M1S" before parsing.
        val isoDuration = formatIsoDuration(millis.absoluteValue, units)
        val traditional = Duration.parsePeriod(isoDuration)
        val duration = Duration.compose(traditional.toCalendarPeriod(), traditional.toClockPeriod())
        return PrettyTime.of(LanguageDialog.getCurrentLocale())
            .print(duration, textWidth)
    }

    fun formatRelativeMillis(millis: Long, precision: TimeUnit = TimeUnit.MINUTES): String {
        return formatRelativeDate(Date(millis), precision)
    }

    fun formatRelativeDate(date: Date, precision: TimeUnit): String {
        // The precision unit is the finest unit PrettyTime will show in the relative text.
        val moment: Moment = TemporalType.MILLIS_SINCE_UNIX.translate(date.time)
        return PrettyTime.of(LanguageDialog.getCurrentLocale())
            .printRelative(moment, Timezone.ofSystem(), precision)
    }

    fun formatTimeOfDay(
        millis: Long,
        showSeconds: Boolean = true,
        locale: Locale = LanguageDialog.getCurrentLocale()
    ): String {
        // The value is treated as an offset since midnight and wraps at 24 hours, so 3,723,000 ms
        // gives 01:02:03.
        val hours = TimeUnit.MILLISECONDS.toHours(millis) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        // For Arabic the pattern is written with fields in reverse order. Every other language
        // gets hour, minute, then second.
        val timeFormat = if (locale.getLanguage() == Locale("ar").getLanguage()) {
            if (showSeconds) {
                "ss:mm:HH"
            } else {
                "mm:HH"
            }
        } else {
            if (showSeconds) {
                "HH:mm:ss"
            } else {
                "HH:mm"
            }
        }
        // Only the time fields of this placeholder date are printed, so the odd year, month and
        // day values don't show. The calendar and the formatter both use the default zone, which
        // keeps the fields intact.
        val date =
            GregorianCalendar(0, 0, 0, hours.toInt(), minutes.toInt(), seconds.toInt()).time
        val dateFormat = SimpleDateFormat(timeFormat, locale)
        return dateFormat.format(date)
    }

    // Appends the months/weeks/days part of an ISO-8601 period for the given day count.
    private fun appendMonthsWeeksDays(builder: StringBuilder, days: Long, units: Set<DurationUnit>) {
        var remainingDays = days
        val monthsAndWeeks = listOf(
            DurationUnit.MONTHS,
            DurationUnit.WEEKS
        )
        // With both months and weeks requested, months are always written (even 0M) and leftover
        // days after whole weeks are written when days are requested. Example: 45 days gives
        // "1M2W1D".
        if (units.containsAll(monthsAndWeeks)) {
            builder.append(remainingDays / 30)
            builder.append("M")
            val daysRemainingAfterMonths = remainingDays % 30
            if (daysRemainingAfterMonths >= 7) {
                builder.append(daysRemainingAfterMonths / 7)
                builder.append("W")
            }
            if (units.contains(DurationUnit.DAYS) && daysRemainingAfterMonths % 7 > 0) {
                builder.append(daysRemainingAfterMonths % 7)
                builder.append("D")
            }
        } else {
            // Without both MONTHS and WEEKS, each unit is written only when it is requested and
            // nonzero, and its remainder carries down. 40 days gives "1M10D" with MONTHS and DAYS,
            // or "5W5D" with WEEKS and DAYS. Leftover days are dropped when DAYS isn't requested.
            if (units.contains(DurationUnit.MONTHS) && remainingDays >= 30) {
                builder.append(remainingDays / 30)
                builder.append("M")
                remainingDays %= 30
            }
            if (units.contains(DurationUnit.WEEKS) && remainingDays >= 7) {
                builder.append(remainingDays / 7)
                builder.append("W")
                remainingDays %= 7
            }
            if (units.contains(DurationUnit.DAYS) && remainingDays > 0) {
                builder.append(remainingDays)
                builder.append("D")
            }
        }
    }

    // Builds an ISO-8601 duration string limited to the requested units.
    private fun formatIsoDuration(millis: Long, units: Set<DurationUnit>): String {

        val duration = java.time.Duration.ofMillis(millis)

        // Months are counted as 30 days and years as 365 days, so this ignores the calendar. It is
        // a fixed split of the total day count.
        val days = duration.toDays()
        // Hours and minutes wrap only when the unit above them is shown; otherwise they carry it,
        // so 30 hours with only hours and minutes requested reads 30 hours, not 6.
        val hours = if (units.contains(DurationUnit.DAYS)) duration.toHours() % 24 else duration.toHours()
        val minutes = if (units.contains(DurationUnit.HOURS)) duration.toMinutes() % 60 else duration.toMinutes()
        // Seconds always wrap at 60, whatever units are requested.
        val seconds = (duration.seconds % 60)

        val builder = StringBuilder().append("P")

        //YEARS, MONTHS, WEEKS, DAYS
        if (units.contains(DurationUnit.YEARS) && days >= 365) {
            builder.append(days / 365)
            builder.append("Y")
            val daysRemainingAfterYears = days % 365
            appendMonthsWeeksDays(builder, daysRemainingAfterYears, units)
        } else {
            appendMonthsWeeksDays(builder, days, units)
        }

        // The time designator is always written. Because of this, a time element must follow it.
        builder.append("T")

        if (units.contains(DurationUnit.HOURS)) {
            builder.append(hours)
            builder.append("H")
        }
        if (units.contains(DurationUnit.MINUTES)) {
            builder.append(minutes)
            builder.append("M")
        }
        if (units.contains(DurationUnit.SECONDS)) {
            builder.append(seconds)
            builder.append("S")
        } else {
            // When SECONDS isn't requested, "0S" is appended so the time part after "T" is never
            // empty and the string stays parseable.
            builder.append("0S")
        }

        return builder.toString()
    }

}
