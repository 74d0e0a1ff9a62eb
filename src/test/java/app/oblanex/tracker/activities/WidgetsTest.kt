/*
 * Drives the sleep and bottle home-screen widgets end to end under Robolectric. Profiles go into
 * the app's Room database, and widgets are bound through the shadow AppWidgetManager. Configure
 * screens pick a profile, add screens save records, and widget clicks are checked for the tracker
 * they start. Every activity opened is kept in screens and destroyed after each test, which then
 * empties four tables and their autoincrement counters. Saves run on Room's IO thread while widget
 * updates arrive on the main looper, so the helpers poll: await drains the main looper between
 * checks, while written polls the database without draining it.
 */
package app.oblanex.tracker.activities

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.R
import app.oblanex.tracker.core.App
import app.oblanex.tracker.database.AppDatabase
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.oblanex.tracker.widget.ActivityConfigureWidgetBottle
import app.oblanex.tracker.widget.ActivityConfigureWidgetSleep
import app.oblanex.tracker.widget.WidgetProviderBottle
import app.oblanex.tracker.widget.WidgetProviderSleep
import app.tracker.model.BabyProfile
import app.viewmodel.PremiumChecker
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.time4j.format.TextWidth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import profile.Gender
import java.util.Date

/** Home-screen widgets: configured through their screens, filled from the add screens, opening their trackers. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.oblanex.tracker.activities.widgetstest"])
class WidgetsTest {

    /**
     * A getter, so the repository is looked up on every use instead of once when the test object
     * is built.
     */
    private val repo get() = App.getRepository()
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Controllers of every activity opened through open or the rotation step; clear destroys them
     * all.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun clear() {
        screens.forEach { it.destroy() }
        // Rows are deleted and each table's sqlite_sequence entry removed, so the next inserted
        // row gets id 1 again; the second test relies on bea + 1 belonging to no profile.
        val sql = AppDatabase.getDatabase(context).openHelper.writableDatabase
        for (table in listOf("baby_profiles", "tracking_points", "sleep_records", "bottle_records")) {
            sql.execSQL("DELETE FROM $table")
            sql.execSQL("DELETE FROM sqlite_sequence WHERE name = ?", arrayOf(table))
        }
    }

    /**
     * Blocks the test thread until the suspend block finishes on Dispatchers.IO and hands back its
     * result.
     */
    private fun <T> db(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun await(check: () -> Boolean) {
        // Up to 500 rounds of idle plus 10 ms sleep, roughly five seconds, before failing. The
        // looper is idled before each check so posted LiveData and widget updates land first.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("never reached")
    }

    /**
     * The add screens send the widget refresh while their save is still running on Room's thread:
     * the main looper (which delivers that refresh) waits here until the row is written.
     */
    private fun written(check: suspend () -> Boolean) {
        // Same 500 × 10 ms budget as await, but the main looper is left alone.
        repeat(500) { if (db { check() }) return; Thread.sleep(10) }
        throw AssertionError("never written")
    }

    private fun <T : Activity> open(screen: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(screen, intent).also { screens += it }.setup().get()

    private fun Activity.bound(name: String): View {
        // Reads the activity's private binding field by reflection, then the public view field of
        // that name on the binding class; a wrong name throws instead of returning null.
        val binding = javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(this)
        return binding.javaClass.getField(name).get(binding) as View
    }

    private fun profile(name: String) =
        db { repo.insertBabyProfile(BabyProfile(name = name, gender = Gender.GIRL, birthDate = Date(0), color = 1)) }

    /** Picks the profile at [position] on the widget's configure screen; the host gets the widget id back. */
    private fun configure(screen: Class<out Activity>, widgetId: Int, position: Int) {
        val activity = open(screen, Intent(context, screen).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        val list = activity.bound("recyclerView") as RecyclerView
        // Two rows are expected because the calling test inserts exactly two profiles.
        await { list.adapter!!.itemCount == 2 }
        // Measuring and laying out with a fixed 1080 × 4000 px size makes the RecyclerView bind
        // its rows; without it findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // A host only keeps a configured widget if the screen finishes with RESULT_OK and echoes
        // the same EXTRA_APPWIDGET_ID.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
    }

    @Test
    fun configuredWidgetsShowTheProfilesLatestRecordAndOpenItsTracker() {
        // Ada is inserted first so that Bea sits at position 1 in the configure lists.
        profile("Ada")
        val bea = profile("Bea")
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val sleepWidget = widgets.createWidget(WidgetProviderSleep::class.java, R.layout.widget_layout)
        val bottleWidget = widgets.createWidget(WidgetProviderBottle::class.java, R.layout.widget_template_horizontal)
        // If the view is missing, ?.text yields null and toString() gives "null", so the awaits
        // below keep polling instead of throwing.
        fun text(widget: Int, id: Int) = widgets.getViewFor(widget).findViewById<TextView>(id)?.text.toString()

        // A free user is sent to the premium screen.
        val free = open(ActivityConfigureWidgetSleep::class.java, Intent(context, ActivityConfigureWidgetSleep::class.java))
        // No entitlement is set yet, so the configure screen closes itself and starts
        // ActivityPremium.
        assertTrue(free.isFinishing)
        // nextStartedActivity removes the intent from the shadow queue, so later reads see only
        // newer starts.
        assertEquals(ActivityPremium::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)

        // The entitlement is set and the checker queried before the looper is drained, all before
        // the configure screens open.
        Purchases.sharedInstance.setActiveEntitlementsForTest("Premium")
        PremiumChecker.isPremium()
        shadowOf(Looper.getMainLooper()).idle()
        configure(ActivityConfigureWidgetSleep::class.java, sleepWidget, 1)
        configure(ActivityConfigureWidgetBottle::class.java, bottleWidget, 1)
        // The two layouts show the profile name in different views: babyName on the sleep widget,
        // widget_title on the bottle widget.
        await { text(sleepWidget, R.id.babyName) == "Bea" && text(bottleWidget, R.id.widget_title) == "Bea" }

        val sleep = open(ActivitySleepAddEditRecord::class.java, Intent(context, ActivitySleepAddEditRecord::class.java)
            .putExtra("babyProfileId", bea).putExtra("keyExtraSleepRecordId", 0L))
        // ViewModelProvider on the activity returns the instance from its ViewModelStore, the same
        // one the screen uses.
        val sleepVm = ViewModelProvider(sleep)[SleepViewModel::class.java]
        await { sleepVm.record.value != null }
        val end = sleepVm.record.value!!.endTime
        // The start is 90 × 60,000 = 5,400,000 ms before the prefilled end, so the saved sleep
        // lasts 1 h 30 min.
        sleepVm.setStartTime(end - 90 * 60_000L)
        sleep.bound("btnSave").performClick()
        written { repo.getLatestSleepRecord(bea) != null }
        // The expected text comes from the same formatter with hours and minutes, so it follows
        // the locale rather than a hard-coded string.
        val duration = TimeFormatter.formatDuration(90 * 60_000L, TextWidth.ABBREVIATED, setOf(DurationUnit.HOURS, DurationUnit.MINUTES))
        await { text(sleepWidget, R.id.value).trim() == duration }

        val bottle = open(ActivityBottleAddEditRecord::class.java, Intent(context, ActivityBottleAddEditRecord::class.java)
            .putExtra("babyProfileId", bea).putExtra("keyExtraBottleRecordId", 0L))
        val bottleVm = ViewModelProvider(bottle)[BottleAddEditViewModel::class.java]
        await { bottleVm.bottleRecord.value != null }
        bottleVm.setVolume(120f)
        bottle.bound("saveButton").performClick()
        written { repo.getLatestBottleRecord(bea) != null }
        // contains rather than equals, so other text in the amount view does not fail the check.
        await { text(bottleWidget, R.id.tv_amount).contains(UnitFormatter.formatVolume(context, 120f).toString()) }

        // Each widget click must start its own tracker class for Bea's id.
        for ((widget, tracker) in listOf(sleepWidget to "ActivitySleep", bottleWidget to ActivityBottle::class.java.simpleName)) {
            widgets.getViewFor(widget).performClick()
            val opened = shadowOf(context).nextStartedActivity
            assertEquals("app.oblanex.tracker.activities.$tracker", opened.component!!.className)
            // The default of 0 makes a missing extra fail the check.
            assertEquals(bea, opened.getLongExtra("babyProfileId", 0))
        }

        // A tracker opened from its widget stays open when the device is turned.
        widgets.getViewFor(bottleWidget).performClick()
        val tracker = Robolectric.buildActivity(ActivityBottle::class.java, shadowOf(context).nextStartedActivity).also { screens += it }.setup()
        val shown = tracker.get()
        // The new configuration copies the activity's current one with only the orientation
        // changed to landscape.
        tracker.configurationChange(Configuration(shown.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertFalse(shown.isFinishing)
    }

    @Test
    fun aWidgetWhoseProfileIsGoneOpensNoOtherProfilesTracker() {
        val bea = profile("Bea")
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val shown = widgets.createWidget(WidgetProviderSleep::class.java, R.layout.widget_layout)
        // Both widgets use the sleep provider; only the profile id stored for each differs.
        val orphan = widgets.createWidget(WidgetProviderSleep::class.java, R.layout.widget_layout)
        WidgetProviderSleep.setProfileId(context, shown, bea)
        // Only Bea exists and the ids were reset, so bea + 1 names no profile.
        WidgetProviderSleep.setProfileId(context, orphan, bea + 1)
        WidgetProviderSleep.sendForceUpdate(context)
        // Bea appearing on the first widget shows the forced update pass has run.
        await { widgets.getViewFor(shown).findViewById<TextView>(R.id.babyName)?.text.toString() == "Bea" }
        // The orphan widget shows no text to wait for, so the looper is drained for another 50
        // rounds to let its update finish too.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        widgets.getViewFor(orphan).performClick()
        // Clicking the widget whose profile is gone must start nothing at all.
        assertEquals(null, shadowOf(context).nextStartedActivity)
    }
}
