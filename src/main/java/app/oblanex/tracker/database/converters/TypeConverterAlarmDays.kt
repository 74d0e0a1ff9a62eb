/*
 * Stores an Int-to-Int map in Room as Gson JSON text and reads it back; a null map is written as
 * an empty string.
 */
package app.oblanex.tracker.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class TypeConverterAlarmDays {
    private val gson = Gson()

    @TypeConverter
    fun listOfIdsToString(globalWords: Map<Int, Int>?): String = globalWords?.let {
        gson.toJson(it)
    } ?: ""

    @TypeConverter
    fun stringToListOfIds(value: String?): Map<Int, Int>? {
        // Anonymous subclass keeps the generic map type for Gson
        val listType: Type = object : TypeToken<Map<Int, Int?>?>() {}.type
        // Gson returns null for null or empty text, so a stored empty string reads back as a null
        // map.
        return gson.fromJson(value, listType)
    }
}
