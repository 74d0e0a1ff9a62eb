/*
 * Two Robolectric tests against screens fed from the repository. One toggles the first tracking
 * point on the edit screen and checks the saved isOn flag. The other inserts a diaper record and a
 * sleep record, checks that the timeline lists both, then checks that only one remains after
 * tapping the diapers filter. Each test first creates its profile with default tracking points.
 * settle idles the main looper ten times with pauses, so database work and LiveData updates reach
 * the views.
 */
package app.oblanex.tracker.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.R
import app.oblanex.tracker.core.App
import app.tracker.model.BabyProfile
import app.tracker.model.DiaperRecord
import app.tracker.model.DiaperType
import app.tracker.model.SleepRecord
import app.tracker.model.TrackingPoint
import app.tracker.model.TrackingPoint.TrackingPointType
import com.google.android.material.switchmaterial.SwitchMaterial
import enums.SleepPeriod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import profile.Gender
import java.util.Date

/** Runs in a sandbox of its own (own class loader, so its own App database): the profiles it adds stay out of other tests. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.oblanex.tracker.activities.hometest"])
class HomeTest {

    private val context get() = RuntimeEnvironment.getApplication()

    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    private fun newProfile(): Long = io {
        // The birth date is Date(0), and the gender is simply the first Gender constant.
        val id = App.repository.insertBabyProfile(BabyProfile(name = "Ada", gender = Gender.values()[0], birthDate = Date(0), color = 1))
        App.repository.insertTrackingPoints(TrackingPoint.createDefaults(id))
        id
    }

    private fun RecyclerView.laidOut() = apply {
        // A 10000 px square layout binds the view holders that findViewHolderForAdapterPosition
        // needs.
        measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 10000, 10000)
    }

    @Test
    fun trackingPointSwitchedOffIsSaved() {
        val id = newProfile()
        // Sorted by position, because the test treats before[0] as the row at adapter position 0.
        val before = io { App.repository.getTrackingPoints(id) }.sortedBy { it.position }
        val intent = Intent(context, ActivityTrackingPointsEdit::class.java).putExtra("babyProfileId", id)
        // setup takes the activity through create, start and resume.
        val screen = Robolectric.buildActivity(ActivityTrackingPointsEdit::class.java, intent).setup().get()
        settle()
        val list = screen.findViewById<RecyclerView>(R.id.list_recycler_view).laidOut()
        assertEquals(before.size, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchMaterial>(R.id.toggle_switch).performClick()
        screen.findViewById<View>(R.id.list_fab).performClick()
        settle()
        // single fails if the id matches zero rows or several.
        val after = io { App.repository.getTrackingPoints(id) }.single { it.id == before[0].id }
        assertEquals(!before[0].isOn, after.isOn)
    }

    @Test
    fun timelineShowsTheProfilesRecordsAndFiltersByType() {
        val id = newProfile()
        io {
            App.repository.insertDiaperRecord(DiaperRecord(profileId = id, timestamp = 2_000_000L, diaperType = DiaperType.WET, comment = ""))
            App.repository.insertSleepRecord(SleepRecord(profileId = id, sleepPeriod = SleepPeriod.NIGHT, startTime = 1_000_000L, endTime = 1_500_000L, comment = ""))
        }
        val intent = Intent(context, ActivityTimeline::class.java).putExtra("babyProfileId", id)
        val screen = Robolectric.buildActivity(ActivityTimeline::class.java, intent).setup().get()
        settle()
        val filters = screen.findViewById<RecyclerView>(R.id.recycler_one).laidOut()
        val records = screen.findViewById<RecyclerView>(R.id.recycler_two)
        // Both records, one of each type, are shown before any filter is applied.
        assertEquals(2, records.adapter!!.itemCount)
        val points = io { App.repository.getTrackingPoints(id) }
        // The test takes the diapers point's index in this list to be its adapter position in the
        // filter row.
        val diapers = points.indexOfFirst { it.id == TrackingPointType.DIAPERS }
        // Scrolling and laying out again binds that row even if it lies past the first screen.
        filters.scrollToPosition(diapers); filters.laidOut()
        filters.findViewHolderForAdapterPosition(diapers)!!.itemView.performClick()
        settle()
        // With the diaper filter on, only the diaper record remains.
        assertEquals(1, records.adapter!!.itemCount)
    }
}
