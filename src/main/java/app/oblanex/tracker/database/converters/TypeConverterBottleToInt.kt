/*
 * Stores a BottleType in Room as its integer code and rebuilds it through BottleType.fromCode when
 * read.
 */
package app.oblanex.tracker.database.converters

import androidx.room.TypeConverter
import app.tracker.model.BottleType

class TypeConverterBottleToInt {

    @TypeConverter
    fun fromBottleType(value: BottleType): Int {
        return value.code
    }

    @TypeConverter
    fun toBottleType(ids: Int): BottleType {
        return BottleType.fromCode(ids)
    }
}
