/*
 * Maps a BreastSide to its integer code for storage and back through BreastSide.fromCode on load.
 */
package app.oblanex.tracker.database.converters

import androidx.room.TypeConverter
import enums.BreastSide

class TypeConverterBreastSideToInt {

    @TypeConverter
    fun fromBreastSide(value: BreastSide): Int {
        return value.code
    }

    @TypeConverter
    fun toBreastSide(ids: Int): BreastSide {
        return BreastSide.fromCode(ids)
    }
}
