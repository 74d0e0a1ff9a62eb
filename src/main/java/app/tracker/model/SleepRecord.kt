/*
 * Holds one sleep span for a profile: the sleep period, the start and end times and a note. The
 * end time drives the record's day, timeMillis and timestampMillis, and duration is the gap
 * between end and start. Records come from create, from the timer's selected entry, or from a
 * Parcel written by writeToParcel in a fixed field order.
 */
package app.tracker.model

import android.os.Parcel
import android.os.Parcelable
import app.oblanex.tracker.services.ServiceTimer
import enums.SleepPeriod
import app.ui.ext.TimeUtils.fromMillis
import app.ui.ext.startOfDay
import java.util.Date
import ui.Identifiable

/**
 * Record class which describe single sleep [SleepRecord.sleepPeriod]
 */
data class SleepRecord(

    override var id: Long = 0,

    override val trackingPointId: TrackingPoint.TrackingPointType = TrackingPoint.TrackingPointType.SLEEP,

    var profileId: Long,

    var sleepPeriod: SleepPeriod,

    var startTime: Long,

    var endTime: Long,

    var comment: String

) : Parcelable, TimedRecord, Identifiable {

    /**
     * The day comes from endTime, not startTime, so a span that crosses into a new day belongs to
     * the day it ended on.
     */
    override val date: Date
        get() = startOfDay(fromMillis(endTime))

    override val timeMillis: Long
        get() = timestampMillis

    val timestampMillis: Long
        get() = endTime

    val endTimeMillis: Long
        get() = endTime

    /**
     * Milliseconds between end and start, for example start 1000 and end 4600 give 3600. It is
     * negative if endTime is set before startTime.
     */
    val duration: Long
        get() = endTime - startTime

    override fun describeContents() = 0

    /**
     * Field order here is the format createFromParcel reads back. Any write that is moved or added
     * must be mirrored there, or later reads land on the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(trackingPointId.name)
        out.writeLong(profileId)
        out.writeString(sleepPeriod.name)
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeString(comment)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SleepRecord> = object : Parcelable.Creator<SleepRecord> {

            override fun createFromParcel(p: Parcel) =
                SleepRecord(
                    p.readLong(),
                    TrackingPoint.TrackingPointType.valueOf(p.readString()!!),
                    p.readLong(),
                    SleepPeriod.valueOf(p.readString()!!),
                    p.readLong(),
                    p.readLong(),
                    p.readString()!!
                )

            override fun newArray(size: Int): Array<SleepRecord?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads the clock twice, so endTime equals startTime or trails it by a few milliseconds,
         * and duration starts at or near zero.
         */
        fun create(profileId: Long, period: SleepPeriod): SleepRecord {
            val dateStart = System.currentTimeMillis()
            val dateEnd = System.currentTimeMillis()

            return SleepRecord(
                profileId = profileId,
                sleepPeriod = period,
                startTime = dateStart,
                endTime = dateEnd,
                comment = ""
            )
        }

        /**
         * Copies the period, start and end from ServiceTimer's selected entry. Each !! throws
         * NullPointerException if no entry is selected when this runs.
         */
        fun createFromTimer(profileId: Long): SleepRecord {
            return SleepRecord(
                profileId = profileId,
                sleepPeriod = ServiceTimer.selectedEntryLiveData.value!!.sleepPeriod,
                startTime = ServiceTimer.selectedEntryLiveData.value!!.startSleep,
                endTime = ServiceTimer.selectedEntryLiveData.value!!.endSleep,
                comment = ""
            )
        }
    }
}
