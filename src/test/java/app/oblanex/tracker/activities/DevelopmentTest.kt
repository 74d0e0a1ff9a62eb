/*
 * Robolectric test that drives the development screen end to end. It creates a profile through the
 * add/edit profile screen, waits for the profile's milestones to be stored, and marks one as
 * reached a day before birth directly in the repository. It then dates two milestones through the
 * sheets and clears one with the snackbar's undo. Helpers poll the main looper until a condition
 * holds, lay out the RecyclerView so view holders exist, and read a card's age text. After each
 * test, the opened activities are destroyed and the touched tables are emptied, with their
 * autoincrement counters reset.
 */
package app.oblanex.tracker.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.core.App
import app.oblanex.tracker.database.AppDatabase
import app.tracker.model.AchievementRecord
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import resources.ResourceIds
import java.util.Date

/** Development milestones: dated through the sheet, cleared from the snackbar, never before birth. */
@RunWith(RobolectricTestRunner::class)
class DevelopmentTest {

    private val repo get() = App.getRepository()
    private val context get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<*>>()
    /**
     * Milliseconds in a day: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    @After
    fun clear() {
        screens.forEach { it.destroy() }
        val sql = AppDatabase.getDatabase(context).openHelper.writableDatabase
        for (table in listOf("baby_profiles", "tracking_points", "development_records", "moments")) {
            sql.execSQL("DELETE FROM $table")
            // Resetting sqlite_sequence restarts generated ids at 1, so the next test's ids do not
            // depend on earlier runs.
            sql.execSQL("DELETE FROM sqlite_sequence WHERE name = ?", arrayOf(table))
        }
    }

    /**
     * Runs repository suspend calls on Dispatchers.IO and blocks the test thread until they
     * return.
     */
    private fun <T> db(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Polls up to 300 times, idling the main looper and then sleeping 10 ms, so it waits roughly 3
     * seconds plus looper work before failing.
     */
    private fun await(check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("never reached")
    }

    private fun RecyclerView.card(position: Int): View {
        // Measures the list at 1080 by 20000 px so the tested cards are bound;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The age a card shows, or null while it shows the milestone as not reached. */
    private fun RecyclerView.age(position: Int): String? = card(position).findViewById<TextView>(ResourceIds.label1)
        .takeIf { it.visibility == View.VISIBLE && card(position).findViewById<View>(ResourceIds.group).visibility == View.VISIBLE }
        ?.text?.toString()

    /**
     * Takes the most recently added fragment, asserts it is the expected sheet class, and returns
     * its view.
     */
    private fun ActivityDevelopment.sheet(type: Class<out DialogFragment>) = supportFragmentManager.fragments.last()
        .also { assertEquals(type, it.javaClass) }.requireView()

    @Test
    fun milestonesAreDatedFromBirthOnClearedByUndoAndNeverReachedBeforeBirth() {
        // Seventy days ago, so the 80 backward steps later run past the birth date.
        val birth = System.currentTimeMillis() - 70 * day
        // The profile as onboarding makes it, which inserts its milestones.
        val form = Robolectric.buildActivity(ActivityAddEditProfile::class.java, Intent(context, ActivityAddEditProfile::class.java)
            .putExtra("keyExtraLaunchIntention", 1)).also { screens += it }.setup().get()
        ViewModelProvider(form)[AddEditProfileViewModel::class.java].apply { setName("Ada"); setBirthDate(Date(birth)) }
        form.findViewById<View>(ResourceIds.primaryButton).performClick()
        await { db { repo.getAllBabyProfiles() }.isNotEmpty() }
        val id = db { repo.getAllBabyProfiles() }.single().id
        val stored = repo.observeAchievements(id).also { it.observeForever { } }
        await { stored.value?.size == AchievementRecord.getAllTypes().size }
        // Position 2 is marked reached a day before birth; the screen is expected to still show it
        // as not reached.
        db { repo.updateAchievement(stored.value!![2].copy(isAchieved = true, timestamp = birth - day)) }

        val screen = Robolectric.buildActivity(ActivityDevelopment::class.java, Intent(context, ActivityDevelopment::class.java)
            .putExtra("babyProfileId", id)).also { screens += it }.setup().get()
        val list = screen.findViewById<RecyclerView>(ResourceIds.recycler)
        await { list.adapter?.itemCount == AchievementRecord.getAllTypes().size }
        assertEquals(null, list.age(2))

        // The first through the date picker: three weeks after birth.
        list.card(0).performClick()
        // Idling runs the pending fragment transaction, so the sheet is in the fragment manager
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val first = screen.sheet(ui.AchievementDateSheet::class.java)
        first.findViewById<View>(app.oblanex.tracker.R.id.btnSelectDuration).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.sheet(ui.DateTimePickerSheet::class.java).apply {
            findViewById<SingleDateAndTimePicker>(ResourceIds.dateTimePicker).selectDate(Date(birth + 21 * day))
            findViewById<View>(ResourceIds.confirmButton).performClick()
        }
        first.findViewById<View>(ResourceIds.primaryButton).performClick()
        // The second by steps: 80 days back stop at the birth date, then two weeks on.
        list.card(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val second = screen.sheet(ui.AchievementDateSheet::class.java)
        repeat(80) { second.findViewById<View>(app.oblanex.tracker.R.id.btnTimeMinus).performClick() }
        repeat(14) { second.findViewById<View>(app.oblanex.tracker.R.id.btnTimePlus).performClick() }
        second.findViewById<View>(ResourceIds.primaryButton).performClick()
        await { list.age(0) != null && list.age(1) != null }
        // 21 days after birth reads as "3 weeks", and 14 days as "2 weeks".
        assertEquals(listOf("3 weeks", "2 weeks"), listOf(list.age(0), list.age(1)))
        // Read from the LiveData observed since the start, so this checks the stored value rather
        // than the screen.
        assertEquals(birth + 14 * day, stored.value!![1].timestamp)

        // Tapping a reached one offers the snackbar; its undo clears it.
        list.card(0).performClick()
        // The snackbar is searched for through the window's decor view, polling until its action
        // button exists.
        await { screen.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        // Showing the snackbar alone leaves the milestone reached.
        assertEquals("3 weeks", list.age(0))
        screen.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        await { stored.value!![0].isAchieved.not() }
        await { list.age(0) == null }
        // Undo clears only position 0: position 1 keeps its age, and position 2 stays not reached.
        assertEquals(listOf("2 weeks", null), listOf(list.age(1), list.age(2)))
    }
}
