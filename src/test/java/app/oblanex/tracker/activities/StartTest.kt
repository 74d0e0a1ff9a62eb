/*
 * Drives the app's real activities under Robolectric against the app's repository and database,
 * covering three areas: the first-run onboarding path into the home screen, the screens each home
 * card, add-sheet entry and bottom-bar item opens, and the rate prompt by launch count. State
 * persists between tests in the repository, the database and PrefsManager. Every activity goes
 * through open(), so clear() can tear it down, empty the tables and reset the profile id sequence.
 * Background work is awaited by polling with await(), and suspend repository calls run through
 * db().
 */
package app.oblanex.tracker.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.core.App
import app.oblanex.tracker.database.AppDatabase
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.reminders.ActivityReminders
import app.oblanex.tracker.R
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.model.BabyProfile
import app.tracker.model.MealRecord
import app.tracker.model.WeightRecord
import apprater.RateManager
import app.tracker.model.TrackingPoint
import app.tracker.model.TrackingPoint.TrackingPointType
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import profile.Gender
import resources.ResourceIds
import units.WeightUnit
import java.time.Duration
import java.util.Date

/** The start: the launcher on a fresh install, and every screen the home screen opens. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.oblanex.tracker.activities.starttest"])
class StartTest {

    /**
     * A getter rather than a stored value, so App.getRepository() is looked up again on every
     * access.
     */
    private val repo get() = App.getRepository()
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller built by open() is kept here so that clear() can pause, stop and destroy it
     * after the test.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun clear() {
        // The screens are torn down first, so none of them is still running while the rows below
        // are removed.
        screens.forEach { it.pause().stop().destroy() }
        db { repo.deleteAllBabyProfiles() }
        val sql = AppDatabase.getDatabase(context).openHelper.writableDatabase
        // These tables are emptied with raw SQL, next to the profiles the repository deleted.
        for (table in listOf("tracking_points", "development_records", "moments")) sql.execSQL("DELETE FROM $table")
        // Resets the autoincrement counter of baby_profiles, so the next test's first profile gets
        // id 1 again; the tests address it by that literal id, as in getTrackingPointById(1) and
        // loadProfile(1).
        sql.execSQL("DELETE FROM sqlite_sequence WHERE name = ?", arrayOf("baby_profiles"))
    }

    /**
     * Runs a suspend repository call on the IO dispatcher and blocks the test thread until it
     * returns, handing back its value.
     */
    private fun <T> db(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Polls up to 300 times: it drains the main looper so results posted from background work are
     * delivered, checks, and then sleeps 10 ms. That gives about 3 s of sleep before it fails with
     * AssertionError.
     */
    private fun await(check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("never reached")
    }

    /**
     * setup() takes the activity through creation to a resumed, visible state, and the controller
     * is recorded for clear().
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup()

    /**
     * Forces a layout 1080 px wide and 20000 px tall so the rows get view holders. A position that
     * falls outside that height has no holder and fails on the !!.
     */
    private fun RecyclerView.item(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call returns the
     * next started screen, or null once none is left.
     */
    private fun Activity.opened(): String? = shadowOf(this).nextStartedActivity?.component?.className

    /**
     * Opens the main screen and waits until its card list has at least one item, which requires a
     * profile with tracking points to exist beforehand.
     */
    private fun home(): ActivityMain {
        val main = open(ActivityMain::class.java).get()
        await { main.findViewById<RecyclerView>(ResourceIds.recyclerView)?.adapter?.itemCount?.let { it > 0 } == true }
        return main
    }

    @Test
    fun freshInstallGoesThroughOnboardingToTheHomeScreen() {
        val launcher = open(ActivityMain::class.java)
        val main = launcher.get()
        // peekNextStartedActivity only looks and leaves the intent queued, so the next line can
        // still take it.
        await { shadowOf(main).peekNextStartedActivity() != null }
        val onboarding = shadowOf(main).nextStartedActivity
        assertEquals(ActivityAddEditProfile::class.java.name, onboarding.component!!.className)
        // The launcher is paused and stopped, as when another screen covers it.
        launcher.pause().stop()

        val form = open(ActivityAddEditProfile::class.java, onboarding).get()
        val save = form.findViewById<View>(ResourceIds.primaryButton)
        // Saving with nothing filled in must leave the form open, and after 100 ms of looper time
        // the first input has been moved sideways.
        save.performClick()
        assertFalse(form.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(form.findViewById<View>(ResourceIds.firstInput).translationX != 0f)

        form.findViewById<View>(ResourceIds.firstInput).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(ResourceIds.queryInput).setText("Ada")
            findViewById<View>(ResourceIds.searchButton).performClick()
        }
        // The second input opens a bottom sheet, whose confirm button is pressed without changing
        // anything in it.
        form.findViewById<View>(ResourceIds.secondInput).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = form.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogFragment>().single()
        sheet.requireView().findViewById<View>(ResourceIds.confirmButton).performClick()
        save.performClick()
        assertTrue(form.isFinishing)
        // Saving runs in the background, so the test waits for the profile row and then for
        // tracking points under id 1.
        await { db { repo.countProfiles() } == 1 }
        await { db { repo.getTrackingPointById(1) }.isNotEmpty() }

        // Delivers the onboarding's RESULT_OK back to the main screen, then brings the launcher
        // back to the front.
        shadowOf(main).receiveResult(onboarding, Activity.RESULT_OK, null)
        launcher.restart().start().resume()
        val cards = main.findViewById<RecyclerView>(ResourceIds.recyclerView)
        val enabled = db { repo.getTrackingPointById(1) }.count { it.isOn }
        // The check is at least, not equal: there must be one card for every enabled tracking
        // point.
        await { cards.adapter?.itemCount?.let { it >= enabled } == true }
        assertEquals("Ada", db { repo.loadProfile(1) }!!.name)
    }

    @Test
    fun cardsSheetAndMenuOpenTheirScreens() {
        // Seeds a profile with default tracking points, one weight of 4.5 in kilograms and one
        // meal of 40 fruit, so that home() finds cards.
        val id = db { repo.insertBabyProfile(BabyProfile(name = "Ada", gender = Gender.GIRL, birthDate = Date(0), color = 1)) }
        db { repo.insertTrackingPoints(TrackingPoint.createDefaults(id)) }
        PrefsManager.setLastUsedProfileId(id)
        PrefsManager.setUserWeightUnits(WeightUnit.KG)
        db {
            repo.insertWeightRecord(WeightRecord(profileId = id, timestamp = 0L, weight = 4.5f, comment = ""))
            repo.insertMealRecord(MealRecord(profileId = id, timestamp = 0L, fruitValue = 40f, grainsValue = 0f, vegetablesValue = 0f,
                dairyValue = 0f, meatProteinValue = 0f, otherValue = 0f, comment = ""))
        }
        val main = home()
        // The overview screen each tracking point type's card opens.
        val overview = mapOf(
            TrackingPointType.HEIGHT to ActivityHeight::class, TrackingPointType.WEIGHT to ActivityWeight::class,
            TrackingPointType.HEAD to ActivityHead::class, TrackingPointType.SLEEP to ActivitySleep::class,
            TrackingPointType.DIAPERS to ActivityDiapers::class, TrackingPointType.BREASTFEEDING to ActivityBreastfeeding::class,
            TrackingPointType.BOTTLE to ActivityBottle::class, TrackingPointType.MEAL to ActivityMeals::class,
            TrackingPointType.PUMPING to ActivityPumping::class)
        // The screen each type's add-sheet entry opens. Sleep and breastfeeding open timers rather
        // than forms.
        val add = mapOf(
            TrackingPointType.HEIGHT to ActivityHeightAddEditRecord::class, TrackingPointType.WEIGHT to ActivityWeightAddEditRecord::class,
            TrackingPointType.HEAD to ActivityHeadAddEditRecord::class, TrackingPointType.SLEEP to ActivitySleepTimer::class,
            TrackingPointType.DIAPERS to ActivityDiaperAddEditRecord::class, TrackingPointType.BREASTFEEDING to ActivityBreastfeedingTimer::class,
            TrackingPointType.BOTTLE to ActivityBottleAddEditRecord::class, TrackingPointType.MEAL to ActivityMealsAddEditRecord::class,
            TrackingPointType.PUMPING to ActivityPumpingAddEditRecord::class)
        val points = db { repo.getTrackingPointsForBaby(id) }.map { it.trackingPoint }
        val cards = main.findViewById<RecyclerView>(ResourceIds.recyclerView)
        // mapNotNull drops clicks that start nothing. The remaining intents must then match the
        // repository's point order one for one.
        val opened = (0 until cards.adapter!!.itemCount).mapNotNull { cards.item(it).performClick(); shadowOf(main).nextStartedActivity }
        assertEquals(points.map { overview[it.id]!!.java.name }, opened.map { it.component!!.className })
        // The weight card reads in kilograms, the meal card in grams.
        for (text in listOf(UnitFormatter.formatMass(main, 4.5f), UnitFormatter.formatWeight(main, 40f))) {
            assertTrue(ArrayList<View>().apply { cards.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty())
        }
        // Back from an overview, the interstitial flag it set is used once and cleared.
        PrefsManager.showInterstitial = true
        // Delivers a result for the first overview that was opened; this is what uses up the flag
        // set just above.
        shadowOf(main).receiveResult(opened[0], Activity.RESULT_OK, null)
        assertFalse(PrefsManager.showInterstitial)

        // Each call taps the fab again and takes the newest bottom sheet fragment.
        fun sheet(): View {
            main.findViewById<View>(ResourceIds.fab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return main.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogFragment>().last().requireView()
        }
        // Row i of the sheet must open the add screen of points[i], so the sheet lists the points
        // in repository order.
        points.forEachIndexed { i, point ->
            sheet().findViewById<RecyclerView>(ResourceIds.listRecycler).item(i).performClick()
            assertEquals(add[point.id]!!.java.name, main.opened())
        }
        for ((button, screen) in listOf(ResourceIds.button1X to ActivityMomentCreateEdit::class, ResourceIds.button2X to ActivityNoteAddEdit::class,
                ResourceIds.button3X to ActivityReminders::class)) {
            sheet().findViewById<View>(button).performClick()
            assertEquals(screen.java.name, main.opened())
        }

        val bar = main.findViewById<BottomAppBar>(ResourceIds.bottomBar)
        bar.menu.performIdentifierAction(ResourceIds.timeline, 0)
        assertEquals(ActivityTimeline::class.java.name, main.opened())
        val menu = listOf(ActivityPremium::class, ActivityReminders::class, ActivityNotes::class, ActivityMoments::class,
            ActivityDevelopment::class, ActivityTrackingPointsEdit::class, ActivityPreferences::class)
        menu.forEachIndexed { i, screen ->
            (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The popup's content is either the ListView itself or a ViewGroup whose first child
            // is the ListView.
            val list = shadowOf(context).latestPopupWindow.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView }
            // Row i has to open menu[i], so this list must follow the popup's order.
            list.performItemClick(null, i, 0)
            assertEquals(screen.java.name, main.opened())
        }
    }

    @Test
    fun raterShowsFromTheFourthLaunchAndHandsItsAnswersOn() {
        val id = db { repo.insertBabyProfile(BabyProfile(name = "Ada", gender = Gender.GIRL, birthDate = Date(0), color = 1)) }
        db { repo.insertTrackingPoints(TrackingPoint.createDefaults(id)) }
        PrefsManager.setLastUsedProfileId(id)
        // Each launch counts one more; the prompt's state starts again from a first launch now.
        fun launch(before: Int): Pair<ActivityMain, ViewGroup> {
            // resetPromptState() followed by before increments, and home() itself counts one more
            // launch. For example, launch(2) gives the third launch and launch(3) gives the
            // fourth.
            RateManager[context].apply { resetPromptState(); repeat(before) { incrementLaunchCount() } }
            return home().let { it to it.findViewById(ResourceIds.frameContainer) }
        }
        // On the third launch the rater container is still empty.
        assertEquals(0, launch(2).second.childCount)

        // Enjoying it: rate, which opens the store.
        val (main, card) = launch(3)
        assertEquals(1, card.childCount)
        val title = { view: ViewGroup -> view.findViewById<TextView>(R.id.tvTitle).text.toString() }
        assertEquals(context.getString(R.string.rater_enjoy_title), title(card))
        card.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals(context.getString(R.string.rater_rate_title), title(card))
        card.findViewById<View>(R.id.btnPositive).performClick()
        // The second positive tap starts a market URI built from the app's own package name.
        assertEquals("market://details?id=${context.packageName}", shadowOf(main).nextStartedActivity.data.toString())
        assertEquals(View.GONE, card.visibility)
        // Once the user has rated, the prompt is not offered again.
        assertFalse(RateManager[context].shouldShowRater())

        // Not enjoying it: feedback, which starts an email.
        val (other, feedback) = launch(3)
        feedback.findViewById<View>(R.id.btnNegative).performClick()
        assertEquals(context.getString(R.string.rater_feedback_title), title(feedback))
        feedback.findViewById<View>(R.id.btnPositive).performClick()
        // The started intent carries the SENDTO intent inside its EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(other).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        assertEquals(View.GONE, feedback.visibility)
    }
}
