package app.oblanex.tracker.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.PrefsManager
import app.tracker.model.BabyProfile
import app.tracker.model.BottleRecord
import app.tracker.model.BottleType
import app.tracker.model.BreastfeedingRecord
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
import org.robolectric.Shadows.shadowOf
import profile.Gender
import java.util.Date

/** The feed trackers' screens on the repository as App wires it. */
@RunWith(RobolectricTestRunner::class)
class FeedsTest {

    private val repo get() = App.getRepository()

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** App keeps one database for the whole run: leave it as the next test expects to find it. */
    @After
    fun emptyDatabase() = io {
        val db = AppDatabase.getDatabase(App.getAppContext()).openHelper.writableDatabase
        for (table in listOf("baby_profiles", "tracking_points", "breastfeeding_records", "bottle_records", "pumping_records", "meal_records")) {
            db.execSQL("DELETE FROM $table")
            db.execSQL("DELETE FROM sqlite_sequence WHERE name = ?", arrayOf(table))
        }
    }

    private fun newProfile(): Long = io {
        repo.insertBabyProfile(BabyProfile(name = "Ada", gender = Gender.values()[0], birthDate = Date(0), color = 1))
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    private fun <A : Activity> open(type: Class<A>, profileId: Long, vararg extras: Pair<String, Long>): A {
        val intent = Intent(App.getAppContext(), type).putExtra("babyProfileId", profileId)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun <V : ViewModel> Activity.vm(type: Class<V>) =
        ViewModelProvider(this as androidx.activity.ComponentActivity)[type]

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A view of the screen's own binding, by its field name. */
    private fun Activity.bound(name: String): View {
        val binding = javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(this)
        return binding.javaClass.getField(name).get(binding) as View
    }

    private fun Activity.list() = bound("recyclerView") as RecyclerView

    @Test
    fun bottleIsAddedEditedListedAndDeleted() {
        val profileId = newProfile()
        var screen = open(ActivityBottleAddEditRecord::class.java, profileId, "keyExtraBottleRecordId" to 0L)
        var vm = screen.vm(BottleAddEditViewModel::class.java)
        waitUntil { vm.bottleRecord.value != null }
        vm.setVolume(120f)
        vm.setBottleValue(BottleType.FORMULA)
        screen.bound("saveButton").performClick()
        waitUntil { io { repo.getLatestBottleRecord(profileId) } != null }
        val saved = io { repo.getLatestBottleRecord(profileId) }!!
        assertEquals(120f, saved.volume)
        assertEquals(BottleType.FORMULA, saved.bottleType)

        screen = open(ActivityBottleAddEditRecord::class.java, profileId, "keyExtraBottleRecordId" to saved.id)
        vm = screen.vm(BottleAddEditViewModel::class.java)
        waitUntil { vm.bottleRecord.value != null }
        assertEquals(120f, vm.bottleRecord.value!!.volume)
        vm.setVolume(90f)
        screen.bound("saveButton").performClick()
        waitUntil { io { repo.getBottleRecordById(saved.id) }!!.volume == 90f }

        val diary = open(ActivityBottleDiary::class.java, profileId)
        waitUntil { diary.list().adapter!!.itemCount == 1 }
        diary.onItemClick(saved)
        waitUntil { io { repo.getLatestBottleRecord(profileId) } == null }

        io { repo.insertBottleRecord(BottleRecord.create(profileId, BottleType.BREAST_MILK, 60f)) }
        val overview = open(ActivityBottle::class.java, profileId)
        waitUntil { texts(overview.window.decorView).any { it.contains(BottleType.getLabel(overview, BottleType.BREAST_MILK)) } }
    }

    @Test
    fun breastfeedingIsTimedSavedAndListed() {
        val profileId = newProfile()
        PrefsManager.saveListOfDurations(profileId, BreastSide.LEFT, listOf(1_000L to 66_500L))
        val timer = open(ActivityBreastfeedingTimer::class.java, profileId)
        val timing = timer.vm(RecordBreastFeedingViewModel::class.java)
        waitUntil { timing.getRecordMediator().value?.leftDuration == 65_000L }
        timer.finish()
        PrefsManager.saveListOfDurations(profileId, BreastSide.LEFT, emptyList())

        val screen = open(ActivityBreastfeedingAddEditRecord::class.java, profileId, "keyExtraBreastFeedingRecordId" to 0L)
        val vm = screen.vm(RecordBreastFeedingViewModel::class.java)
        waitUntil { vm.getRecordMediator().value != null }
        vm.setLeftTime(5 * 60_000L)
        vm.setBreastSide(BreastSide.LEFT)
        screen.bound("confirmButton").performClick()
        waitUntil { io { repo.getCurrentRecord(profileId) } != null }
        val saved: BreastfeedingRecord = io { repo.getCurrentRecord(profileId) }!!
        assertEquals(5 * 60_000L, saved.leftDuration)
        assertEquals(BreastSide.LEFT, saved.lastSide)

        val diary = open(ActivityBreastfeedingDiary::class.java, profileId)
        waitUntil { diary.list().adapter!!.itemCount == 1 }
        diary.onItemClick(saved)
        waitUntil { io { repo.getCurrentRecord(profileId) } == null }

        open(ActivityBreastfeeding::class.java, profileId)
    }

    @Test
    fun pumpingIsSavedAndListed() {
        val profileId = newProfile()
        val screen = open(ActivityPumpingAddEditRecord::class.java, profileId, "keyExtraPumpingRecordId" to 0L)
        val vm = screen.vm(PumpingViewModel::class.java)
        waitUntil { vm.record.value != null }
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
        val profileId = newProfile()
        val screen = open(ActivityMealsAddEditRecord::class.java, profileId, "keyExtraMealRecordId" to 0L)
        val vm = screen.vm(MealAddEditViewModel::class.java)
        waitUntil { vm.mealValue.value != null }
        vm.updateProtein(30f)
        screen.bound("submitButton").performClick()
        waitUntil { io { repo.getLatestMealRecord(profileId) } != null }
        val saved: MealRecord = io { repo.getLatestMealRecord(profileId) }!!
        assertEquals(30f, saved.fruitValue)

        val diary = open(ActivityMealsDiary::class.java, profileId)
        waitUntil { diary.list().adapter!!.itemCount == 1 }
        diary.onItemClick(saved)
        waitUntil { io { repo.getLatestMealRecord(profileId) } == null }

        val overview = open(ActivityMeals::class.java, profileId)
        assertTrue(texts(overview.window.decorView).isNotEmpty())
    }
}
