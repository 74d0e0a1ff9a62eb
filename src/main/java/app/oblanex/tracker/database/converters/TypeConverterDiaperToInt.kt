/*
 * Persists a DiaperType as its integer code and turns stored codes back into types through
 * DiaperType.fromCode.
 */
package app.oblanex.tracker.database.converters

import androidx.room.TypeConverter
import app.tracker.model.DiaperType

class TypeConverterDiaperToInt {

    @TypeConverter
    fun fromDiaperType(value: DiaperType): Int {
        return value.code
    }

    @TypeConverter
    fun toDiaperType(ids: Int): DiaperType {
        return DiaperType.fromCode(ids)
    }
}
