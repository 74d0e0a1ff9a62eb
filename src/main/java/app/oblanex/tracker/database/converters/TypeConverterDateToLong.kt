/*
 * Stores a Date in Room as epoch milliseconds and builds a new Date from that Long on read.
 */
package app.oblanex.tracker.database.converters

import androidx.room.TypeConverter
import java.util.Date

class TypeConverterDateToLong {

    @TypeConverter
    fun fromDate(date: Date): Long {
        return date.time
    }

    @TypeConverter
    fun toDate(millisSinceEpoch: Long): Date {
        return Date(millisSinceEpoch)
    }
}
