/*
 * Robolectric tests that drive the bottle, breastfeeding, pumping, meal and diaper screens. They
 * set values through each screen's own view model, press its bound buttons, and read the outcome
 * back from the repository that App provides. Saves run in the background, so each step polls with
 * `waitUntil`, which drains the main looper between checks. Every screen opened through `open` is
 * recorded, so the `@After` method can destroy it. Teardown then empties the feed tables and
 * resets their autoincrement counters, so each test starts with no rows and fresh ids.
 */
package app.oblanex.tracker.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.R
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.UnitFormatter
import app.oblanex.tracker.views.RulerView
import app.tracker.model.BabyProfile
import app.tracker.model.BottleRecord
import app.tracker.model.BottleType
import app.tracker.model.BreastfeedingRecord
import app.tracker.model.DiaperRecord
import app.tracker.model.DiaperType
import app.tracker.model.MealRecord
import app.tracker.model.PumpingRecord
import enums.BreastSide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.oblanex.tracker.database.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import profile.Gender
import ui.DiaperSettingsSheet
import ui.EditableItemSheet
import units.WeightUnit
import java.util.Date

/** The feed trackers' screens on the repository as App wires it. */
@RunWith(RobolectricTestRunner::class)
class FeedsTest {

    /**
     * A getter, so every use asks App for its current repository.
     */
    private val repo get() = App.getRepository()

    /**
     * Runs a suspend repository call on an IO thread and blocks the test thread until it returns.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Holds every controller built by `open`, and by the diaper test's editor, so teardown can
     * destroy them.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** App keeps one database for the whole run: close the screens and leave it as the next test expects to find it. */
    @After
    fun emptyDatabase() {
        // Screens are destroyed before their rows are deleted.
        screens.forEach { it.destroy() }
        io {
            // Writes through the open helper's raw database, bypassing the DAOs, so any table can
            // be emptied by name.
            val db = AppDatabase.getDatabase(App.getAppContext()).openHelper.writableDatabase
            for (table in listOf("baby_profiles", "tracking_points", "breastfeeding_records", "bottle_records", "pumping_records", "meal_records", "diaper_records")) {
                db.execSQL("DELETE FROM $table")
                // Removes the table's autoincrement counter, so the next insert starts again from
                // id 1. A table with no counter row is left unchanged.
                db.execSQL("DELETE FROM sqlite_sequence WHERE name = ?", arrayOf(table))
            }
        }
    }

    /**
     * Returns the new profile's row id. It uses the first Gender constant and a birth date at
     * epoch 0.
     */
    private fun newProfile(): Long = io {
        repo.insertBabyProfile(BabyProfile(name = "Ada", gender = Gender.values()[0], birthDate = Date(0), color = 1))
    }

    /**
     * Polls for up to 5 seconds. Each round drains the main looper first, so results posted back
     * from background threads are delivered before the condition is checked. After the deadline,
     * `check` throws IllegalStateException("timed out"). The 10 ms sleep gives IO threads time to
     * run.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Every screen gets the "babyProfileId" extra, plus any Long extras given as name-to-value
     * pairs. `setup()` takes the activity through create, start and resume before it is returned.
     */
    private fun <A : Activity> open(type: Class<A>, profileId: Long, vararg extras: Pair<String, Long>): A {
        val intent = Intent(App.getAppContext(), type).putExtra("babyProfileId", profileId)
        extras.forEach { intent.putExtra(it.first, it.second) }
        // The controller is kept so that `emptyDatabase` can destroy the screen.
        return Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()
    }

    /**
     * Because the activity is the store owner, this returns the same view model instance the
     * screen itself uses.
     */
    private fun <V : ViewModel> Activity.vm(type: Class<V>) =
        ViewModelProvider(this as androidx.activity.ComponentActivity)[type]

    /**
     * Depth-first walk that collects the text of every TextView, which includes buttons. Views
     * that are neither a TextView nor a ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A view of the screen's own binding, by its field name. */
    private fun Activity.bound(name: String): View {
        // `getDeclaredField` finds "binding" only when it is declared on the activity's own class.
        // The view is then read from the binding's public field of that name. A missing name
        // throws NoSuchFieldException.
        val binding = javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(this)
        return binding.javaClass.getField(name).get(binding) as View
    }

