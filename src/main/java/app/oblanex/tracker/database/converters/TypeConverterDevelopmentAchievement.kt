package app.oblanex.tracker.database.converters

import androidx.room.TypeConverter
import model.DevelopmentAchievement

class TypeConverterDevelopmentAchievement {

    @TypeConverter
    fun fromAchievementId(value: DevelopmentAchievement.AchievementId): Int {
        // The achievement id's numeric value is persisted; existing rows depend on each value
        // staying fixed.
        return value.value
    }

    @TypeConverter
    fun toAchievementId(achievementId: Int): DevelopmentAchievement.AchievementId {
        return DevelopmentAchievement.AchievementId.fromValue(achievementId)
    }
}
