/*
 * Holds one weight entry for a profile: a millisecond timestamp exposed under several interface
 * names, the weight, and a comment. It is written into a Parcel field by field, and CREATOR
 * rebuilds it in the same order. The date property cuts the timestamp back to the start of its
 * day, and the companion factories stamp a new record with the current time.
 */
package app.tracker.model

import android.os.Parcel
import android.os.Parcelable
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.LanguageDialog
import app.tracking.TrackingRecord
import app.ui.ext.TimeUtils
import app.ui.ext.startOfDay
import java.util.Date
import ui.Identifiable

data class WeightRecord(
        override val id: Long = 0,
        override val trackingPointId: TrackingPoint.TrackingPointType = TrackingPoint.TrackingPointType.WEIGHT,
        val profileId: Long,
        override var timestamp: Long,
        override var weight: Float,
        var comment: String
) : Parcelable, TimedRecord, TrackingRecord, Identifiable{

    override fun getTimestampLong(): Long {
        return this.timestamp
    }

    val timestampMillis: Long get() = this.timestamp
    override val timeMillis: Long get() = this.timestamp

    val weightValue: Float get() = this.weight

    /**
     * The field order here must match the reads in createFromParcel. Changing one side alone
     * shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // The type is written by its enum name and read back through valueOf, which throws if the
        // name is not a current constant.
        parcel.writeString(trackingPointId.name)
        parcel.writeLong(profileId)
        parcel.writeLong(timestamp)
        parcel.writeFloat(weight)
        parcel.writeString(comment)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Cut back to the start of the day, so entries made at 09:00 and 21:00 on the same day share
     * one date.
     */
    override val date: Date
        get() = TimeUtils.fromMillis(timestamp).startOfDay()

    companion object {

        fun create(profileId: Long, weight: Float) = createNow(profileId, weight)

        // Both branches build the record the same way: id 0, the current time, an empty comment,
        // and a zero weight replaced by 3.4f. Any non-zero weight, negative ones included, is kept
        // as given.
        fun createNow(profileId: Long, weight: Float): WeightRecord {
            val app = App.getAppContext()
            val country = LanguageDialog.getCountryCode(app)

            var normalizedWeight = weight
            if(country == "USA"){
                val millis = System.currentTimeMillis()
                // Fall back to a default weight when none was given
                if(normalizedWeight == 0f) {
                    normalizedWeight = 3.4f
                }
                return WeightRecord(0,TrackingPoint.TrackingPointType.WEIGHT, profileId, millis, normalizedWeight, "")
            } else{
                val millis = System.currentTimeMillis()
                if(normalizedWeight == 0f) {
                    normalizedWeight = 3.4f
                }
                return WeightRecord(0,TrackingPoint.TrackingPointType.WEIGHT, profileId, millis, normalizedWeight, "")
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<WeightRecord> = object : Parcelable.Creator<WeightRecord> {
            override fun createFromParcel(parel: Parcel): WeightRecord {
                return WeightRecord(
                        parel.readLong(),
                        TrackingPoint.TrackingPointType.valueOf(parel.readString()!!),
                        parel.readLong(),
                        parel.readLong(),
                        parel.readFloat(),
                        parel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<WeightRecord?> {
                return arrayOfNulls(size)
            }
        }
    }
}