    private fun Activity.list() = bound("recyclerView") as RecyclerView

    /** The texts of the list's rows, laid out. */
    private fun Activity.rows() = list().run { measure(0, 0); layout(0, 0, 1000, 4000); texts(this) }

    /**
     * Draining the looper first lets pending fragment transactions commit. The last matching
     * fragment is the most recently added one, and NoSuchElementException is thrown if none
     * exists.
     */
    private inline fun <reified F : Fragment> AppCompatActivity.sheet(): F {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.fragments.filterIsInstance<F>().last()
    }

    @Test
    fun bottleIsAddedEditedListedAndDeleted() {
        val profileId = newProfile()
        // Record id 0 opens the screen for a new record.
        var screen = open(ActivityBottleAddEditRecord::class.java, profileId, "keyExtraBottleRecordId" to 0L)
        var vm = screen.vm(BottleAddEditViewModel::class.java)
        // Waits until the view model holds its record, so the setters below change the loaded
        // record.
        waitUntil { vm.bottleRecord.value != null }
        vm.setVolume(120f)
        vm.setBottleValue(BottleType.FORMULA)
        screen.bound("saveButton").performClick()
        // The save is asynchronous, so the test polls until the repository has a record for the
        // profile.
        waitUntil { io { repo.getLatestBottleRecord(profileId) } != null }
        val saved = io { repo.getLatestBottleRecord(profileId) }!!
        assertEquals(120f, saved.volume)
        assertEquals(BottleType.FORMULA, saved.bottleType)

        // Reopening with the saved id turns the screen into an editor for that record. The 120
        // assertion checks that it loaded.
        screen = open(ActivityBottleAddEditRecord::class.java, profileId, "keyExtraBottleRecordId" to saved.id)
        vm = screen.vm(BottleAddEditViewModel::class.java)
        waitUntil { vm.bottleRecord.value != null }
        assertEquals(120f, vm.bottleRecord.value!!.volume)
        vm.setVolume(90f)
        screen.bound("saveButton").performClick()
        // Polls the same record id until the edit to 90 has been stored.
        waitUntil { io { repo.getBottleRecordById(saved.id) }!!.volume == 90f }

        val diary = open(ActivityBottleDiary::class.java, profileId)
        waitUntil { diary.list().adapter!!.itemCount == 1 }
        // The diary's item click with this record is expected to delete it, as the wait on the
        // next line shows.
        diary.onItemClick(saved)
        waitUntil { io { repo.getLatestBottleRecord(profileId) } == null }

        // Inserted directly, so the overview has a breast-milk bottle whose label it must show.
        io { repo.insertBottleRecord(BottleRecord.create(profileId, BottleType.BREAST_MILK, 60f)) }
        val overview = open(ActivityBottle::class.java, profileId)
        waitUntil { texts(overview.window.decorView).any { it.contains(BottleType.getLabel(overview, BottleType.BREAST_MILK)) } }
    }

