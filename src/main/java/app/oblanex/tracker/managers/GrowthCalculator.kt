/*
 * Turns timestamps into growth-chart points and age-based baseline values, with no shared state
 * between calls. filterByDayOfMonth keeps records that fall on the same day of month as a
 * reference time. computeGrowthRecords pairs each LMS row with the measurement taken on that row's
 * age in days and derives a z-score key. estimateDays clamps an age in days. The three window
 * functions map a date to a fixed hour amount in milliseconds, using day windows chained from the
 * birth day.
 */
package app.oblanex.tracker.managers

import ext.daysToMillis
import ext.roundTo
import app.ui.ext.startOfDay
import app.ui.ext.asDate as toJavaDate
import app.tracker.model.ZScore as ZScoreRecord
import app.tracking.GrowthPoint
import app.tracking.MeasurementRecord
import app.tracking.Percentile
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.pow
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

object GrowthCalculator {

    /**
     * Calendars use the default time zone and locale, so the same timestamps can select different
     * records on devices set to different zones. A null list yields an empty list, and input order
     * is kept.
     */
    fun filterByDayOfMonth(current: Long, records: List<MeasurementRecord>?): List<MeasurementRecord> {
        val lengthFixedRecords: MutableList<MeasurementRecord> = ArrayList()
        val startCustomDay: Calendar = Calendar.getInstance()
        startCustomDay.timeInMillis = current
        records?.forEach { record: MeasurementRecord ->
            val recordDate: Calendar = Calendar.getInstance()
            recordDate.timeInMillis = record.timestamp
            // The target day is the smaller of the reference day and the record month's last day.
            // If current falls on the 31st, a record dated February 28 in a non-leap year is kept,
            // and so is any record dated the 31st in a 31-day month.
            val maximumOfMonth = if (recordDate.getActualMaximum(Calendar.DAY_OF_MONTH) < startCustomDay.get(Calendar.DAY_OF_MONTH)) {
                                                recordDate.getActualMaximum(Calendar.DAY_OF_MONTH)
                                            } else {
                                                startCustomDay.get(Calendar.DAY_OF_MONTH)
                                            }
            if (recordDate[Calendar.DAY_OF_MONTH] == maximumOfMonth) {
                lengthFixedRecords.add(record)
            }
        }
        return lengthFixedRecords
    }

    /**
     * The result has exactly one entry per LMS row, in LMS order. add(index, ...) acts as an
     * append because the list size equals index on every pass. metricRecords and zScoreRecords are
     * only searched, never consumed, so one measurement can match several rows that share an age.
     */
    fun computeGrowthRecords(
        lmsRecordsForPeriod: List<Percentile>,
        zScoreRecords: List<ZScoreRecord>,
        metricRecords: List<MeasurementRecord>,
        initDate: Long
    ): List<GrowthPoint> {
        val computedRecords: MutableList<GrowthPoint> = mutableListOf()
        lmsRecordsForPeriod.forEachIndexed { index, record ->

            val measurement = metricRecords.firstOrNull { measurementRecord ->
                val age = (TimeUnit.MILLISECONDS.toDays(measurementRecord.timestamp - initDate) == record.age.toLong())
                age
            }

            if (measurement != null) {
                // LMS z-score: ((X / M)^L - 1) / (L * S)
                var computedWeightZ: Float = (
                    ((measurement.value / record.dataM).toDouble().pow(record.dataL.toDouble()).toFloat() - 1)
                            / (record.dataL * record.dataS)
                    ).roundTo(2)
                // Only keys in the range (-1, 0), plus exact zero, get the second roundTo(1). Keys
                // at or below -1, and all positive keys, keep the two-decimal rounding.
                if (computedWeightZ > -1.0f && computedWeightZ < 0.0f || computedWeightZ == 0.0f) {
                    computedWeightZ = computedWeightZ.roundTo(1)
                    // avoid a negative zero key
                    if (computedWeightZ == -0.0f) {
                        computedWeightZ = abs(computedWeightZ)
                    }
                }
                // This lookup uses exact float equality on the key. When no entry matches, the
                // point gets zScore -1.0f while still carrying the computed key.
                val closestZScore = zScoreRecords.find { it.key == computedWeightZ }
                computedRecords.add(
                    index,
                    GrowthPoint(
                        date = measurement.timestamp, weight = measurement.value,
                        zScore = closestZScore?.value ?: -1.0f,
                        key = computedWeightZ,
                        dataL = record.dataL,
                        dataM = record.dataM,
                        dataS = record.dataS
                    )
                )
            } else {
                // Rows with no measurement still carry their L, M and S values, with date, weight,
                // zScore and key all set to -1, so callers must treat -1 as "no data".
                computedRecords.add(
                    index,
                    GrowthPoint(
                        date = -1, weight = -1.0f, zScore = -1.0f, key = -1.0f,
                        dataL = record.dataL,
                        dataM = record.dataM,
                        dataS = record.dataS
                    )
                )
            }
        }
        return computedRecords
    }

    /**
     * Worked values: 10 days gives 90, 80 days gives 90, 81 days gives 96, and 2000 days is capped
     * at 1856. A metricDate before birth gives a negative day count, which also yields 90.
     */
    fun estimateDays(metricDate: Long, birth: Long): Float {
        val days = TimeUnit.MILLISECONDS.toDays(metricDate - birth).toInt()
        val computedDays = if (days > 80) days + 15 else 90
        if (computedDays > 1856) return 1856f
        return computedDays.toFloat()
    }

