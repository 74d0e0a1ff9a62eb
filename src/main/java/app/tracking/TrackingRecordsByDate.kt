/*
 * Groups a list of tracking records under one date.
 */
package app.tracking

import java.util.Date

data class TrackingRecordsByDate(
    val date: Date,
    val records: List<BaseTrackRecord>
)
