package app.tracker.model

import android.os.Parcel
import android.os.Parcelable
import app.oblanex.tracker.managers.PrefsManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.ext.asDate
import app.ui.ext.startOfDay
import enums.BreastSide
import ui.Identifiable
import java.util.Date

/**
 * Data class representing a breastfeeding session with left and right breast durations.
 *
 * This class tracks a complete breastfeeding session including timing information for both
 * breasts, the last used side, and optional notes.
 *
 * Implements TimedRecord and Identifiable interfaces.
 *
 * @property id Unique identifier for this breastfeeding record
 * @property trackingPointId Always BREASTFEEDING for breastfeeding records
 * @property profileId ID of the baby profile this record belongs to
 * @property endTime The time when the feeding session ended (milliseconds since epoch)
 * @property lastSide The last breast side used in this session
 * @property leftDuration Total time spent on left breast in milliseconds
 * @property rightDuration Total time spent on right breast in milliseconds
 * @property comment Optional user notes or observations
 *
 * @see BreastSide for breast side options
 * @see TimedRecord for timing requirements
 */
data class BreastfeedingRecord(
    override val id: Long = 0,
    override val trackingPointId: TrackingPoint.TrackingPointType = TrackingPoint.TrackingPointType.BREASTFEEDING,
    val profileId: Long,
    var endTime: Long,
    var lastSide: BreastSide,
    var leftDuration: Long,
    var rightDuration: Long,
    var comment: String
) : Parcelable, TimedRecord, Identifiable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BreastfeedingRecord> = BreastfeedingRecordCreator()

        /**
         * Creates a new breastfeeding record with default settings.
         */
        fun startNew(profileId: Long): BreastfeedingRecord {
            // Both durations start at 0, so startTime equals endTime until time is added.
            return BreastfeedingRecord(
                profileId = profileId,
                endTime = System.currentTimeMillis(),
                lastSide = BreastSide.NONE,
                leftDuration = 0L,
                rightDuration = 0L,
                comment = ""
            )
        }

        /**
         * Creates a new breastfeeding record from the stored side intervals.
         *
         * The end time is the end of the last interval of the given side, or the
         * current time if there is none; durations are summed per breast.
         */
        fun createFromHistory(
            profileId: Long, lastBreastSide: BreastSide
        ): BreastfeedingRecord {
            // Despite the name, this is the interval list for lastBreastSide. Each pair is read as
            // (start, end), and the end of its last pair becomes endTime.
            val leftSideList =
                PrefsManager.getListOfDurations(profileId, lastBreastSide) ?: mutableListOf()
            // With no stored intervals for that side, the current time is used instead.
            val startTime = if (leftSideList.isNotEmpty()) leftSideList.last().second else System.currentTimeMillis()
            // Each pair adds end minus start. For example (1000, 4000) and (5000, 6000) sum to
            // 4000 ms; a null list gives 0.
            val leftDuration =
                PrefsManager.getListOfDurations(profileId, BreastSide.LEFT)?.sumOf { it.second - it.first }
                    ?: 0L
            val rightDuration = PrefsManager.getListOfDurations(profileId, BreastSide.RIGHT)
                ?.sumOf { it.second - it.first } ?: 0L
            return BreastfeedingRecord(
                profileId = profileId,
                endTime = startTime,
                lastSide = lastBreastSide,
                leftDuration = leftDuration,
                rightDuration = rightDuration,
                comment = ""
            )
        }

        /**
         * Creates a new breastfeeding record from saved timer states.
         *
         * Restores the side durations and the current side stored by [PrefsManager];
         * the end time is left at 0.
         *
         * @param profileId ID of the baby profile
         * @return BreastfeedingRecord restored from saved state
         */
        fun restoreFromPreferences(
            profileId: Long
        ): BreastfeedingRecord {

            val leftSideList =
                PrefsManager.getListOfDurations(profileId, BreastSide.LEFT) ?: mutableListOf()

            // The left list is logged to crash reports before it is summed, together with a second
            // fresh read from preferences.
            FirebaseCrashlytics.getInstance().log(
                "On case NullPointerException here is the leftSideList: ${leftSideList} ; and the list from preferences ${PrefsManager.getListOfDurations(profileId, BreastSide.LEFT)} "
            )

            // The fallback to an empty list above makes this 0 when nothing is stored.
            val leftDuration = leftSideList.sumOf { it.second - it.first }
            val rightDuration = PrefsManager.getListOfDurations(profileId, BreastSide.RIGHT)
                ?.sumOf { it.second - it.first } ?: 0L
            val lastSide = PrefsManager.getCurrentBreastfeedingSide(profileId)

            // endTime of 0 makes startTime negative until the caller sets a real end time.
            return BreastfeedingRecord(
                profileId = profileId,
                endTime = 0L,
                lastSide = lastSide,
                leftDuration = leftDuration,
                rightDuration = rightDuration,
                comment = ""
            )
        }
    }

    override val date: Date
        get() = endTime.asDate().startOfDay()

    override val timeMillis: Long
        get() = endTime

    /**
     * The start is derived by counting back both durations from the end. For example, endTime
     * 10000 with left 3000 and right 2000 gives 5000.
     */
    val startTime: Long
        get() = (endTime - (leftDuration + rightDuration))

    val totalDuration: Long
        get() = leftDuration + rightDuration

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeString(trackingPointId.name)
            writeLong(profileId)
            writeLong(endTime)
            writeString(lastSide.name)
            writeLong(leftDuration)
            writeLong(rightDuration)
            writeString(comment)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class BreastfeedingRecordCreator : Parcelable.Creator<BreastfeedingRecord> {
        override fun createFromParcel(source: Parcel): BreastfeedingRecord {
            // Reads must follow writeToParcel exactly; endTime and the two durations are
            // positional longs, so misordering them mixes the values without any error.
            return BreastfeedingRecord(
                source.readLong(),
                TrackingPoint.TrackingPointType.valueOf(source.readString()!!),
                source.readLong(),
                source.readLong(),
                BreastSide.valueOf(source.readString()!!),
                source.readLong(),
                source.readLong(),
                source.readString()!!
            )
        }
        override fun newArray(size: Int): Array<BreastfeedingRecord?> {
            return arrayOfNulls(size)
        }
    }
}
