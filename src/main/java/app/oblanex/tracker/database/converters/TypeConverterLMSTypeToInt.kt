/*
 * Stores a PercentileType in Room as its integer code and restores it through
 * PercentileType.fromCode when read.
 */
package app.oblanex.tracker.database.converters

import androidx.room.TypeConverter
import app.tracking.PercentileType

class TypeConverterLMSTypeToInt {

    @TypeConverter
    fun fromLMSType(value: PercentileType): Int {
        return value.code
    }

    @TypeConverter
    fun toLMSType(ids: Int): PercentileType {
        return PercentileType.fromCode(ids)
    }
}
