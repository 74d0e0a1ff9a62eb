/*
 * Drives the profile screens the way a user would, in Robolectric, and checks what the App's
 * repository stores and which screens get started. The screens covered are the add/edit form, the
 * profile list and the header picker. Every screen goes through open, and clear destroys them all
 * after each test and then empties the database. Screens write from background threads, so checks
 * go through await, which idles the main looper until a condition holds. A premium user is
 * simulated with makePremium, which has to run before the screen that reads it opens.
 */
package app.oblanex.tracker.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.core.App
import app.oblanex.tracker.database.AppDatabase
import app.oblanex.tracker.managers.PrefsManager
import app.tracker.model.AchievementRecord
import app.tracker.model.BabyProfile
import app.tracker.model.TrackingPoint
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
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import profile.Gender
import resources.ColorRes
import resources.ResourceIds
import java.util.Date

/** The profile jobs, each driven through its own screen. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.oblanex.tracker.activities.profilestest"])
class ProfilesTest {

    private val repo get() = App.getRepository()
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Controllers built by open, in build order. clear destroys them all, and
     * editingSavesTheChangedName recreates the last one.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** Starts a screen; each is destroyed after the test, so none observes the next test's rows. */
    private fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).also { screens += it }.setup().get()

    /** Leaves the database as the test found it: no profile or per-profile rows, numbering from 1 again. */
    @After
    fun clear() {
        screens.forEach { it.destroy() }
        // Profiles are removed through the repository. The per-profile tables and id counters are
        // then emptied with raw SQL, on the database that AppDatabase.getDatabase returns for the
        // application context.
        db { repo.deleteAllBabyProfiles() }
        val sql = AppDatabase.getDatabase(context).openHelper.writableDatabase
        for (table in listOf("tracking_points", "development_records", "moments")) sql.execSQL("DELETE FROM $table")
        for (table in listOf("baby_profiles", "development_records", "moments")) {
            // Removing a table's sqlite_sequence row restarts its AUTOINCREMENT numbering, so the
            // next insert gets id 1 again.
            sql.execSQL("DELETE FROM sqlite_sequence WHERE name = ?", arrayOf(table))
        }
    }

    /**
     * Runs a suspending repository call on the IO dispatcher and blocks the test thread until it
     * returns, so its result can be asserted directly.
     */
    private fun <T> db(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The screens write off the main thread: run its queue until the check holds. */
    private fun await(check: () -> Boolean) {
        // Tries at most 300 rounds, each an idle, a check and a 10 ms sleep, which is about 3 s of
        // sleeping before the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("never reached")
    }

    /**
     * Inserts straight through the repository without the form. The value returned by
     * insertBabyProfile is what the tests use as the profile id.
     */
    private fun addProfile(name: String) =
        db { repo.insertBabyProfile(BabyProfile(name = name, gender = Gender.GIRL, birthDate = Date(0), color = 1)) }

    private fun makePremium() {
        // Sets the "Premium" entitlement, calls PremiumChecker.isPremium and idles the main
        // looper, so whatever that call posts has run before the next screen opens.
        Purchases.sharedInstance.setActiveEntitlementsForTest("Premium")
        PremiumChecker.isPremium()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Intent for the add/edit form, carrying the launch intention and a profile id that defaults
     * to 0.
     */
    private fun form(intention: Int, id: Long = 0) = Intent(context, ActivityAddEditProfile::class.java)
        .putExtra("keyExtraLaunchIntention", intention).putExtra("babyProfileId", id)

    private fun typeName(activity: Activity, name: String) {
        // The name field opens a dialog rather than taking text. The name goes into that latest
        // dialog's query input and is confirmed with its search button.
        activity.findViewById<View>(ResourceIds.firstInput).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(ResourceIds.queryInput).setText(name)
        dialog.findViewById<View>(ResourceIds.searchButton).performClick()
    }

    /**
     * Robolectric lays out nothing by itself, and view holders exist only after layout. So the
     * list is measured and laid out on a 1080 x 6000 px frame first. The !! fails the test if the
     * position still has no holder.
     */
    private fun RecyclerView.card(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Clicks the view, or the first view inside it that listens for clicks (the round action buttons). */
    private fun tap(view: View): Boolean = if (view.hasOnClickListeners()) view.performClick()
        else (view as ViewGroup).let { g -> (0 until g.childCount).any { tap(g.getChildAt(it)) } }

    /**
     * Opens the profile list and waits until its adapter holds the expected count, since the list
     * fills from the database asynchronously.
     */
    private fun selection(profiles: Int): Pair<ActivityProfileSelection, RecyclerView> {
        val activity = open(ActivityProfileSelection::class.java)
        val list = activity.findViewById<RecyclerView>(ResourceIds.list)
        await { list.adapter!!.itemCount == profiles }
        return activity to list
    }

    @Test
    fun onboardingCreatesAProfileWithTheRowsEveryProfileNeeds() {
        val activity = open(ActivityAddEditProfile::class.java, form(1))
        val save = activity.findViewById<View>(ResourceIds.primaryButton)
        // A save with nothing filled in must leave the form open.
        save.performClick()
        assertFalse(activity.isFinishing)

        typeName(activity, "Ada")
        // The birth date is set on the view model directly, not through a picker.
        ViewModelProvider(activity)[AddEditProfileViewModel::class.java].setBirthDate(Date(0))
        save.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        await { db { repo.getAllBabyProfiles() }.isNotEmpty() }
        val profile = db { repo.getAllBabyProfiles() }.single()
        assertEquals("Ada", profile.name)
        // The new profile must get exactly one moment, and as many tracking points as
        // TrackingPoint.createDefaults yields for its id.
        await { db { repo.getMomentsForBaby(profile.id) }.size == 1 }
        assertEquals(TrackingPoint.createDefaults(profile.id).size, db { repo.getTrackingPointById(profile.id) }.size)
        // An empty forever-observer keeps the LiveData active so that its value gets set. The wait
        // then needs one record per type in AchievementRecord.getAllTypes().
        val achievements = repo.observeAchievements(profile.id).also { it.observeForever { } }
        await { achievements.value?.size == AchievementRecord.getAllTypes().size }
    }

    @Test
    fun editingSavesTheChangedName() {
        val id = addProfile("Ada")
        val activity = open(ActivityAddEditProfile::class.java, form(3, id))
        // The stored name has to be loaded before "Bea" is typed, or a late load could overwrite
        // the typed name.
        await { ViewModelProvider(activity)[AddEditProfileViewModel::class.java].name.value == "Ada" }
        typeName(activity, "Bea")
        // Turning the device keeps the unsaved name: the stored profile is not loaded over it.
        val turned = screens.last().recreate().get()
        // Fixed idle rounds rather than await: there is no state to wait for, only time for a
        // reload to overwrite the name if one ran.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        turned.findViewById<View>(ResourceIds.primaryButton).performClick()
        assertTrue(turned.isFinishing)
        await { db { repo.loadProfile(id) }!!.name == "Bea" }
    }

    @Test
    fun tappingAProfileMakesItTheOneInUse() {
        // Ada is in use first, so the tap on card 1, expected to be Bea, is what changes the
        // stored id.
        PrefsManager.setLastUsedProfileId(addProfile("Ada"))
        val second = addProfile("Bea")
        val (activity, list) = selection(2)
        list.card(1).performClick()
        assertEquals(second, PrefsManager.getLastUsedProfileId())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlyAProfileNotInUseIsDeleted() {
        val inUse = addProfile("Ada")
        addProfile("Bea")
        PrefsManager.setLastUsedProfileId(inUse)
        val (_, list) = selection(2)
        for (position in 0..1) {
            // Asks to delete both rows and confirms each dialog. The confirmation for the in-use
            // profile must leave it in place.
            tap(list.card(position).findViewById(ResourceIds.thirdActionButton))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Waits for the one deletion, then requires that only the in-use id remains.
        await { db { repo.getAllBabyProfiles() }.size < 2 }
        assertEquals(listOf(inUse), db { repo.getAllBabyProfiles() }.map { it.id })
    }

    @Test
    fun aPremiumUserRecoloursAProfile() {
        val id = addProfile("Ada")
        makePremium()
        val (_, list) = selection(1)
        // The second round button opens the colour grid. Its third cell must store palette_third,
        // resolved to an int colour.
        tap(list.card(0).findViewById(ResourceIds.secondActionButton))
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.thirdGridButton).performClick()
        val third = ContextCompat.getColor(context, ColorRes.palette_third)
        await { db { repo.loadProfile(id) }!!.color == third }
    }

    @Test
    fun aFreeUserWithTwoProfilesIsOfferedPremiumInsteadOfAThird() {
        addProfile("Ada")
        addProfile("Bea")
        val (activity, _) = selection(2)
        // With two profiles and no premium set, add must start ActivityPremium instead of the
        // form.
        activity.findViewById<View>(ResourceIds.add_button).performClick()
        await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ActivityPremium::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun headerArtIsChosenOnlyWithPremium() {
        val id = addProfile("Ada")
        val (selection, list) = selection(1)
        // The first round button starts the header picker for this profile. Its intent is reused
        // below to open the picker twice.
        tap(list.card(0).findViewById(ResourceIds.firstActionButton))
        val headerIntent = shadowOf(selection).nextStartedActivity
        assertEquals(id, headerIntent.getLongExtra("babyProfileId", 0))

        // Opens a fresh picker, waits for one card per entry in Header.defaults(), and taps the
        // first card.
        fun pickFirstHeader(): ActivityProfileHeaderSelection {
            val screen = open(ActivityProfileHeaderSelection::class.java, headerIntent)
            val headers = screen.findViewById<RecyclerView>(ResourceIds.recyclerView)
            await { headers.adapter?.itemCount == Header.defaults().size }
            headers.card(0).performClick()
            return screen
        }
        val free = pickFirstHeader()
        // Without premium, the tap starts ActivityPremium and the picker stays open.
        assertEquals(ActivityPremium::class.java.name, shadowOf(free).nextStartedActivity.component!!.className)
        assertFalse(free.isFinishing)

        makePremium()
        val paid = pickFirstHeader()
        // After makePremium, the same tap starts nothing and closes the picker.
        assertNull(shadowOf(paid).nextStartedActivity)
        assertTrue(paid.isFinishing)
    }
}
