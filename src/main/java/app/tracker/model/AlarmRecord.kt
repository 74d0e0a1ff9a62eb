/*
 * Models a reminder alarm tied to one TrackingPointType and passes it between Android components
 * as a Parcelable. The companion builds default REPEAT alarms and maps each AlarmType to a label
 * string resource read through a Context. writeToParcel and Creator.createFromParcel must agree on
 * field order. The days map is written as a count followed by that many key/value integer pairs.
 */
package app.tracker.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.oblanex.tracker.reminders.AlarmUtils
import app.tracker.model.TrackingPoint.TrackingPointType
import java.time.DayOfWeek
import kotlin.time.Duration.Companion.hours
import resources.R

/**
 * triggerTime defaults to 2 hours in milliseconds, 7,200,000. days maps each ISO day number,
 * Monday 1 through Sunday 7, to 1. comment has no default, so every construction must supply it.
 */
data class AlarmRecord(
	var id: Int = 0,
	var trackingPointId: TrackingPointType,
	var alarmType: AlarmType,
	var triggerTime: Long = 2.hours.inWholeMilliseconds,
	var isEnabled: Boolean = false,
	var elapsedTime: Long = -1L,
	var timestamp: Long = -1L,
	var days: Map<Int, Int> = mapOf(
		DayOfWeek.MONDAY.value to 1,
		DayOfWeek.TUESDAY.value to 1,
		DayOfWeek.WEDNESDAY.value to 1,
		DayOfWeek.THURSDAY.value to 1,
		DayOfWeek.FRIDAY.value to 1,
		DayOfWeek.SATURDAY.value to 1,
		DayOfWeek.SUNDAY.value to 1
	),
	var comment: String
) : Parcelable {

	/**
	 * Fills every other field with its default, and the description becomes comment.
	 */
	constructor(type: TrackingPointType, alarmType: AlarmType, description: String) : this(trackingPointId = type, alarmType = alarmType, comment = description)

	enum class AlarmType(private val value: Int) {
		WEEK(11),
		REPEAT(22),
		ONE_TIME(33);

		companion object
	}

	companion object AlarmFactory {
		@JvmField
		val CREATOR: Parcelable.Creator<AlarmRecord> = Creator()

		/**
		 * elapsedTime and timestamp both get the same nineAm value from the scheduler, comment is
		 * empty, and the remaining fields keep their defaults.
		 */
		fun createDefault(trackingPointId: TrackingPointType) = AlarmRecord(
			trackingPointId = trackingPointId,
			alarmType = AlarmType.REPEAT,
			elapsedTime = AlarmUtils.scheduler.nineAm,
			timestamp = AlarmUtils.scheduler.nineAm,
			comment = ""
		)

		fun getAlarmTimeHint(type: AlarmType): Int = when (type) {
			AlarmType.ONE_TIME -> R.string.simple_alarm
			AlarmType.REPEAT -> R.string.every_day_alarm
			AlarmType.WEEK -> R.string.every_week_alarm
		}

		fun getTypeHint(context: Context, type: AlarmType): String = context.resources.getString(getAlarmTimeHint(type))

		/**
		 * create and getLabel only forward to createDefault and getTypeHint.
		 */
		fun create(trackingPointId: TrackingPointType) = createDefault(trackingPointId)
		fun getLabel(context: Context, type: AlarmType) = getTypeHint(context, type)
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(id)
		// Both enums are stored by constant name and read back with valueOf, which throws
		// IllegalArgumentException for an unknown name.
		dest.writeString(trackingPointId.name)
		dest.writeString(alarmType.name)
		dest.writeLong(triggerTime)
		dest.writeInt(if (isEnabled) 1 else 0)
		dest.writeLong(elapsedTime)
		dest.writeLong(timestamp)
		// Days are written as their count followed by key/value pairs
		dest.writeInt(days.size)
		for ((day, value) in days) {
			dest.writeInt(day)
			dest.writeInt(value)
		}
		dest.writeString(comment)
	}

	override fun toString() = "AlarmRecord(id=$id, isEnabled=$isEnabled, timestamp=$timestamp)"

	class Creator : Parcelable.Creator<AlarmRecord> {
		override fun createFromParcel(parcel: Parcel): AlarmRecord {
			val id = parcel.readInt()
			val trackingPointId = TrackingPointType.valueOf(parcel.readString()!!)
			val alarmType = AlarmType.valueOf(parcel.readString()!!)
			val triggerTime = parcel.readLong()
			val isEnabled = parcel.readInt() != 0
			val elapsedTime = parcel.readLong()
			val timestamp = parcel.readLong()
			val daysCount = parcel.readInt()
			// LinkedHashMap keeps the pairs in the order they were written, and a count of 0
			// yields an empty map.
			val days = LinkedHashMap<Int, Int>(daysCount)
			for (i in 0 until daysCount) {
				days.put(parcel.readInt(), parcel.readInt())
			}
			val comment = parcel.readString()!!
			// These arguments are positional, so they must follow the primary constructor's
			// parameter order exactly.
			return AlarmRecord(id, trackingPointId, alarmType, triggerTime, isEnabled, elapsedTime, timestamp, days, comment)
		}

		override fun newArray(size: Int): Array<out AlarmRecord?> {
			return arrayOfNulls(size)
		}
	}
}
