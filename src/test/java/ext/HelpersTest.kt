/*
 * Checks plain helpers by value: the day boundaries of a Date, unit conversions and rounding, and
 * the integer codes that Room type converters and enums store or report. Dates are built with
 * Calendar in the default time zone, so each expectation is tied to that zone rather than to a
 * fixed instant.
 */
package ext

import app.oblanex.tracker.activities.Header
import app.oblanex.tracker.database.converters.TypeConverterBreastSideToInt
import app.oblanex.tracker.database.converters.TypeConverterGenderToInt
import app.oblanex.tracker.database.converters.TypeConverterHeaderToInt
import app.ui.ext.endOfDay
import app.ui.ext.startOfDay
import enums.BreastSide
import enums.SleepPeriod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import profile.Gender
import units.VolumeUnit
import java.util.Calendar
import java.util.Date

class HelpersTest {

    private fun date(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0, second: Int = 0, ms: Int = 0): Date =
        Calendar.getInstance().apply { clear(); set(year, month, day, hour, minute, second); set(Calendar.MILLISECOND, ms) }.time

    @Test
    fun dayBoundariesHoldTheWholeDayAndNothingElse() {
        val noon = date(2024, Calendar.MARCH, 10, 12, 30)
        assertEquals(date(2024, Calendar.MARCH, 10), noon.startOfDay())
        assertEquals(date(2024, Calendar.MARCH, 10, 23, 59, 59, 999), noon.endOfDay())
        // Adding 1 ms to 23:59:59.999 reaches the next midnight, so no instant falls between two
        // days.
        assertEquals(noon.endOfDay().time + 1, date(2024, Calendar.MARCH, 11).time)

        val today = Date()
        assertTrue(today.startOfDay().isToday() && today.endOfDay().isToday)
        // The instant 1 ms before today's midnight, and the one 1 ms after today's end, both
        // belong to other days.
        assertFalse(isToday(Date(today.startOfDay().time - 1)))
        assertFalse(Date(today.endOfDay().time + 1).isToday())

        assertEquals(date(2024, Calendar.FEBRUARY, 29, 8), date(2024, Calendar.JANUARY, 31, 8).sameDayLastMonth())
    }

    @Test
    fun unitConversionsMatchTheDefinitionsAndRoundTrip() {
        assertEquals(2.2046f, 1f.kgToPounds(), 0.0001f)
        assertEquals(25.4f, 10f.inchesToCm(), 0.0001f)
        // 100 ml is 3.3814 US fluid ounces, and 1 avoirdupois ounce is 28.3495 g.
        assertEquals(3.3814f, mlToFlOz(100f), 0.0001f)
        assertEquals(28.3495f, 1f.ouncesToGrams(), 0.0001f)
        assertEquals(3.5f, poundsToKg(kgToPounds(3.5f)), 0.0001f)
        assertEquals(120f, flOzToMl(mlToFlOz(120f)), 0.001f)
        assertEquals(52.3f, 52.3f.cmToInches.inchesToCm, 0.001f)
        // Rounding -0.5749 to two places gives -0.57.
        assertEquals(-0.57f, (-0.5749f).roundTo(2))
    }

    @Test
    fun storedCodesAreStableAndRoundTrip() {
        val sides = TypeConverterBreastSideToInt()
        // BreastSide codes follow declaration order 0, 1, 2; changing them would misread rows
        // already stored.
        assertEquals(listOf(0, 1, 2), BreastSide.values().map { sides.fromBreastSide(it) })
        BreastSide.values().forEach { assertEquals(it, sides.toBreastSide(sides.fromBreastSide(it))) }
        // The two-button choice reports codes that name the side picked.
        assertEquals(BreastSide.LEFT, BreastSide.fromIndex(BreastSide.startCode()))
        assertEquals(BreastSide.RIGHT, BreastSide.fromIndex(BreastSide.endCode()))

        val genders = TypeConverterGenderToInt()
        // Gender codes start at 1, not 0.
        assertEquals(listOf(1, 2), Gender.values().map { genders.fromGender(it) })
        Gender.values().forEach { assertEquals(it, genders.toGender(genders.fromGender(it))) }
        // The last Gender code maps back to GIRL.
        assertEquals(Gender.GIRL, Gender.fromCode(Gender.endCode()))

        val headers = TypeConverterHeaderToInt()
        Header.values().forEach { assertEquals(it, headers.toHeader(headers.fromHeader(it))) }

        assertEquals(SleepPeriod.NIGHT, SleepPeriod.fromIndex(SleepPeriod.endCode()))
        SleepPeriod.values().forEach { assertEquals(it, SleepPeriod.fromValue(it.value)) }
        VolumeUnit.values().forEach { assertEquals(it, VolumeUnit.fromValue(it.value)) }
    }
}
