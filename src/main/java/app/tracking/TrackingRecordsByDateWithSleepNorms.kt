/*
 * Groups a date's tracking records with a float sleepNorm value.
 */
package app.tracking

import java.util.Date

data class TrackingRecordsByDateWithSleepNorms(
    val date: Date,
    val records: List<BaseTrackRecord>,
    val sleepNorm: Float
)
