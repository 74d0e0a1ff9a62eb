package app.tracker.model

import android.os.Parcel
import android.os.Parcelable
import app.ui.ext.asDate
import app.ui.ext.startOfDay
import ui.Identifiable
import java.util.Date

/**
 * Data class representing a bottle feeding record with timestamp, type, volume, and comment.
 *
 * This class stores all information about a single bottle feeding session including when it
 * occurred, what type of bottle was used, the volume consumed, and any optional notes.
 *
 * Implements TimedRecord and Identifiable interfaces.
 *
 * @property id Unique identifier for this bottle record
 * @property trackingPointId Always BOTTLE for bottle records
 * @property profileId ID of the baby profile this record belongs to
 * @property timestamp The time when the bottle feeding occurred (milliseconds since epoch)
 * @property bottleType The type of bottle (breast milk or formula)
 * @property volume Amount consumed
 * @property comment Optional user notes or observations
 *
 * @see BottleType for bottle type options
 * @see TimedRecord for timing requirements
 */
data class BottleRecord(
    override val id: Long = 0,
    override val trackingPointId: TrackingPoint.TrackingPointType = TrackingPoint.TrackingPointType.BOTTLE,
    val profileId: Long,
    var timestamp: Long,
    var bottleType: BottleType,
    var volume: Float,
    var comment: String
) : Parcelable, TimedRecord, Identifiable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BottleRecord> = BottleRecordCreator()

        /**
         * Creates a new bottle record with the current time and an empty comment.
         */
        fun create(profileId: Long, type: BottleType, volume: Float): BottleRecord {
            // id keeps its default of 0 and trackingPointId stays BOTTLE; the timestamp is taken
            // when this is called.
            return BottleRecord(
                profileId = profileId,
                timestamp = System.currentTimeMillis(),
                bottleType = type,
                volume = volume,
                comment = ""
            )
        }
    }

    /**
     * Truncated to the start of the day so records group by calendar day; timeMillis keeps the
     * exact moment.
     */
    override val date: Date
        get() = timestamp.asDate().startOfDay()

    override val timeMillis: Long
        get() = timestamp

    /**
     * All strings written here are non-null, which lets the reader apply !! to each readString.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeString(trackingPointId.name)
            writeLong(profileId)
            writeLong(timestamp)
            writeString(bottleType.name)
            writeFloat(volume)
            writeString(comment)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class BottleRecordCreator : Parcelable.Creator<BottleRecord> {
        override fun createFromParcel(source: Parcel): BottleRecord {
            // Reads must match writeToParcel exactly: id, type, profileId, timestamp, bottle type,
            // volume, comment. The three longs are positional, so a misordering here silently
            // swaps profileId and timestamp instead of failing.
            return BottleRecord(
                source.readLong(),
                TrackingPoint.TrackingPointType.valueOf(source.readString()!!),
                source.readLong(),
                source.readLong(),
                BottleType.valueOf(source.readString()!!),
                source.readFloat(),
                source.readString()!!
            )
        }
        override fun newArray(size: Int): Array<BottleRecord?> {
            return arrayOfNulls(size)
        }
    }
}
