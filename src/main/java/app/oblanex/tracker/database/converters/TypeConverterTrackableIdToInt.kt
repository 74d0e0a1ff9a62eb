/*
 * Persists a TrackingPointType as its integer value and resolves stored integers back with
 * TrackingPointType.fromValue.
 */
package app.oblanex.tracker.database.converters

import androidx.room.TypeConverter
import app.tracker.model.TrackingPoint.TrackingPointType

class TypeConverterTrackableIdToInt {

    @TypeConverter
    fun fromTrackingPointId(value: TrackingPointType): Int {
        return value.value
    }

    @TypeConverter
    fun toTrackingPointId(trackingpointId: Int): TrackingPointType {
        return TrackingPointType.fromValue(trackingpointId)
    }
}
