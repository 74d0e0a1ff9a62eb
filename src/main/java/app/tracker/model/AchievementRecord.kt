/*
 * Models one milestone record for a profile and passes it between Android components as a
 * Parcelable. The companion maps each AchievementType to its name, info, age-limit and drawable
 * resources. Callers pass a type to a companion helper, which picks a resource id through an
 * exhaustive when and, where a Context is given, reads that resource. writeToParcel and Creator
 * write and read the six fields in one fixed order, and the type is stored by constant name rather
 * than by its integer value.
 */
package app.tracker.model

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import app.tracker.model.AchievementRecord.AchievementType.*
import resources.R

/**
 * id defaults to 0, and timestamp and ageOfAchievement default to -1 when not supplied. profileId,
 * achievementId and isAchieved have no defaults, so every caller must pass them.
 */
data class AchievementRecord(
	var id: Long = 0L,
	var profileId: Long,
	val achievementId: AchievementType,
	var isAchieved: Boolean,
	var timestamp: Long = -1L,
	var ageOfAchievement: Long = -1L
) : Parcelable {
	
	/**
	 * Each constant carries an integer from 1 to 9 in declaration order. The companion helpers
	 * switch on the constant itself, not on this number.
	 */
	enum class AchievementType(val value: Int) {
		SMILE(1),
		COOING(2),
		GRASPS_OBJECTS(3),
		TURNING_OVER(4),
		RESPONDS_TO_NAME(5),
		SITS(6),
		CRAWLS(7),
		STANDS(8),
		WALKS_INDEPENDENTLY(9);
		
		companion object {
			/**
			 * Scans all constants for a matching value; first throws NoSuchElementException when
			 * none matches, for example for 0 or 10.
			 */
			fun fromValue(value: Int): AchievementType {
				return values().first { it.value == value }
			}
		}
	}
	
	companion object AchievementResources {
		@JvmField
		val CREATOR: Parcelable.Creator<AchievementRecord> = Creator()
		
		/**
		 * Each of these when blocks is exhaustive, so adding a constant to AchievementType
		 * requires a new branch here and in getInfo, getInfoAgeLimit and getIconResId.
		 */
		fun getName(id: AchievementType) = when (id) {
			SMILE -> R.string.achievement_1_name
			COOING -> R.string.achievement_2_name
			GRASPS_OBJECTS -> R.string.achievement_3_name
			TURNING_OVER -> R.string.achievement_4_name
			RESPONDS_TO_NAME -> R.string.achievement_5_name
			SITS -> R.string.achievement_6_name
			CRAWLS -> R.string.achievement_7_name
			STANDS -> R.string.achievement_8_name
			WALKS_INDEPENDENTLY -> R.string.achievement_9_name
		}
		
		fun getNameText(context: Context, id: AchievementType): String = context.resources.getString(getName(id))
		
		fun getInfo(id: AchievementType) = when (id) {
			SMILE -> R.string.achievement_1_info
			COOING -> R.string.achievement_2_info
			GRASPS_OBJECTS -> R.string.achievement_3_info
			TURNING_OVER -> R.string.achievement_4_info
			RESPONDS_TO_NAME -> R.string.achievement_5_info
			SITS -> R.string.achievement_6_info
			CRAWLS -> R.string.achievement_7_info
			STANDS -> R.string.achievement_8_info
			WALKS_INDEPENDENTLY -> R.string.achievement_9_info
		}
		
		// Info text with the age limit part shown in bold
		fun getInfoText(context: Context, id: AchievementType): Spannable {
			val ageLimitStr = context.resources.getString(getInfoAgeLimit(id))
			val infoStr = context.resources.getString(getInfo(id))
			
			val infoSpannableString = SpannableString(infoStr)
			// Only the first occurrence is bolded, and if the age text is absent the string is
			// returned with no span. For example, age text of length 8 found at index 12 gives a
			// bold span over indices 12 until 20.
			val start = infoStr.indexOf(ageLimitStr)
			if (start != -1) {
				val end = ageLimitStr.length + start
				// With SPAN_INCLUSIVE_INCLUSIVE, text later inserted at either edge of the range
				// is also bold.
				val boldSpan = StyleSpan(Typeface.BOLD)
				infoSpannableString.setSpan(
					boldSpan,
					start,
					end,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
				)
			}
			return infoSpannableString
		}
		
		fun getInfoAgeLimit(id: AchievementType) = when (id) {
			SMILE -> R.string.achievement_1_age
			COOING -> R.string.achievement_2_age
			GRASPS_OBJECTS -> R.string.achievement_3_age
			TURNING_OVER -> R.string.achievement_4_age
			RESPONDS_TO_NAME -> R.string.achievement_5_age
			SITS -> R.string.achievement_6_age
			CRAWLS -> R.string.achievement_7_age
			STANDS -> R.string.achievement_8_age
			WALKS_INDEPENDENTLY -> R.string.achievement_9_age
		}
		
		fun getAgeLimitText(context: Context, id: AchievementType): String = context.resources.getString(getInfoAgeLimit(id))
		
		/**
		 * Builds a new mutable list on every call, in enum declaration order, so a caller can
		 * change it without affecting other callers.
		 */
		fun getAllTypes(): ArrayList<AchievementType> = arrayListOf(
			SMILE,
			COOING,
			GRASPS_OBJECTS,
			TURNING_OVER,
			RESPONDS_TO_NAME,
			SITS,
			CRAWLS,
			STANDS,
			WALKS_INDEPENDENTLY
		)
		
		fun getIconResId(id: AchievementType) = when (id) {
			SMILE -> R.drawable.achievement_smile
			COOING -> R.drawable.achievement_cooing
			GRASPS_OBJECTS -> R.drawable.achievement_grasps_objects
			RESPONDS_TO_NAME -> R.drawable.achievement_responds_to_name
			SITS -> R.drawable.achievement_sits
			STANDS -> R.drawable.achievement_stands
			TURNING_OVER -> R.drawable.achievement_turning_over
			CRAWLS -> R.drawable.achievement_crawls
			WALKS_INDEPENDENTLY -> R.drawable.achievement_walks_independently
		}
		
		/**
		 * The !! throws NullPointerException if ContextCompat returns no drawable for the id.
		 */
		fun getIcon(context: Context, id: AchievementType): Drawable = ContextCompat.getDrawable(context, getIconResId(id))!!
	}
	
	override fun describeContents() = 0
	
	/**
	 * The write order here must match the read order in Creator.createFromParcel. The boolean is
	 * written as 1 or 0.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeLong(profileId)
		// The type is stored by constant name, so renaming a constant breaks reading parcels
		// written under the old name.
		dest.writeString(achievementId.name)
		dest.writeInt(if (isAchieved) 1 else 0)
		dest.writeLong(timestamp)
		dest.writeLong(ageOfAchievement)
	}
	
	override fun toString() = "AchievementRecord(id=$id, profileId=$profileId, achievementId=$achievementId, isAchieved=$isAchieved, timestamp=$timestamp, ageOfAchievement=$ageOfAchievement)"
	
	class Creator : Parcelable.Creator<AchievementRecord> {
		override fun createFromParcel(parcel: Parcel): AchievementRecord {
			// valueOf throws IllegalArgumentException for an unknown name, and the !! throws if
			// the string read back is null.
			return AchievementRecord(
				id = parcel.readLong(),
				profileId = parcel.readLong(),
				achievementId = AchievementType.valueOf(parcel.readString()!!),
				isAchieved = parcel.readInt() != 0,
				timestamp = parcel.readLong(),
				ageOfAchievement = parcel.readLong()
			)
		}
		
		override fun newArray(size: Int): Array<out AchievementRecord?> {
			return arrayOfNulls(size)
		}
	}
}
