package app.oblanex.tracker.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.core.App
import app.oblanex.tracker.database.AppDatabase
import app.tracker.model.BabyProfile
import app.viewmodel.PremiumChecker
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import profile.Gender
import resources.ResourceIds
import java.util.Date

/** The profile jobs, each driven through its own screen. */
@RunWith(RobolectricTestRunner::class)
class ProfilesTest {

    private val repo get() = App.getRepository()
    private val context get() = RuntimeEnvironment.getApplication()

    private val screens = mutableListOf<ActivityController<*>>()

    /** Starts a screen; each is destroyed after the test, so none observes the next test's rows. */
    private fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).also { screens += it }.setup().get()

    /** Leaves the database as the test found it: no profiles, and the next one numbered 1 again. */
    @After
    fun clear() {
        screens.forEach { it.destroy() }
        db { repo.deleteAllBabyProfiles() }
        AppDatabase.getDatabase(context).openHelper.writableDatabase
            .execSQL("DELETE FROM sqlite_sequence WHERE name = ?", arrayOf("baby_profiles"))
    }

    private fun <T> db(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The screens write off the main thread: run its queue until the check holds. */
    private fun await(check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("never reached")
    }

    private fun addProfile(name: String) =
        db { repo.insertBabyProfile(BabyProfile(name = name, gender = Gender.GIRL, birthDate = Date(0), color = 1)) }

    private fun makePremium() {
        Purchases.sharedInstance.setActiveEntitlementsForTest("Premium")
        PremiumChecker.isPremium()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun RecyclerView.card(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun headerArtIsChosenOnlyWithPremium() {
        val id = addProfile("Ada")
        val headerIntent = Intent(context, ActivityProfileHeaderSelection::class.java).putExtra("babyProfileId", id)

        fun pickFirstHeader(): ActivityProfileHeaderSelection {
            val screen = open(ActivityProfileHeaderSelection::class.java, headerIntent)
            val headers = screen.findViewById<RecyclerView>(ResourceIds.recyclerView)
            await { headers.adapter?.itemCount == Header.defaults().size }
            headers.card(0).performClick()
            return screen
        }
        val free = pickFirstHeader()
        assertEquals(ActivityPremium::class.java.name, shadowOf(free).nextStartedActivity.component!!.className)
        assertFalse(free.isFinishing)

        makePremium()
        val paid = pickFirstHeader()
        assertNull(shadowOf(paid).nextStartedActivity)
        assertTrue(paid.isFinishing)
    }
}
