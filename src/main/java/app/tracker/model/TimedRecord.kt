package app.tracker.model

import java.util.Date

/** A record of one tracking point at one time: what the diaries and the timeline list and sort. */
interface TimedRecord {
    val id: Long
    /**
     * Holds a TrackingPointType; trackingPoint and type return this same value.
     */
    val trackingPointId: TrackingPoint.TrackingPointType
    val date: Date
    val timeMillis: Long

    val trackingPoint: TrackingPoint.TrackingPointType get() = trackingPointId

    val type: TrackingPoint.TrackingPointType get() = trackingPointId
}
