/*
 * Carries a z-score and its percentile through a Parcel, with key and value as aliases for the two
 * fields.
 */
package app.tracker.model

import android.os.Parcel
import android.os.Parcelable

data class ZScore(
        val zScore: Float,
        val percentile: Float
) : Parcelable {

    /** The table's key (z rounded as GrowthCalculator rounds it) and value (percentile). */
    val key: Float get() = zScore
    val value: Float get() = percentile

    /**
     * zScore is written before percentile, the same order createFromParcel reads them in. Both are
     * plain floats, so no null handling is needed on either side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(zScore)
        parcel.writeFloat(percentile)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZScore> {
            override fun createFromParcel(parcel: Parcel): ZScore {
                return ZScore(
                        parcel.readFloat(),
                        parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<ZScore?> {
                return arrayOfNulls(size)
            }
        }
    }
}
