/*
 * Exercises sleep records end to end in Robolectric: each test first saves a night sleep and a nap
 * through the add screen, then works the diary or the overview. addSleep only sets the add
 * screen's view model and presses save, then waits for the record to reach the repository. Views
 * are reached through each screen's private binding by reflection, via bound and field. Every
 * screen is kept in screens, destroyed after the test, and the three tables are emptied with their
 * id counters reset. Lists and charts fill asynchronously, so checks run inside waitUntil.
 */
package app.oblanex.tracker.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.R
import app.oblanex.tracker.core.App
import app.oblanex.tracker.database.AppDatabase
import app.oblanex.tracker.managers.DurationUnit.HOURS
import app.oblanex.tracker.managers.DurationUnit.MINUTES
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import app.tracker.model.BabyProfile
import app.tracker.model.SleepRecord
import com.github.mikephil.charting.charts.CombinedChart
import enums.SleepPeriod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.time4j.format.TextWidth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import profile.Gender
import resources.ResourceIds
import ui.EditableItemSheet
import ui.ThemePickerSheet
import java.util.Date

/** Sleep: records saved through the add screen, then the diary (filter, edit, delete and undo) and the overview. */
@RunWith(RobolectricTestRunner::class)
class SleepTest {

    private val repo get() = App.getRepository()

    /**
     * Blocks the test thread on a suspending repository call run on the IO dispatcher.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private val screens = mutableListOf<ActivityController<*>>()

    /** App keeps one database for the whole run: close the screens and leave it as the next test expects to find it. */
    @After
    fun emptyDatabase() {
        screens.forEach { it.destroy() }
        io {
            val db = AppDatabase.getDatabase(App.getAppContext()).openHelper.writableDatabase
            // Each table is emptied and its sqlite_sequence row removed, so AUTOINCREMENT ids
            // restart at 1.
            for (table in listOf("baby_profiles", "tracking_points", "sleep_records")) {
                db.execSQL("DELETE FROM $table")
                db.execSQL("DELETE FROM sqlite_sequence WHERE name = ?", arrayOf(table))
            }
        }
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Idles the main looper, checks, and sleeps 10 ms in a loop. Once 5 s of wall clock pass,
        // check throws IllegalStateException("timed out").
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Builds whatever activity the intent's component names, so a test can open an intent another
     * screen started. The cast to Class<A> is unchecked, so A must match.
     */
    private fun <A : Activity> open(intent: Intent): A =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).also { screens += it }.setup().get()

    private fun <A : Activity> open(type: Class<A>, profileId: Long, recordId: Long? = null): A =
        open(Intent(App.getAppContext(), type).putExtra("babyProfileId", profileId).apply {
            // The record id extra is added only when one is given.
            recordId?.let { putExtra("keyExtraSleepRecordId", it) }
        })

    /**
     * Reads a public field by name. Generated binding classes expose their views this way.
     */
    private fun field(owner: Any, name: String): Any = owner.javaClass.getField(name).get(owner)

    /** A view of the screen's own binding, by its field name. */
    private fun Activity.bound(vararg path: String): View =
        path.fold(javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(this), ::field) as View

    /**
     * Collects every TextView's text under the view, depth first, so rows can be checked without
     * knowing their layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Saves one sleep through the add screen, as a user sets period, start and end there. */
    private fun addSleep(profileId: Long, period: SleepPeriod, start: Long, end: Long) {
        val screen = open(ActivitySleepAddEditRecord::class.java, profileId, 0L)
        val vm = ViewModelProvider(screen as ComponentActivity)[SleepViewModel::class.java]
        // The view model's record must exist before its period and times are set.
        waitUntil { vm.record.value != null }
        vm.setSleepPeriod(period)
        vm.setStartTime(start)
        vm.setEndTime(end)
        screen.findViewById<View>(ResourceIds.formButton).performClick()
        // Done once today's records include one with this end time.
        waitUntil { sleeps(profileId).any { it.endTime == end } }
    }

    /**
     * Today's records of every period: the per-day lists are flattened and only SleepRecord
     * entries kept.
     */
    private fun sleeps(profileId: Long) = io { repo.getSleepRecordsByDayAndType(profileId, listOf(Date()), SleepPeriod.ALL) }
        .flatMap { it.records }.filterIsInstance<SleepRecord>()

    /** A profile with a nap that ends now (30 min) and a night sleep that ended a second ago (3 h less a second). */
    private fun profileWithTwoSleeps(): Long {
        val profileId = io { repo.insertBabyProfile(BabyProfile(name = "Ada", gender = Gender.values()[0], birthDate = Date(0), color = 1)) }
        val now = System.currentTimeMillis()
        // Night first, then the nap, which ends latest. Their durations are 3 h less 1 s =
        // 10,799,000 ms and 30 min = 1,800,000 ms.
        addSleep(profileId, SleepPeriod.NIGHT, now - 3 * 3_600_000L, now - 1_000L)
        addSleep(profileId, SleepPeriod.DAY, now - 30 * 60_000L, now)
        return profileId
    }

    private fun ActivitySleepDiary.list() = bound("recyclerView") as RecyclerView

