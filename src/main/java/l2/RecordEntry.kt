package l2

import app.tracker.model.TrackingPoint

/**
 * A tracking point with its latest record (null when it has none), one row of the home list.
 */
data class RecordEntry(
    val trackingPoint: TrackingPoint,
    val latestRecordProvider: Any?,
    var isSelected: Boolean
) {
    /**
     * Reads latestRecordProvider directly; nothing is converted.
     */
    val lastRecord: Any?
        get() = latestRecordProvider
}
