/*
 * Robolectric tests for the growth, sleep, note and moment screens. Each test opens a screen with
 * a baby profile id, sets values on the screen's view model, presses its confirm button, and polls
 * the repository until the background save appears. Screens are opened through `open`, which
 * records each controller and lets queued work finish with `settle`. The `@After` method destroys
 * the screens, empties the tables used here and clears every autoincrement counter. Because of
 * that, a test may rely on its first note having id 1.
 */
package app.oblanex.tracker.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.R
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.model.BabyProfile
import app.tracker.model.HeadRecord
import app.tracker.model.HeightRecord
import app.tracker.model.Moment
import app.tracker.model.WeightRecord
import app.viewmodel.GrowthViewModel
import com.google.android.material.button.MaterialButton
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.Gender
import ui.EditableItemSheet
import units.WeightUnit
import java.util.Date

/** Growth trackers: each add/edit screen saves through the repository; edit opens the saved record. */
@RunWith(RobolectricTestRunner::class)
class GrowthScreensTest {

    private val repo get() = App.getRepository()

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private val screens = mutableListOf<ActivityController<*>>()

    /** The database outlives the test (App holds it statically): close the screens and leave it as the next test expects it. */
    @After
    fun clear() {
        screens.forEach { it.destroy() }
        // Runs directly on the test thread, unlike the IO-dispatched repository calls.
        val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).openHelper.writableDatabase
        listOf("baby_profiles", "tracking_points", "weight_records", "height_records", "head_records", "sleep_records", "notes", "moments")
            .forEach { db.execSQL("DELETE FROM $it") }
        // Clears every table's counter, not only the ones listed above, so all ids restart from 1.
        db.execSQL("DELETE FROM sqlite_sequence")
    }

    private fun profile(): Long = io {
        repo.insertBabyProfile(BabyProfile(name = "Ada", gender = Gender.values()[0], birthDate = Date(0), color = 1))
    }

    /** Lets the view model's loads and saves (Room executors, then the main looper) finish. */
    private fun settle() {
        // 20 rounds with 20 ms sleeps, about 400 ms in total, give Room's executors time to post
        // results back to the main looper.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The lambda adds the extras to the intent. The screen has already been settled when it is
     * returned.
     */
    private fun <A : Activity> open(cls: Class<A>, extras: Intent.() -> Unit): A {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls).apply(extras)
        val activity = Robolectric.buildActivity(cls, intent).also { screens += it }.setup().get()
        settle()
        return activity
    }

    private fun <V : androidx.lifecycle.ViewModel> vm(activity: Activity, cls: Class<V>) =
        ViewModelProvider(activity as ComponentActivity)[cls]

    /** Waits (up to five seconds) for the background save to show in the database. */
    private fun <T : Any> saved(read: suspend () -> T?): T {
        // `repeat` is inline, so `return it` leaves `saved` as soon as a read gives non-null.
        // Twelve reads with a settle after each take roughly 12 × 400 ms. The last read's `!!`
        // throws if nothing has appeared by then.
        repeat(12) { io { read() }?.let { return it }; settle() }
        return io { read() }!!
    }

    private fun confirm(activity: Activity, id: Int) {
        activity.findViewById<MaterialButton>(id).performClick()
        settle()
    }

    @Test
    fun weightIsAddedThenEdited() {
        val id = profile()
        // The extra key is spelled "keyExtraWeighRecordId", as the screen reads it.
        val add = open(ActivityWeightAddEditRecord::class.java) { putExtra("babyProfileId", id); putExtra("keyExtraWeighRecordId", 0L) }
        vm(add, WeightAddEditViewModel::class.java).setWeightValue(4.2f)
        confirm(add, resources.ResourceIds.confirmButton)
        val saved: WeightRecord = saved { repo.getLatestWeightRecord(id) }
        assertEquals(4.2f, saved.weight)

        val edit = open(ActivityWeightAddEditRecord::class.java) { putExtra("babyProfileId", id); putExtra("keyExtraWeighRecordId", saved.id) }
        vm(edit, WeightAddEditViewModel::class.java).setWeightValue(4.5f)
        confirm(edit, resources.ResourceIds.confirmButton)
        // `takeIf` treats the old 4.2 value as not yet saved, so polling continues until the
        // edited value replaces it.
        assertEquals(4.5f, saved { repo.getWeightRecordById(saved.id)?.takeIf { it.weight != 4.2f } }.weight)

        // The overview shows the latest weight in kilograms.
        PrefsManager.setUserWeightUnits(WeightUnit.KG)
        val overview = open(ActivityWeight::class.java) { putExtra("babyProfileId", id) }
        val shown = ArrayList<View>().apply {
            // Collects every view whose text contains the formatted 4.5 kg, without regard to
            // case.
            overview.window.decorView.findViewsWithText(this, UnitFormatter.formatMass(overview, 4.5f), View.FIND_VIEWS_WITH_TEXT)
        }
        assertTrue(shown.isNotEmpty())
    }

    @Test
    fun heightAndHeadAreAdded() {
        val id = profile()
        val height = open(ActivityHeightAddEditRecord::class.java) { putExtra("babyProfileId", id); putExtra("keyExtraHeightRecordId", 0L) }
        vm(height, HeightRecordViewModel::class.java).setHeightValue(55f)
        confirm(height, resources.ResourceIds.confirmButton)
        assertEquals(55f, saved { repo.getHeightRecordForProfile(id) }.height)

        val head = open(ActivityHeadAddEditRecord::class.java) { putExtra("babyProfileId", id); putExtra("keyExtraHeadRecordId", 0L) }
        vm(head, HeadRecordViewModel::class.java).setHeadValue(36f)
        confirm(head, resources.ResourceIds.confirmButton)
        assertEquals(36f, saved { repo.getHeadRecordForProfile(id) }.headSize)
    }

    @Test
    fun theOneMonthRowShowsTheRecordMadeAMonthAfterBirth() {
        val id = profile()
        // 31 days × 86 400 000 ms after a birth date of 0. The head screen's one-month row is
        // expected to show this record's 38.
        io { repo.insertHeadRecord(HeadRecord(profileId = id, timestamp = 31L * 86_400_000, headSize = 38f, comment = "")) }
        val head = open(ActivityHead::class.java) { putExtra("babyProfileId", id) }
        val binding = head.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(head)
        val row = binding.javaClass.getField("rowFourth").get(binding) as View
        val shown = ArrayList<View>().apply { row.findViewsWithText(this, UnitFormatter.formatLength(head, 38f), View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(shown.isNotEmpty())
    }

    @Test
    fun weightAndHeadChartsReachTheNewestMeasurement() {
        val id = profile()
        // 200 days after birth. Each chart must include a point at exactly this time.
        val newest = 200L * 86_400_000
        io { repo.insertRecord(WeightRecord(profileId = id, timestamp = 0, weight = 3.3f, comment = "")) }
        io { repo.insertRecord(WeightRecord(profileId = id, timestamp = newest, weight = 7.5f, comment = "")) }
        io { repo.insertHeadRecord(HeadRecord(profileId = id, timestamp = 0, headSize = 35f, comment = "")) }
        io { repo.insertHeadRecord(HeadRecord(profileId = id, timestamp = newest, headSize = 43f, comment = "")) }
        val weights = vm(open(ActivityWeight::class.java) { putExtra("babyProfileId", id) }, GrowthViewModel::class.java).growthData
        val heads = vm(open(ActivityHead::class.java) { putExtra("babyProfileId", id) }, ActivityHead.ActivityHeadViewModel::class.java).percentiles
        // Up to 12 settles, stopping once both chart data values have arrived.
        repeat(12) { if (weights.value == null || heads.value == null) settle() }
        assertTrue(weights.value!!.any { it.date == newest })
        assertTrue(heads.value!!.any { it.date == newest })
    }

    @Test
    fun sleepNoteAndMomentAreAdded() {
        val id = profile()
        val sleep = open(ActivitySleepAddEditRecord::class.java) { putExtra("babyProfileId", id); putExtra("keyExtraSleepRecordId", 0L) }
        // 4 600 000 − 1 000 000 ms gives a one-hour sleep.
        vm(sleep, SleepViewModel::class.java).apply { setStartTime(1_000_000L); setEndTime(4_600_000L) }
        confirm(sleep, resources.ResourceIds.formButton)
        val slept = saved { repo.getLatestSleepRecord(id) }
        assertEquals(1_000_000L to 4_600_000L, slept.startTime to slept.endTime)

        val note = open(ActivityNoteAddEdit::class.java) { putExtra("babyProfileId", id); putExtra("keyExtraNoteId", 0L) }
        vm(note, app.viewmodel.NoteViewModel::class.java).noteTitle.value = "Bath"
        confirm(note, resources.ResourceIds.secondButton)
        // The note is read back by id 1, which holds because teardown clears the notes table and
        // its counter.
        assertEquals("Bath", saved { repo.getNoteById(1L) }.text)

        val moment = open(ActivityMomentCreateEdit::class.java) { putExtra("babyProfileId", id); putExtra("keyExtraMomentId", 0L) }
        vm(moment, app.viewmodel.MomentViewModel::class.java).apply { nameData.value = "First smile"; timestampData.value = 2_000_000L }
        confirm(moment, resources.ResourceIds.save_button)
        // `ifEmpty { null }` turns an empty list into "not saved yet", so `saved` keeps polling.
        assertEquals("First smile", saved { repo.getMomentsForBaby(id).ifEmpty { null } }.single().name)
    }

    @Test
    fun momentWithAPhotoOffersItsViewer() {
        val id = profile()
        // The photo uri is what makes the item sheet show its view-photo button.
        io { repo.insertMoment(Moment(name = "First bath", profileId = id, timestamp = 2_000_000L, photoUri = Uri.parse("content://photos/1"))) }
        val moments = open(ActivityMoments::class.java) { putExtra("babyProfileId", id) }
        val list = moments.findViewById<RecyclerView>(resources.ResourceIds.recycler)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(resources.ResourceIds.cardView).performClick()
        settle()
        // The item sheet is expected to be the screen's only fragment.
        val viewPhoto = (moments.supportFragmentManager.fragments.single() as EditableItemSheet).requireView().findViewById<View>(R.id.button3)
        assertEquals(View.VISIBLE, viewPhoto.visibility)
        viewPhoto.performClick()
        assertEquals(ActivityPhotoViewer::class.java.name, shadowOf(moments).nextStartedActivity.component!!.className)
    }
}
