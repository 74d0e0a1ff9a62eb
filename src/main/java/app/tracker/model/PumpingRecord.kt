/*
 * Holds one pumping session for a profile: when it happened, which side was used last, the volume
 * from each side and a note. Derived getters turn the stored timestamp into a day and a
 * TimedRecord time and add up a total volume. writeToParcel and CREATOR carry all eight fields
 * across a Parcel in one fixed order.
 */
package app.tracker.model

import android.os.Parcel
import android.os.Parcelable
import enums.BreastSide
import app.ui.ext.TimeUtils.fromMillis
import app.ui.ext.startOfDay
import java.util.Date
import ui.Identifiable

/**
 * Pumping record
 */
data class PumpingRecord(

    override var id: Long = 0,

    override val trackingPointId: TrackingPoint.TrackingPointType = TrackingPoint.TrackingPointType.PUMPING,

    var profileId: Long,

    var timestamp: Long,

    var lastSide: BreastSide,

    var volumeLeft: Float,

    var volumeRight: Float,

    var comment: String

) : Parcelable, TimedRecord, Identifiable {

    override val date: Date
        get() = startOfDay(fromMillis(timestamp))

    override val timeMillis: Long
        get() = timestampMillis

    val timestampMillis: Long
        get() = timestamp

    /**
     * Sum of both sides, for example 40.0 left and 35.5 right give 75.5. It is recomputed on each
     * read, so it follows later edits to either volume.
     */
    val volumeTotal: Float
        get() = volumeLeft + volumeRight

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PumpingRecord> = object : Parcelable.Creator<PumpingRecord> {

            // Reads in exactly the order writeToParcel writes. valueOf throws
            // IllegalArgumentException for an enum name that matches no entry.
            override fun createFromParcel(p: Parcel) =
                PumpingRecord(
                    p.readLong(),
                    TrackingPoint.TrackingPointType.valueOf(p.readString()!!),
                    p.readLong(),
                    p.readLong(),
                    BreastSide.valueOf(p.readString()!!),
                    p.readFloat(),
                    p.readFloat(),
                    p.readString()!!
                )

            override fun newArray(size: Int): Array<PumpingRecord?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Stamps the record with the current time and leaves id at 0 and both volumes at zero, so
         * volumeTotal reads 0 until volumes are set.
         */
        fun create(profileId: Long, lastSide: BreastSide): PumpingRecord {
            val time = System.currentTimeMillis()
            return PumpingRecord(
                profileId = profileId,
                timestamp = time,
                lastSide = lastSide,
                volumeLeft = 0F,
                volumeRight = 0F,
                comment = ""
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(trackingPointId.name)
        out.writeLong(profileId)
        out.writeLong(timestamp)
        out.writeString(lastSide.name)
        out.writeFloat(volumeLeft)
        out.writeFloat(volumeRight)
        out.writeString(comment)
    }
}
