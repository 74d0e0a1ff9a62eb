package app.oblanex.tracker.database.converters

import androidx.room.TypeConverter
import model.Trackable

class TypeConverterTrackableIdToInt {

    @TypeConverter
    fun fromTrackingPointId(value: Trackable.TrackingPointId): Int {
        // The tracking point id's numeric value is persisted; existing rows depend on it staying
        // fixed.
        return value.value
    }

    @TypeConverter
    fun toTrackingPointId(trackingpointId: Int): Trackable.TrackingPointId {
        return Trackable.TrackingPointId.fromValue(trackingpointId)
    }
}
