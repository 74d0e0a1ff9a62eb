/*
 * Holds one profile's meal entry as six food-group amounts plus a free-text comment, and lets it
 * travel between Android components as a Parcelable. writeToParcel and the private ParcelCreator
 * must handle the same fields in the same order: id, type name, profile, timestamp, the six
 * amounts, then the comment. The timestamp can be changed, and date, timeMillis and
 * timestampMillis all read it, so an edit shows up in all three. Factory.create builds an entry
 * that has not been stored yet, with id 0, stamped with the current clock.
 */
package app.tracker.model

import android.os.Parcel
import android.os.Parcelable
import app.ui.ext.TimeUtils
import app.ui.ext.startOfDay
import java.util.Date
import ui.Identifiable

data class MealRecord(override val id: Long = 0L,
                      override val trackingPointId: TrackingPoint.TrackingPointType = TrackingPoint.TrackingPointType.MEAL,
                      val profileId: Long,
                      var timestamp: Long,
                      var fruitValue: Float,
                      var grainsValue: Float,
                      var vegetablesValue: Float,
                      var dairyValue: Float,
                      var meatProteinValue: Float,
                      var otherValue: Float,
                      var comment: String) : Parcelable, TimedRecord, Identifiable {


    /**
     * Day-level date made by cutting the timestamp to the start of its day, so meals at 08:00 and
     * 19:30 on the same day give equal dates.
     */
    override val date: Date
        get() = TimeUtils.toDate(timestampMillis).startOfDay()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        // The enum is written by its name and read back with valueOf, so renaming a constant makes
        // parcels written under the old name fail to read.
        out.writeString(trackingPointId.name)
        out.writeLong(profileId)
        out.writeLong(timestampMillis)
        out.writeFloat(fruitValue)
        out.writeFloat(grainsValue)
        out.writeFloat(vegetablesValue)
        out.writeFloat(dairyValue)
        out.writeFloat(meatProteinValue)
        out.writeFloat(otherValue)
        out.writeString(comment)
    }

    override fun describeContents(): Int = 0

    companion object Factory {
        @JvmField
        val CREATOR: Parcelable.Creator<MealRecord> = ParcelCreator()

        /**
         * Gives the MEAL type, all six amounts at zero and an empty comment; only the profile has
         * to be supplied.
         */
        fun create(profileId: Long) =
                MealRecord(
                        timestamp = System.currentTimeMillis(),
                        profileId = profileId,
                        fruitValue = 0f,
                        grainsValue = 0f,
                        vegetablesValue = 0f,
                        dairyValue = 0f,
                        meatProteinValue = 0f,
                        otherValue = 0f,
                        comment = ""
                )
    }

    private class ParcelCreator : Parcelable.Creator<MealRecord> {

        /**
         * Reads fields in exactly the order writeToParcel writes them; the !! on both strings
         * relies on those fields being non-null Strings when written.
         */
        override fun createFromParcel(source: Parcel): MealRecord =
                MealRecord(
                        id = source.readLong(), //Long,
                        trackingPointId = TrackingPoint.TrackingPointType.valueOf(source.readString()!!),
                        profileId = source.readLong(), //Long,
                        timestamp = source.readLong(), //Long,
                        fruitValue = source.readFloat(), //Float,
                        grainsValue = source.readFloat(), //Float,
                        vegetablesValue = source.readFloat(), //Float,
                        dairyValue = source.readFloat(), //Float,
                        meatProteinValue = source.readFloat(), //Float,
                        otherValue = source.readFloat(), //Float,
                        comment = source.readString()!!//String
                )

        override fun newArray(size: Int): Array<out MealRecord?> = arrayOfNulls(size)
    }


    val timestampMillis: Long
        get() = timestamp

    override val timeMillis: Long
        get() = timestamp


    /**
     * Plain sum of the six amounts with no weighting, e.g. 1.5 fruit plus 2 grains with the rest
     * at zero gives 3.5; MealType.weight plays no part here.
     */
    val totalValue: Float
        get() = fruitValue + grainsValue + vegetablesValue + dairyValue + meatProteinValue + otherValue

}
