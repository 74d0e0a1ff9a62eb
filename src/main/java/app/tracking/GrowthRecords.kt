package app.tracking

import app.tracker.model.TimedRecord

/** The records of one day, as the diaries list them. */
typealias BaseTrackRecord = TimedRecord

/** A measurement GrowthCalculator places on the WHO curves. */
interface MeasurementRecord {
    /**
     * Milliseconds since the epoch, as the Long getters beside it suggest only by type.
     */
    val timestamp: Long
    val value: Float
}

/** Head circumference or length. */
interface SizedRecord : MeasurementRecord {
    fun getSize(): Float
    fun getTimestampMillis(): Long
    /**
     * For size records the value on the curve is getSize().
     */
    override val value: Float get() = getSize()
}

/** Weight. */
interface TrackingRecord : MeasurementRecord {
    override var timestamp: Long
    var weight: Float
    fun getTimestampLong(): Long
    /**
     * For weight records the value on the curve is weight.
     */
    override val value: Float get() = weight
}

/** One point of a growth chart: the measurement (or -1 values) with the LMS row of that age. */
data class GrowthPoint(
    var date: Long,
    var weight: Float,
    var zScore: Float,
    var key: Float,
    val dataL: Float,
    val dataM: Float,
    val dataS: Float
)
