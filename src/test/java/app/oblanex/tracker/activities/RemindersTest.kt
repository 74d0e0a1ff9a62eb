/*
 * Robolectric tests for reminders: creating one on the add/edit screen, listing it, switching it
 * on, and letting the alarm receiver post its notification. The database stays open between tests,
 * so each test removes its own reminder in a `finally` block, and `@After` only destroys the
 * screens. Saves run in the background, so `stored` polls the repository until the reminder with
 * the test's comment appears. Permissions and exact-alarm access are granted through Robolectric
 * shadows just before they are needed.
 */
package app.oblanex.tracker.activities

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.R
import app.oblanex.tracker.core.App
import app.oblanex.tracker.reminders.ActivityReminderAddEdit
import app.oblanex.tracker.reminders.ActivityReminders
import app.oblanex.tracker.reminders.AlarmReceiver
import app.tracker.model.AlarmRecord
import app.tracker.model.TrackingPoint
import app.tracker.model.TrackingPoint.TrackingPointType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class RemindersTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun close() = screens.forEach { it.destroy() }

    /** Lets Room's background work come back to the main thread. */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    /** The reminder saved with this comment, once the screen's background save has stored it (the first save also
     *  opens the database, which can take a while). */
    private fun stored(comment: String): AlarmRecord {
        // `singleOrNull` gives null both when no reminder has this comment and when more than one
        // does.
        fun read() = io { App.repository.getAllAlarms() }.singleOrNull { it.comment == comment }
        // Up to 100 settles of about 500 ms each, so a first save that also opens the database has
        // close to 50 s to appear.
        repeat(100) { if (read() == null) settle() }
        return read()!!
    }

    @Test
    fun addReminderListItAndNotifyWhenDue() {
        // Add: a weekly sleep reminder with a comment, saved by the screen's main button.
        val intent = Intent(context, ActivityReminderAddEdit::class.java)
            .putExtra("keyExtraTrackingPointId", TrackingPointType.SLEEP.value)
            .putExtra("keyExtraAlarmRecordId", 0)
        val edit = Robolectric.buildActivity(ActivityReminderAddEdit::class.java, intent).also { screens += it }.setup().get()
        settle()
        // Expected to set the weekly type, as the WEEK assertion below checks.
        edit.findViewById<View>(R.id.second_button).performClick()
        edit.findViewById<TextView>(R.id.name_input).text = "Nap time"
        edit.findViewById<View>(R.id.primary_button).performClick()
        val saved = stored("Nap time")
        try {
            assertEquals(TrackingPointType.SLEEP, saved.trackingPointId)
            assertEquals(AlarmRecord.AlarmType.WEEK, saved.alarmType)
            assertEquals("Nap time", saved.comment)

            // List: every reminder (the defaults made with the database, and the new one) shows as a card named
            // after its tracking point.
            val list = Robolectric.buildActivity(ActivityReminders::class.java).also { screens += it }.setup().get()
            settle()
            val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
            // Measuring and laying out the list makes it create view holders, so the first card
            // can be read.
            recycler.measure(0, 0); recycler.layout(0, 0, 1000, 2000)
            val shown = io { App.repository.getAllAlarms() }
            assertEquals(shown.size, recycler.adapter!!.itemCount)
            val card = recycler.findViewHolderForAdapterPosition(0)!!.itemView
            // Assumes the list shows reminders in the same order as `getAllAlarms` returns them.
            assertEquals(TrackingPoint.getNameText(context, shown[0].trackingPointId), card.findViewById<TextView>(R.id.headline_text).text.toString())

            // Due: an enabled reminder posts its notification and is scheduled again.
            io { App.repository.updateAlarm(context, saved.copy(alarmType = AlarmRecord.AlarmType.REPEAT, isEnabled = true)) }
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
            // The receiver finds the reminder by its "alarmId" extra.
            context.sendBroadcast(Intent(context, AlarmReceiver::class.java).putExtra("alarmId", saved.id))
            shadowOf(Looper.getMainLooper()).idle()
            val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
            // Waits up to 40 × 50 ms, which is 2 s, for the notification to be posted.
            repeat(40) { if (notifications.allNotifications.isEmpty()) Thread.sleep(50) }
            val posted = notifications.allNotifications.single()
            assertEquals("Nap time", shadowOf(posted).contentText.toString())
            assertNotNull(shadowOf(context.getSystemService(android.app.AlarmManager::class.java)).peekNextScheduledAlarm())
        } finally {
            // The database outlives the test (App holds it statically): leave the default reminders alone.
            io { App.repository.cancelAlarmReminder(context, saved) }
        }
    }

    @Test
    fun reminderSavedWithTheRoundButtonIsListedAndScheduledOnceSwitchedOn() {
        val intent = Intent(context, ActivityReminderAddEdit::class.java)
            .putExtra("keyExtraTrackingPointId", TrackingPointType.DIAPERS.value)
            .putExtra("keyExtraAlarmRecordId", 0)
        val edit = Robolectric.buildActivity(ActivityReminderAddEdit::class.java, intent).also { screens += it }.setup().get()
        settle()
        edit.findViewById<TextView>(R.id.name_input).text = "Change"
        // Tapping the round button's background is expected to save the reminder, as `stored` then
        // checks.
        edit.findViewById<View>(R.id.secondary_button).findViewById<View>(R.id.ivBackground).performClick()
        val saved = stored("Change")
        try {
            val list = Robolectric.buildActivity(ActivityReminders::class.java).also { screens += it }.setup().get()
            settle()
            val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
            // A 20 000-pixel height lets every card be laid out, including the new one after the
            // default reminders.
            recycler.measure(0, 0); recycler.layout(0, 0, 1000, 20000)
            val card = (0 until recycler.childCount).map { recycler.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.summary_text).text.toString() == "Change" }
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
            // Allows exact alarms, so switching the reminder on can schedule one.
            ShadowAlarmManager.setCanScheduleExactAlarms(true)
            card.findViewById<CompoundButton>(R.id.toggle_switch).isChecked = true
            settle()
            assertTrue(io { App.repository.getAlarm(saved.id) }!!.isEnabled)
            val alarms = shadowOf(context.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms
            // The scheduled alarm's PendingIntent must carry this reminder's id as "alarmId", the
            // same extra the receiver reads.
            assertTrue(alarms.any { shadowOf(it.operation).savedIntent.getIntExtra("alarmId", -1) == saved.id })
        } finally {
            io { App.repository.cancelAlarmReminder(context, saved) }
        }
    }
}
