/*
 * Stores a Header in Room as its integer code and reads it back through Header.fromCode.
 */
package app.oblanex.tracker.database.converters

import androidx.room.TypeConverter
import app.oblanex.tracker.activities.Header

class TypeConverterHeaderToInt {

    @TypeConverter
    fun fromHeader(value: Header): Int {
        return value.code
    }

    @TypeConverter
    fun toHeader(ids: Int): Header {
        return Header.fromCode(ids)
    }
}
