/*
 * Parcelable record pairing an age, gender and PercentileType with three float values: dataL,
 * dataM and dataS.
 */
package app.tracking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import profile.Gender

@Parcelize
data class Percentile(val age: Float,
                      val gender: Gender,
                      val type: PercentileType,
                      val dataL: Float,
                      val dataM: Float,
                      val dataS: Float) : Parcelable
