/*
 * Persists an AchievementType as its integer value property and resolves stored integers back with
 * AchievementType.fromValue.
 */
package app.oblanex.tracker.database.converters

import androidx.room.TypeConverter
import app.tracker.model.AchievementRecord.AchievementType

class TypeConverterDevelopmentAchievement {

    @TypeConverter
    fun fromAchievementId(value: AchievementType): Int {
        return value.value
    }

    @TypeConverter
    fun toAchievementId(achievementId: Int): AchievementType {
        return AchievementType.fromValue(achievementId)
    }
}
