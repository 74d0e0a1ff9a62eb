/*
 * Robolectric tests for the preferences screen. Helpers open activities and keep their controllers
 * for teardown, collect every TextView text under a view in depth-first order, lay out the
 * settings fragment's list, and tap the row whose texts include a title. Another helper picks a
 * radio option by tag in the latest dialog. The first test reads each summary as the text right
 * after its title, changes three settings, recreates the screen, checks the new summaries, and
 * checks the intents started by four rows. The second checks that a weight row in an open diary
 * switches from kilograms to pounds once the unit dialog is confirmed.
 */
package app.oblanex.tracker.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.R
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.FirstDayOfWeekManager
import app.oblanex.tracker.managers.PrefsManager
import app.tracker.model.BabyProfile
import app.tracker.model.WeightRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import profile.Gender
import settings.SettingsFragment
import units.WeightUnit
import java.time.DayOfWeek
import java.util.Date

/** The preferences screen: what it shows, what each entry saves or starts, and a unit change reaching an open screen. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.oblanex.tracker.activities.preferencestest"])
class PreferencesTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun close() = screens.forEach { it.destroy() }

    private fun <T : Activity> open(intent: Intent, screen: Class<T>) =
        Robolectric.buildActivity(screen, intent).also { screens += it }.setup().also { settle() }

    /**
     * Ten rounds of idling the main looper with 20 ms pauses let dialog, preference and database
     * work finish.
     */
    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * Depth-first order, so a row's title comes right before its summary when the title view
     * precedes it.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 10000)
    }

    /**
     * Only rows currently attached as children are searched; the tall layout keeps the rows the
     * tests tap attached.
     */
    private fun list(screen: ActivityController<ActivityPreferences>) =
        (screen.get().supportFragmentManager.findFragmentById(R.id.container) as SettingsFragment).listView.laidOut()

    /** Taps the row titled [title] on the (current) preferences screen. */
    private fun tap(screen: ActivityController<ActivityPreferences>, title: String) {
        val list = list(screen)
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }.performClick()
        settle()
    }

    private fun pick(tag: Any) {
        // Options are found by view tag, so the tag's type must match: an Int for day of week and
        // night mode, a String for the language.
        ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.radio_group).findViewWithTag<View>(tag).performClick()
        settle()
    }

    @Test
    fun screenShowsSavesAndStarts() {
        val screen = open(Intent(context, ActivityPreferences::class.java), ActivityPreferences::class.java)
        val shown = texts(list(screen))
        // These summaries are what this sandbox's starting preferences produce.
        listOf("Weight units" to "Pounds (lb)", "Height units" to "Inches (in)", "Volume units" to "Ounces (oz)",
            "First day of the week" to "Sunday", "Theme" to "System default").forEach { (title, summary) ->
            assertEquals(summary, shown[shown.indexOf(title) + 1])
        }

        // DayOfWeek.MONDAY.value is 1 in java.time.
        tap(screen, "First day of the week"); pick(DayOfWeek.MONDAY.value)
        tap(screen, "Theme"); pick(AppCompatDelegate.MODE_NIGHT_YES)
        tap(screen, "Language"); pick("en")
        assertEquals(DayOfWeek.MONDAY, FirstDayOfWeekManager.getFirstDayOfWeek(context))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_key_app_theme", -1))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        screen.recreate() // as the system does when the app's locale changes
        settle()
        val now = texts(list(screen))
        listOf("First day of the week" to "Monday", "Theme" to "Dark", "Language" to "English").forEach { (title, summary) ->
            assertEquals(summary, now[now.indexOf(title) + 1])
        }

        // Each call takes the next started intent from the shadow application's queue, so every
        // tap is followed by exactly one read.
        val started = { shadowOf(context).nextStartedActivity }
        tap(screen, "Send feedback")
        // The feedback and share rows start a wrapping intent, and the real intent is read from
        // its EXTRA_INTENT.
        val feedback = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto:", feedback.action to feedback.dataString)
        tap(screen, "Share the app")
        assertEquals(Intent.ACTION_SEND, started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        tap(screen, "Go premium")
        assertEquals(ActivityPremium::class.java.name, started().component!!.className)
        tap(screen, "Privacy policy")
        assertEquals(Intent.ACTION_VIEW to "https://tracker-app.example/privacy_policy.html", started().let { it.action to it.dataString })
    }

    @Test
    fun weightUnitChangeReachesAnOpenDiary() {
        // Kilograms are set first, so the diary row starts as 4.2 kg.
        PrefsManager.setUserWeightUnits(WeightUnit.KG)
        val id = runBlocking(Dispatchers.IO) {
            // The weight record is inserted with the new profile's id inside the same blocking
            // call.
            App.repository.insertBabyProfile(BabyProfile(name = "Ada", gender = Gender.GIRL, birthDate = Date(0), color = 1))
                .also { App.repository.insertRecord(WeightRecord(profileId = it, timestamp = 1_000_000L, weight = 4.2f, comment = "")) }
        }
        val diary = open(Intent(context, ActivityWeightDiary::class.java).putExtra("babyProfileId", id), ActivityWeightDiary::class.java)
        // Re-reads the laid-out rows on each call, so the later check sees the diary after the
        // unit change.
        val row = { texts(diary.get().findViewById<RecyclerView>(resources.ResourceIds.coordinatedRecyclerView).laidOut()) }
        assertTrue("4.2 kg" in row())

        val screen = open(Intent(context, ActivityPreferences::class.java), ActivityPreferences::class.java)
        tap(screen, "Weight units")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<View>(R.id.toggle_lb)!!.performClick()
        // Confirms the choice with the positive button; settle then lets the open diary rebind.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // 4.2 kg is about 9.26 lb, and 0.26 lb × 16 is about 4.15 oz, so the row shows 9 lb 4 oz
        // rather than a decimal.
        assertTrue("9 lb 4 oz" in row())
    }
}