    /** Taps a diary row, then a button of the edit/delete sheet it opens. */
    private fun ActivitySleepDiary.pick(row: Int, button: Int) {
        val list = list()
        // Laid out on a 1080 x 1920 px frame so the tapped row has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The row opens an EditableItemSheet. button1 leads to the edit screen and button2 deletes
        // the record in the tests below.
        waitUntil { supportFragmentManager.fragments.any { it is EditableItemSheet } }
        supportFragmentManager.fragments.first { it is EditableItemSheet }.requireView().findViewById<View>(button).performClick()
    }

    @Test
    fun diaryListsBothSleepsAndFiltersThemByPeriod() {
        val profileId = profileWithTwoSleeps()
        val diary = open(ActivitySleepDiary::class.java, profileId)
        waitUntil { diary.list().adapter!!.itemCount == 2 }

        shadowOf(diary).clickMenuItem(ResourceIds.actionFilter)
        waitUntil { diary.supportFragmentManager.fragments.any { it is ThemePickerSheet } }
        val sheet = diary.supportFragmentManager.fragments.first { it is ThemePickerSheet }.requireView()
        // Choosing night and saving must leave one row and store NIGHT in
        // PrefsManager.diaryTimeOfDaySleepRecords.
        sheet.findViewById<RadioGroup>(R.id.radio_group).check(R.id.radio_night)
        sheet.findViewById<View>(R.id.save_button).performClick()
        waitUntil { diary.list().adapter!!.itemCount == 1 }
        assertEquals(SleepPeriod.NIGHT, PrefsManager.diaryTimeOfDaySleepRecords)
    }

    @Test
    fun sleepIsEditedFromTheDiary() {
        val profileId = profileWithTwoSleeps()
        val nap = sleeps(profileId).first { it.sleepPeriod == SleepPeriod.DAY }
        val diary = open(ActivitySleepDiary::class.java, profileId)
        waitUntil { diary.list().adapter!!.itemCount == 2 }

        // Row 0 is the nap, so the edit screen must load the nap's id.
        diary.pick(0, ResourceIds.button1)
        // The intent the diary started is opened as a real screen through the open(intent)
        // overload.
        val edit = open<ActivitySleepAddEditRecord>(shadowOf(diary).nextStartedActivity)
        val vm = ViewModelProvider(edit)[SleepViewModel::class.java]
        waitUntil { vm.record.value?.id == nap.id }
        vm.setStartTime(nap.startTime - 15 * 60_000L)
        edit.findViewById<View>(ResourceIds.formButton).performClick()
        // Starting 15 min earlier gives 30 + 15 = 45 min, or 2,700,000 ms. The count staying 2
        // shows the save updated the nap rather than adding a record.
        waitUntil { io { repo.getSleepRecordById(nap.id) }!!.duration == 45 * 60_000L }
        assertEquals(2, sleeps(profileId).size)
    }

    @Test
    fun deletedSleepComesBackOnUndo() {
        val profileId = profileWithTwoSleeps()
        val nap = sleeps(profileId).first { it.sleepPeriod == SleepPeriod.DAY }
        val diary = open(ActivitySleepDiary::class.java, profileId)
        waitUntil { diary.list().adapter!!.itemCount == 2 }

        diary.pick(0, ResourceIds.button2)
        waitUntil { diary.list().adapter!!.itemCount == 1 }
        // The row is gone and the repository no longer has the record before undo is pressed.
        assertEquals(null, io { repo.getSleepRecordById(nap.id) })
        // Waits for the Snackbar's action view, found by Material's own id, since it appears after
        // the deletion is posted.
        waitUntil { diary.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        diary.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitUntil { diary.list().adapter!!.itemCount == 2 }
        // Undo must bring back an equal record under the same id.
        assertEquals(nap, io { repo.getSleepRecordById(nap.id) })
    }

    @Test
    fun overviewShowsTodaysTotalsLastSleepAndTabsByPeriod() {
        val profileId = profileWithTwoSleeps()
        val night = sleeps(profileId).single { it.sleepPeriod == SleepPeriod.NIGHT }
        val nap = sleeps(profileId).single { it.sleepPeriod == SleepPeriod.DAY }
        val overview = open(ActivitySleep::class.java, profileId)
        // Both durations are formatted in hours and minutes: SHORT for row4, WIDE for rows 5 and
        // 6.
        fun duration(ms: Long, width: TextWidth) = TimeFormatter.formatDuration(ms, width, setOf(HOURS, MINUTES))
        // Sum of the y values in the chart's single bar data set, in ms, or null while no data is
        // set.
        fun bars() = (overview.bound("chartSleep") as CombinedChart).data?.barData?.dataSets?.single()?.entries?.sumOf { it.y.toDouble() }
        waitUntil { texts(overview.bound("row4")).any { it.contains(duration(nap.duration, TextWidth.SHORT)) } }
        assertTrue(texts(overview.bound("row5")).contains(duration(nap.duration, TextWidth.WIDE)))
        assertTrue(texts(overview.bound("row6")).contains(duration(night.duration, TextWidth.WIDE)))
        // The stored tab is NIGHT until another is picked.
        waitUntil { bars() == night.duration.toDouble() }

        overview.bound("included", "dayTab").performClick()
        // dayTab must leave only the nap's 1,800,000. allTab must sum both to 12,599,000 and store
        // ALL in PrefsManager.chartPartOfTheDay.
        waitUntil { bars() == nap.duration.toDouble() }
        overview.bound("included", "allTab").performClick()
        waitUntil { bars() == (nap.duration + night.duration).toDouble() }
        assertEquals(SleepPeriod.ALL, PrefsManager.chartPartOfTheDay)
    }
}