    @Test
    fun breastfeedingIsTimedSavedAndListed() {
        val profileId = newProfile()
        // A stored left-side interval from 1 000 to 66 500 ms lasts 65 500 ms. The timer is
        // expected to show 65 000 ms, which means whole seconds only.
        PrefsManager.saveListOfDurations(profileId, BreastSide.LEFT, listOf(1_000L to 66_500L))
        val timer = open(ActivityBreastfeedingTimer::class.java, profileId)
        val timing = timer.vm(RecordBreastFeedingViewModel::class.java)
        waitUntil { timing.getRecordMediator().value?.leftDuration == 65_000L }
        timer.finish()
        // Exactly one minute on a side is enough for the record screen.
        PrefsManager.saveListOfDurations(profileId, BreastSide.LEFT, listOf(1_000L to 61_000L))
        // From 1 000 to 61 000 ms is 60 000 ms, which is enough for the done button to start the
        // record screen.
        val minute = open(ActivityBreastfeedingTimer::class.java, profileId)
        minute.bound("btnDone").performClick()
        // `nextStartedActivity` is the intent that the done button started.
        assertEquals(ActivityBreastfeedingAddEditRecord::class.java.name, shadowOf(minute).nextStartedActivity.component!!.className)
        // Empties the stored durations, so the record screen below does not start from the timer's
        // leftover state.
        PrefsManager.saveListOfDurations(profileId, BreastSide.LEFT, emptyList())

        val screen = open(ActivityBreastfeedingAddEditRecord::class.java, profileId, "keyExtraBreastFeedingRecordId" to 0L)
        val vm = screen.vm(RecordBreastFeedingViewModel::class.java)
        waitUntil { vm.getRecordMediator().value != null }
        // 75 × 60 000 ms is 4 500 000 ms, which is 1 h 15 min on the left side.
        vm.setLeftTime(75 * 60_000L)
        vm.setBreastSide(BreastSide.LEFT)
        screen.bound("confirmButton").performClick()
        // `getCurrentRecord` is the breastfeeding record the test reads back for this profile.
        waitUntil { io { repo.getCurrentRecord(profileId) } != null }
        val saved: BreastfeedingRecord = io { repo.getCurrentRecord(profileId) }!!
        assertEquals(75 * 60_000L, saved.leftDuration)
        assertEquals(BreastSide.LEFT, saved.lastSide)
        // A side's time over an hour is shown in whole minutes, none dropped.
        val overview = open(ActivityBreastfeeding::class.java, profileId)
        waitUntil { texts(overview.bound("fourthRow")).any { it.startsWith("75 ") } }

        val diary = open(ActivityBreastfeedingDiary::class.java, profileId)
        waitUntil { diary.list().adapter!!.itemCount == 1 }
        diary.onItemClick(saved)
        waitUntil { io { repo.getCurrentRecord(profileId) } == null }

        // With the record deleted, this only checks that the overview opens.
        open(ActivityBreastfeeding::class.java, profileId)
    }

    @Test
    fun pumpingIsSavedAndListed() {
        val profileId = newProfile()
        val screen = open(ActivityPumpingAddEditRecord::class.java, profileId, "keyExtraPumpingRecordId" to 0L)
        val vm = screen.vm(PumpingViewModel::class.java)
        waitUntil { vm.record.value != null }
        // Only the right amount is set, so the saved record is expected to name the right side as
        // the last one.
        vm.setRightAmount(40f)
        screen.bound("confirmButton").performClick()
        waitUntil { io { repo.getLatestPumpingRecord(profileId) } != null }
        val saved: PumpingRecord = io { repo.getLatestPumpingRecord(profileId) }!!
        assertEquals(40f, saved.volumeRight)
        assertEquals(BreastSide.RIGHT, saved.lastSide)

        val diary = open(ActivityPumpingDiary::class.java, profileId)
        waitUntil { diary.list().adapter!!.itemCount == 1 }
        diary.onItemClick(saved)
        waitUntil { io { repo.getLatestPumpingRecord(profileId) } == null }

        open(ActivityPumping::class.java, profileId)
    }

