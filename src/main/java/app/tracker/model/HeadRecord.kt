/*
 * Holds one head-size measurement for a profile, exposes it through the record interfaces it
 * implements, and carries it across Android components as a Parcelable. create supplies the
 * current time and an empty comment, and it substitutes a default size when the caller passes
 * zero. writeToParcel and CREATOR must keep the same field order, since a Parcel holds no field
 * names.
 */
package app.tracker.model

import android.os.Parcel
import android.os.Parcelable
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.LanguageDialog
import app.tracking.SizedRecord
import app.ui.ext.TimeUtils
import app.ui.ext.startOfDay
import java.util.Date
import ui.ItemModel

data class HeadRecord(
    override val id: Long = 0,
    override val trackingPointId: TrackingPoint.TrackingPointType = TrackingPoint.TrackingPointType.HEAD,
    val profileId: Long,
    override var timestamp: Long,
    var headSize: Float,
    var comment: String
) : Parcelable, TimedRecord, SizedRecord, ItemModel {

    companion object {

        /**
         * A nonzero headSize is kept as is, so 36.0 stays 36.0, while 0 falls through to the
         * country branch and becomes 34.5. The country code is looked up even when it is not
         * needed.
         */
        fun create(profileId: Long, headSize: Float): HeadRecord {
            val countryCode = LanguageDialog.getCountryCode(App.getAppContext())
            // Every country currently gets the same default size
            val size = headSize.takeIf { it != 0f } ?: when (countryCode) {
                "USA" -> 34.5f
                "AUS" -> 34.5f
                "GBR" -> 34.5f
                else -> 34.5f
            }
            return HeadRecord(
                profileId = profileId, timestamp = System.currentTimeMillis(), headSize = size, comment = ""
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<HeadRecord> {
            // Field order mirrors writeToParcel: id, type name, profileId, timestamp, headSize,
            // comment.
            override fun createFromParcel(`in`: Parcel): HeadRecord {
                return HeadRecord(
                    `in`.readLong(),
                    TrackingPoint.TrackingPointType.valueOf(`in`.readString()!!),
                    `in`.readLong(),
                    `in`.readLong(),
                    `in`.readFloat(),
                    `in`.readString()!!
                )
            }

            override fun newArray(size: Int): Array<HeadRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Recomputed on each read from the mutable timestamp.
     */
    override val date: Date get() {
        return TimeUtils.fromMillis(timestamp).startOfDay()
    }

    override fun getSize(): Float {
        return headSize
    }

    override fun getTimestampMillis(): Long {
        return timestamp
    }

    override val timeMillis: Long get() {
        return timestamp
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeString(trackingPointId.name)
            writeLong(profileId)
            writeLong(timestamp)
            writeFloat(headSize)
            writeString(comment)
        }
    }

}
