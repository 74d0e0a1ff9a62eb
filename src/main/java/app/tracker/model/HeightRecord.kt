/*
 * Holds one height measurement for a profile, with a photo Uri that defaults to a bundled
 * drawable, and carries it across Android components as a Parcelable. create fills in the current
 * time, an empty comment and the default photo, and it replaces a zero height with a fallback.
 * Unlike HeadRecord, the Parcel layout puts comment before the measurement, so writeToParcel and
 * CREATOR must be changed together.
 */
package app.tracker.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.LanguageDialog
import app.tracking.SizedRecord
import app.ui.ext.TimeUtils
import app.ui.ext.startOfDay
import java.util.Date
import ui.ItemModel

data class HeightRecord(
    override val id: Long = 0,
    override val trackingPointId: TrackingPoint.TrackingPointType = TrackingPoint.TrackingPointType.HEIGHT,
    val profileId: Long,
    override var timestamp: Long,
    var comment: String,
    var height: Float,
    var photoUri: Uri = Companion.defaultPhotoUri
) : Parcelable, TimedRecord, SizedRecord, ItemModel {

    companion object {

        /**
         * The JvmName gives the getter a distinct JVM name, since the default getter name would
         * clash with the explicit getDefaultPhotoUri function below.
         */
        @get:JvmName("defaultPhotoUri") val defaultPhotoUri = Uri.parse("android.resource://app.oblanex.tracker/drawable/ic_empty_state_image")

        fun getDefaultPhotoUri(): Uri = defaultPhotoUri


        /**
         * A nonzero height is kept, so 48.5 stays 48.5, while 0 becomes 50 for every country code;
         * photoUri is left at its default.
         */
        fun create(profileId: Long, height: Float): HeightRecord {
            val countryCode = LanguageDialog.getCountryCode(App.getAppContext())
            // Every country currently gets the same default height
            val size = height.takeIf { it != 0.0f } ?: when (countryCode) {
                "USA" -> 50f
                "AUS" -> 50f
                "GBR" -> 50f
                else -> 50f
            }
            return HeightRecord(
                profileId = profileId, timestamp = System.currentTimeMillis(), comment = "", height = size
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<HeightRecord> {
            // readParcelable is given this class's loader to rebuild the Uri, and the !! throws if
            // a null Uri was written.
            override fun createFromParcel(parcel: Parcel): HeightRecord {
                return HeightRecord(
                    parcel.readLong(),
                    TrackingPoint.TrackingPointType.valueOf(parcel.readString()!!),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readParcelable<Uri>(HeightRecord::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<HeightRecord?> {
                return arrayOfNulls(size)
            }
        }

    }

    override val date: Date get() {
        return app.ui.ext.TimeUtils.fromMillis(timestamp).startOfDay()
    }

    override fun getSize(): Float {
        return height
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

    /**
     * Writes in the order CREATOR reads: id, type name, profileId, timestamp, comment, height,
     * then photoUri with the caller's flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(trackingPointId.name)
        parcel.writeLong(profileId)
        parcel.writeLong(timestamp)
        parcel.writeString(comment)
        parcel.writeFloat(height)
        parcel.writeParcelable(photoUri, flags)
    }

}
