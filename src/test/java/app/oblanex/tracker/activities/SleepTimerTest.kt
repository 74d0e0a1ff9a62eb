/*
 * Drives the sleep timer screen together with ServiceTimer in Robolectric. The test builds the
 * service itself, registers its binder for bindService, and delivers each start intent by hand.
 * Time passes only when ShadowSystemClock is advanced. One test times a sleep, moves its start to
 * the birth-date limit in the editor and saves. The other chooses white noise and checks the
 * MediaPlayer the service starts. service is set only by openTimer and destroyed in cleanUp, so
 * each test must open the timer first.
 */
package app.oblanex.tracker.activities

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.R
import app.oblanex.tracker.core.App
import app.oblanex.tracker.database.AppDatabase
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.services.ServiceTimer
import app.oblanex.tracker.views.DatePickerView
import app.tracker.binding.BottomSheetWhiteNoiseBinding
import app.tracker.model.BabyProfile
import enums.SleepPeriod
import enums.TrackType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.util.DataSource
import profile.Gender
import java.time.Duration
import java.util.Date

/**
 * The timer screen and its service read the clock through System.currentTimeMillis(): instrumented, they read
 * Robolectric's clock (SystemClock.uptimeMillis()), which the test advances. Own sandbox, own App database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.oblanex.tracker.services.ServiceTimer", "app.oblanex.tracker.activities.ActivitySleepTimer"])
class SleepTimerTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * cleanUp reads this field, so a test that never calls openTimer fails in cleanUp with an
     * uninitialized lateinit property.
     */
    private lateinit var service: ServiceController<ServiceTimer>

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun cleanUp() {
        screens.forEach { it.destroy() }
        service.destroy()
        io {
            val db = AppDatabase.getDatabase(App.getAppContext()).openHelper.writableDatabase
            // Empties the two tables these tests write.
            for (table in listOf("baby_profiles", "sleep_records")) db.execSQL("DELETE FROM $table")
        }
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Idles, checks, and sleeps 10 ms in a loop, failing with "timed out" after 5 s.
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Reads a view from the screen's private binding by its public field name, one level deep.
     */
    private fun Activity.bound(name: String): View {
        val binding = javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(this)
        return binding.javaClass.getField(name).get(binding) as View
    }

    /** Robolectric creates no service on start or bind: the test makes it and hands its binder to bindService. */
    private fun openTimer(birthDate: Long): Pair<Long, ActivitySleepTimer> {
        val id = io { App.repository.insertBabyProfile(BabyProfile(name = "Ada", gender = Gender.values()[0], birthDate = Date(birthDate), color = 1)) }
        service = Robolectric.buildService(ServiceTimer::class.java).create()
        // create() runs onCreate only. The binder from onBind is registered for the ServiceTimer
        // component so that the screen's bindService receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ServiceTimer::class.java), service.get().onBind(null))
        val intent = Intent(app, ActivitySleepTimer::class.java).putExtra("babyProfileId", id)
        return id to Robolectric.buildActivity(ActivitySleepTimer::class.java, intent).also { screens += it }.setup().get()
    }

    private fun startTimer(timer: ActivitySleepTimer) {
        // Robolectric only records the startService call, so its intent is delivered to the
        // service through startCommand, and the main looper then runs what that posts.
        timer.bound("materialButton1").performClick()
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sleepIsTimedStoppedAndSavedNotBeforeTheBirthDate() {
        // Birth is 10 min before the timer starts. After three minus presses, the picker's past
        // limit must hold the start at exactly the birth time.
        val birth = SystemClock.uptimeMillis() - 10 * 60_000L
        val (id, timer) = openTimer(birth)
        val start = SystemClock.uptimeMillis()
        startTimer(timer)
        // Both instrumented classes read this advanced clock as 30 min passed, and idling runs
        // their due ticks. textView1 must show formatTimeOfDay(1,800,000, true).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TimeFormatter.formatTimeOfDay(30 * 60_000L, true), (timer.bound("textView1") as TextView).text.toString())

        timer.bound("materialButton2").performClick()
        // materialButton2 stops the timer and starts the editor, opened here from that intent.
        val edit = Robolectric.buildActivity(ActivitySleepAddEditRecord::class.java, shadowOf(timer).nextStartedActivity).also { screens += it }.setup().get()
        val vm = ViewModelProvider(edit)[SleepViewModel::class.java]
        waitUntil { vm.record.value != null }
        assertTrue(ServiceTimer.timers.isNotEmpty()) // opening the editor leaves the timer to the save
        // The editor's record must start exactly where the timer began and end about 30 min later.
        assertEquals(start, vm.record.value!!.startTime)
        assertEquals(30 * 60_000.0, (vm.record.value!!.endTime - start).toDouble(), 500.0) // the service ticks every 500 ms

        // The start picker stops at the birth date.
        val startPicker = edit.bound("startDatePicker") as DatePickerView
        waitUntil { startPicker.pastDateLimit == birth }
        // Each press would move the start earlier, but the limit set above must stop it at birth.
        repeat(3) { startPicker.findViewById<View>(R.id.btnTimeMinus).performClick() }
        edit.bound("btnSave").performClick()
        waitUntil { io { App.repository.getLatestSleepRecord(id) } != null }
        val saved = io { App.repository.getLatestSleepRecord(id) }!!
        assertEquals(birth, saved.startTime)
        assertEquals(vm.record.value!!.endTime, saved.endTime)
        assertEquals(SleepPeriod.DAY, saved.sleepPeriod)
        // Saving ends the timer, unlike opening the editor.
        assertTrue(ServiceTimer.timers.isEmpty())
    }

    @Test
    fun whiteNoiseChosenOnTheTimerScreenIsTheTrackTheServicePlays() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // ShadowMediaPlayer plays only data sources it has media info for.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // Every MediaPlayer made in the sandbox is collected. The last one is the service's player
        // checked at the end.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        val (_, timer) = openTimer(0L)

        // circleAction1 opens the white-noise sheet, expected to be the screen's only fragment.
        timer.bound("circleAction1").findViewById<View>(R.id.ivBackground).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = BottomSheetWhiteNoiseBinding.bind((timer.supportFragmentManager.fragments.single() as DialogFragment).requireView())
        // Switching the toggle on and saving must store white noise as on.
        sheet.toggle.isChecked = true
        sheet.stopButton.performClick() // the sheet's save
        assertTrue(PrefsManager.isWhiteNoiseOn())

        timer.bound("secondaryAction").findViewById<View>(R.id.ivBackground).performClick()
        // The selection screen is opened with the requested intent and its first row tapped. Its
        // result is then handed back to the timer through receiveResult.
        val request = shadowOf(timer).nextStartedActivityForResult
        val selection = Robolectric.buildActivity(ActivityWhiteNoiseSelection::class.java, request.intent).also { screens += it }.setup().get()
        // measure(0, 0) passes unspecified specs, and the 1000 x 1000 layout gives row 0 a view
        // holder.
        val list = (selection.bound("recyclerView") as RecyclerView).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val result = shadowOf(selection).resultIntent
        shadowOf(timer).receiveResult(request.intent, shadowOf(selection).resultCode, result)
        // The result carries the track as an ordinal of TrackType.values(). The timer's secondary
        // button must then show that track's label.
        val chosen = TrackType.values()[result.getIntExtra("keyGetSelectedWhiteNoise", -1)]
        assertEquals(TrackType.getLabel(app, chosen), timer.bound("secondaryAction").findViewById<TextView>(R.id.tvText).text.toString())

        startTimer(timer)
        // Starting the timer after the choice must make the service's last player load that
        // track's Uri and reach STARTED.
        assertEquals(DataSource.toDataSource(app, TrackType.uriOf(chosen)), players.last().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
    }
}
