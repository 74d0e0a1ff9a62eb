/*
 * Stores a Gender in Room as its integer code and restores it on read with Gender.fromCode.
 */
package app.oblanex.tracker.database.converters

import androidx.room.TypeConverter
import profile.Gender

class TypeConverterGenderToInt {

    @TypeConverter
    fun fromGender(value: Gender): Int {
        return value.code
    }

    @TypeConverter
    fun toGender(ids: Int): Gender {
        return Gender.fromCode(ids)
    }
}
