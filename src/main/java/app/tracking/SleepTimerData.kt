/*
 * Holds the sleep start, end and SleepPeriod for one baby profile.
 */
package app.tracking

import enums.SleepPeriod

data class SleepTimerData(
    val babyProfileId: Long,
    var startSleep: Long,
    var endSleep: Long,
    var sleepPeriod: SleepPeriod
) {
    companion object {
        /**
         * endSleep always begins at -1, and startSleep does too unless given.
         */
        fun create(babyProfileId: Long, startSleep: Long = -1, sleepPeriod: SleepPeriod) =
            SleepTimerData(babyProfileId, startSleep, -1, sleepPeriod)
    }
}
