/*
 * Writes a Uri to Room as its string form and parses it back on read, so a null column gives a
 * null Uri.
 */
package app.oblanex.tracker.database.converters

import android.net.Uri
import androidx.room.TypeConverter

class TypeConverterUriToString {

    @TypeConverter
    fun fromUri(uri: Uri): String {
        return uri.toString()
    }

    @TypeConverter
    fun toUri(value: String?): Uri? = value?.let { Uri.parse(it) }
}
