/*
 * Formats string resources the way callers do and checks the argument order and count they accept.
 * It checks that each milestone's info text contains its age text. It also checks that the app
 * theme resolves every colour attribute the code reads to a colour value, and that two text and
 * background pairs differ.
 */
package resources

import android.app.Application
import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * String.format fails when a resource asks for more arguments than are passed, so each call
     * here checks the count as well as the order.
     */
    private fun format(id: Int, vararg args: Any) = String.format(context.getString(id), *args)

    @Test
    fun formatStringsTakeTheArgumentsTheirCallersPass() {
        assertEquals("08:00 – 09:30", format(StringRes.format_start_end_period, "08:00", "09:30"))
        assertEquals("Duration: 5 min", format(StringRes.format_string_colon_and_value, "Duration", "5 min"))
        assertEquals("a\nb", format(StringRes.format_two_lines, "a", "b"))
        assertEquals("3 kg", format(StringRes.value_with_unit, "3", "kg"))
        assertEquals("1 lb 2 oz", format(StringRes.value_pair_with_units, "1", "lb", "2", "oz"))
        // Three resource ids that must share the same two-argument layout.
        for (id in listOf(StringRes.value_coma_duration_ago, R.string.valueComaDurationAgo, R.string.format_value_coma_duration_ago)) {
            assertEquals("120 ml, 2 h ago", format(id, "120 ml", "2 h ago"))
        }
        for (id in listOf(
            StringRes.format_diary_item_breast_left, StringRes.diary_item_breast_right, R.string.format_diary_item_pumped_volume,
            R.string.format_diary_item_meal_total, StringRes.breastfeedingLeftSide, R.string.pumping_last_side_right,
            R.string.value_with_empty_space_for_autoresize, R.string.ss_args, R.string.amount_with_format,
            StringRes.emptySpaceForAutoresize, StringRes.formatEmptySpaceForAutoresize,
        )) {
            // Only containment is checked, since these strings may add text around the one
            // argument.
            assertTrue(format(id, "42 ml").contains("42 ml"))
        }
        // Quantity 3 picks the plural form, and the 3 is also substituted into it.
        assertEquals("once every 3 days", context.resources.getQuantityString(Plurals.every_n_days, 3, 3))
    }

    @Test
    fun milestoneInfoHoldsItsAgeText() {
        // Looks up achievement_1 through achievement_9 by reflection on R.string, so a missing
        // pair fails with NoSuchFieldException.
        val names = R.string::class.java
        for (i in 1..9) {
            val age = context.getString(names.getField("achievement_${i}_age").getInt(null))
            assertTrue(context.getString(names.getField("achievement_${i}_info").getInt(null)).contains(age))
        }
    }

    @Test
    fun appThemeGivesAColourToEveryAttributeTheCodeReads() {
        val appTheme = ContextThemeWrapper(context, R.style.AppTheme).theme
        fun color(attr: Int): Int {
            val value = TypedValue()
            // With resolveRefs true, references are followed to the final value, which must be a
            // colour int and not a drawable or a reference.
            assertTrue(appTheme.resolveAttribute(attr, value, true))
            assertTrue(value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT)
            return value.data
        }
        listOf(
            app.resources.ColorRes.accent, app.resources.ColorRes.accentColor, app.resources.ColorRes.black_grey,
            app.resources.ColorRes.hintColor, app.resources.ColorRes.onAccent, app.resources.ColorRes.snackAction,
            app.resources.ColorRes.snackText, app.resources.ColorRes.snackbarColor, app.resources.ColorRes.snackbarContentColor,
            app.resources.ColorRes.snackbarForeground, app.resources.ColorRes.textSecondary, theme.ColorRes.themeColor,
            R.attr.cardBackground, R.attr.textColor, R.attr.snackbarText, R.attr.snackbarBackground, R.attr.windowBackground,
        ).forEach { color(it) }
        // The snackbar background must differ from its text, and the window background from the
        // text colour.
        assertNotEquals(color(app.resources.ColorRes.snackbarBackground), color(app.resources.ColorRes.snackbarText))
        assertNotEquals(color(R.attr.windowBackground), color(app.resources.ColorRes.textColor))
    }
}