    // Each pair is an exclusive (start, end) time window counted from the day of birth.
    fun getSleepHours(metricDate: Long, birth: Long): Float {
        // All windows are chained from the birth time passed through startOfDay. The first window
        // starts one day before that point, and each later one starts where the previous one ends.
        // Comparisons are strict, so a time exactly on a shared edge falls in no window. Such a
        // time, and any time outside all the windows, returns 0f.
        val birthDate = birth.toJavaDate().startOfDay.time
        val sleep1To4Day = Pair(birthDate - daysToMillis(1), birthDate + daysToMillis(3))
        val sleep4To7Day = Pair(sleep1To4Day.second, sleep1To4Day.second + daysToMillis(1))
        val sleepW2 = Pair(sleep4To7Day.second, sleep4To7Day.second + daysToMillis(1))
        val sleepM1_M4 = Pair(sleepW2.second, sleepW2.second + daysToMillis(4))
        val sleepM4_M12 = Pair(sleepM1_M4.second, sleepM1_M4.second + daysToMillis(28))
        var value = 0f
        // Windows don't overlap, so at most one of these assignments fires. The result is an hour
        // count expressed in milliseconds as a Float, not a number of hours.
        if (metricDate > sleep1To4Day.first && metricDate < sleep1To4Day.second) {
            value = 15.hours.inWholeMilliseconds.toFloat()
        }
        if (metricDate > sleep4To7Day.first && metricDate < sleep4To7Day.second) {
            value = 13.hours.inWholeMilliseconds.toFloat()
        }
        if (metricDate > sleepW2.first && metricDate < sleepW2.second) {
            value = 14.hours.inWholeMilliseconds.toFloat()
        }

        if (metricDate > sleepM1_M4.first && metricDate < sleepM1_M4.second) {
            value = 13.hours.inWholeMilliseconds.toFloat()
        }

        if (metricDate > sleepM4_M12.first && metricDate < sleepM4_M12.second) {
            value = 12.hours.inWholeMilliseconds.toFloat()
        }
        return value
    }

    /**
     * Uses the same edge-chaining and strict bounds as getSleepHours, with six windows. The third
     * and fourth windows both give 3 hours, and the last gives 90 minutes in milliseconds.
     */
    fun getFeedIntervalHours(metricDate: Long, birth: Long): Float {
        val birthDate = birth.toJavaDate().startOfDay.time
        val Days1To4 = Pair(birthDate - daysToMillis(1), birthDate + daysToMillis(3))
        val Days4To6 = Pair(Days1To4.second, Days1To4.second + daysToMillis(2))
        val Days6To8 = Pair(Days4To6.second, Days4To6.second + daysToMillis(2))
        val DaysW1_W2 = Pair(Days6To8.second, Days6To8.second + daysToMillis(2))
        val W2_M2_15 = Pair(DaysW1_W2.second, DaysW1_W2.second + daysToMillis(9))
        val M2_M8_15 = Pair(W2_M2_15.second, W2_M2_15.second + daysToMillis(18))

        var value = 0f
        if (metricDate > Days1To4.first && metricDate < Days1To4.second) {
            value = 7.hours.inWholeMilliseconds.toFloat()
        }
        if (metricDate > Days4To6.first && metricDate < Days4To6.second) {
            value = 4.hours.inWholeMilliseconds.toFloat()
        }
        if (metricDate > Days6To8.first && metricDate < Days6To8.second) {
            value = 3.hours.inWholeMilliseconds.toFloat()
        }

        if (metricDate > DaysW1_W2.first && metricDate < DaysW1_W2.second) {
            value = 3.hours.inWholeMilliseconds.toFloat()
        }

        if (metricDate > W2_M2_15.first && metricDate < W2_M2_15.second) {
            value = 2.hours.inWholeMilliseconds.toFloat()
        }
        if (metricDate > M2_M8_15.first && metricDate < M2_M8_15.second) {
            value = 90.minutes.inWholeMilliseconds.toFloat()
        }
        return value
    }

    /**
     * Three chained windows give 8, 9 and 10 hours in milliseconds. Any date past the third
     * window, or on an edge, returns 0f.
     */
    fun getEarlyFeedHours(metricDate: Long, birth: Long): Float {
        val birthDate = birth.toJavaDate().startOfDay.time
        val Day1 = Pair(birthDate - daysToMillis(1), birthDate + daysToMillis(3))

        val Days2 = Pair(Day1.second, Day1.second + daysToMillis(1))

        val Day3To35 = Pair(Days2.second, Days2.second + daysToMillis(32))

        var value = 0f
        if (metricDate > Day1.first && metricDate < Day1.second) {
            value = 8.hours.inWholeMilliseconds.toFloat()
        }
        if (metricDate > Days2.first && metricDate < Days2.second) {
            value = 9.hours.inWholeMilliseconds.toFloat()
        }
        if (metricDate > Day3To35.first && metricDate < Day3To35.second) {
            value = 10.hours.inWholeMilliseconds.toFloat()
        }
        return value
    }
}