    @Test
    fun mealIsSavedAndListed() {
        // Kilogram units make the meal screens format the 40 g the way
        // `UnitFormatter.formatWeight` does below.
        PrefsManager.setUserWeightUnits(WeightUnit.KG)
        val profileId = newProfile()
        val screen = open(ActivityMealsAddEditRecord::class.java, profileId, "keyExtraMealRecordId" to 0L)
        val vm = screen.vm(MealAddEditViewModel::class.java)
        waitUntil { vm.mealValue.value != null }
        // 40 g of fruit: the fruit card's picker, its ruler dragged forty marks, then OK.
        screen.bound("mealCardTwo").findViewById<View>(R.id.btnAction).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val ruler = picker.findViewById<RulerView>(R.id.ruler)!!
        // One ruler mark is 10 dp, converted to pixels for this display.
        val mark = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, ruler.resources.displayMetrics)
        // The finger goes down at x = 1000 and moves left by 40.5 marks. The test expects that
        // drag to end in 40 saved grams.
        ruler.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1000f, 0f, 0))
        ruler.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1000f - 40.5f * mark, 0f, 0))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the dialog's result reach the view model before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle()
        screen.bound("submitButton").performClick()
        waitUntil { io { repo.getLatestMealRecord(profileId) } != null }
        val saved: MealRecord = io { repo.getLatestMealRecord(profileId) }!!
        assertEquals(40f, saved.fruitValue)

        // The exact text that the overview and the diary row must both contain.
        val grams = UnitFormatter.formatWeight(screen, 40f).toString()
        val overview = open(ActivityMeals::class.java, profileId)
        waitUntil { grams in texts(overview.window.decorView) }
        val diary = open(ActivityMealsDiary::class.java, profileId)
        waitUntil { diary.list().adapter!!.itemCount == 1 }
        assertTrue(diary.rows().any { grams in it })
        diary.onItemClick(saved)
        waitUntil { io { repo.getLatestMealRecord(profileId) } == null }
    }

    @Test
    fun diaperDiaryListsFiltersEditsAndDeletesWithUndo() {
        val profileId = newProfile()
        // The wet diaper is two hours old (7 200 000 ms) and the pooped one is one hour old (3 600
        // 000 ms), so the pooped one is the latest.
        val now = System.currentTimeMillis()
        io {
            repo.insertDiaperRecord(DiaperRecord(profileId = profileId, timestamp = now - 7_200_000L, diaperType = DiaperType.WET, comment = ""))
            repo.insertDiaperRecord(DiaperRecord(profileId = profileId, timestamp = now - 3_600_000L, diaperType = DiaperType.POOPED, comment = ""))
        }
        val diary = open(ActivityDiapersDiary::class.java, profileId)
        val name = { type: DiaperType -> diary.getString(DiaperType.getName(type)) }
        waitUntil { diary.list().adapter!!.itemCount == 2 }
        assertTrue(diary.rows().containsAll(listOf(name(DiaperType.WET), name(DiaperType.POOPED))))

        // Filter: dirty diapers only.
        shadowOf(diary).clickMenuItem(R.id.action_filter)
        val filter = diary.sheet<DiaperSettingsSheet>().requireView()
        filter.findViewById<View>(R.id.radio_dirty_diapers).performClick()
        filter.findViewById<View>(R.id.save_button).performClick()
        // The dirty-diaper filter leaves one row: the pooped one.
        waitUntil { diary.list().adapter!!.itemCount == 1 }
        // The newer of the two records, and the one the filtered list still shows.
        val pooped = io { repo.getLatestDiaperRecord(profileId) }!!

        // Edit: the row's sheet opens the editor, which saves it as mixed.
        diary.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val actions = diary.sheet<EditableItemSheet>().requireView()
        // A diaper record has no photo, so the view-photo action is hidden.
        assertEquals(View.GONE, actions.findViewById<View>(R.id.button3).visibility) // no photo to view
        actions.findViewById<View>(R.id.button1).performClick()
        // The editor is built from the intent the diary started, so it gets exactly the extras the
        // diary passed.
        val editor = Robolectric.buildActivity(ActivityDiaperAddEditRecord::class.java, shadowOf(diary).nextStartedActivity).also { screens += it }.setup().get()
        waitUntil { editor.vm(DiaperAddEditViewModel::class.java).diaperValue.value != null }
        editor.findViewById<View>(R.id.mixed).performClick()
        editor.bound("button").performClick()
        waitUntil { io { repo.getDiaperRecord(pooped.id) }!!.diaperType == DiaperType.MIXED }
        // The diary is expected to refresh its row after the edit, without being reopened.
        waitUntil { name(DiaperType.MIXED) in diary.rows() }

        // Delete, then undo from the snackbar.
        diary.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        diary.sheet<EditableItemSheet>().requireView().findViewById<View>(R.id.button2).performClick()
        // The record must be gone from both the database and the list before undo is tried.
        waitUntil { io { repo.getDiaperRecord(pooped.id) } == null && diary.list().adapter!!.itemCount == 0 }
        // The snackbar's action view exists only once the snackbar is shown.
        waitUntil { diary.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        diary.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        // Undo is expected to bring the record back with the same id and its edited MIXED type.
        waitUntil { io { repo.getDiaperRecord(pooped.id) }?.diaperType == DiaperType.MIXED && diary.list().adapter!!.itemCount == 1 }
    }
}
