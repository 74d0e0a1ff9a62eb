/*
 * Checks three Room type converters by round trip: a map of alarm days through a text column, a
 * Uri through a string, and PercentileType through its int code. It also checks that null maps to
 * an empty string and that an unknown code throws.
 */
package app.oblanex.tracker.database.converters

import android.app.Application
import android.net.Uri
import app.tracking.PercentileType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TypeConvertersTest {

    @Test
    fun alarmDaysSurviveTheirJsonColumnWithIntKeys() {
        val converter = TypeConverterAlarmDays()
        val days = mapOf(1 to 30, 7 to 45)
        // Both keys and values are ints, and after parsing they must come back as Int rather than
        // some other number type.
        val column = converter.listOfIdsToString(days)
        assertEquals(days, converter.stringToListOfIds(column))
        assertEquals("", converter.listOfIdsToString(null))
    }

    @Test
    fun photoUriIsStoredInFull() {
        val converter = TypeConverterUriToString()
        val uri = Uri.parse("content://app.oblanex.tracker/photos/12?size=large")
        assertEquals(uri, converter.toUri(converter.fromUri(uri)))
    }

    @Test
    fun percentileTypeIsStoredAsItsCode() {
        val converter = TypeConverterLMSTypeToInt()
        PercentileType.values().forEach { assertEquals(it, converter.toLMSType(converter.fromLMSType(it))) }
    }

    @Test(expected = NoSuchElementException::class)
    fun unknownPercentileCodeIsRefused() {
        // Code 99 matches no PercentileType, and the converter throws NoSuchElementException.
        TypeConverterLMSTypeToInt().toLMSType(99)
    }
}
