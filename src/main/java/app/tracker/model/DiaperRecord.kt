/*
 * Holds one diaper entry for a profile and carries it between Android components as a Parcelable.
 * create stamps a new entry with the current time, the WET type and an empty comment. The CREATOR
 * rebuilds an entry from a Parcel by reading the fields in exactly the order that writeToParcel
 * wrote them.
 */
package app.tracker.model

import android.os.Parcel
import android.os.Parcelable
import app.ui.ext.TimeUtils
import app.ui.ext.startOfDay
import java.util.Date
import ui.ItemModel

data class DiaperRecord(
    override val id: Long = 0,
    override val trackingPointId: TrackingPoint.TrackingPointType = TrackingPoint.TrackingPointType.DIAPERS,
    val profileId: Long, var timestamp: Long, var diaperType: DiaperType, var comment: String
) : Parcelable, TimedRecord, ItemModel {

    companion object {
        fun create(profileId: Long): DiaperRecord {
            return DiaperRecord(
                profileId = profileId, timestamp = System.currentTimeMillis(), diaperType = DiaperType.WET, comment = ""
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DiaperRecord> {
            // Reads id, type name, profileId, timestamp, diaper type name and comment in
            // writeToParcel's order. A null string fails the !!, and an unknown enum name makes
            // valueOf throw.
            override fun createFromParcel(`in`: Parcel): DiaperRecord {
                return DiaperRecord(
                    `in`.readLong(),
                    TrackingPoint.TrackingPointType.valueOf(`in`.readString()!!),
                    `in`.readLong(),
                    `in`.readLong(),
                    DiaperType.valueOf(`in`.readString()!!),
                    `in`.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DiaperRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Recomputed on every read, so it follows any later change to the mutable timestamp.
     */
    override val date: Date get() {
        return TimeUtils.fromMillis(timestamp).startOfDay()
    }

    override val timeMillis: Long get() {
        return timestamp
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(trackingPointId.name)
        out.writeLong(profileId)
        out.writeLong(timestamp)
        out.writeString(diaperType.name)
        out.writeString(comment)
    }

}
