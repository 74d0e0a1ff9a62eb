/*
 * Checks under Robolectric that analytics events and crash breadcrumbs reach the captured Android
 * log only while collection is on. One test switches collection through Analytics.initialize and
 * reads both log tags. The other turns it off by publishing a DataCollectionDefaultChange to the
 * connector's event source.
 */
package fd

import analytics.connector.AnalyticsConnectorImpl
import android.app.Application
import com.google.firebase.DataCollectionDefaultChange
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import events.RegionInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * A plain Application replaces the app's own application class for these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Each test ends with collection switched back on, whatever it set.
     */
    @After
    fun enableAgain() = Analytics.initialize(context, true)

    private fun logged(): List<String> {
        // The log is cleared first, so only the two calls below are counted, in the order they
        // were made.
        ShadowLog.clear()
        FirebaseAnalytics.getInstance(context).logEvent("rater_enjoy_yes", null)
        FirebaseCrashlytics.getInstance().log("Before showing splash screen")
        return ShadowLog.getLogs().filter { it.tag == "Analytics" || it.tag == "Crashlytics" }.map { it.msg }
    }

    @Test
    fun initializeTurnsEventAndCrashLoggingOnAndOffTogether() {
        Analytics.initialize(context, false)
        // With collection off, neither the event nor the breadcrumb may appear.
        assertEquals(emptyList<String>(), logged())

        Analytics.initialize(context, true)
        assertEquals(listOf("rater_enjoy_yes", "Before showing splash screen"), logged())
    }

    @Test
    fun connectorStopsLoggingWhenTheDataCollectionDefaultIsTurnedOff() {
        val events = RegionInfo()
        val connector = AnalyticsConnectorImpl.getInstance(FirebaseApp.getInstance(), context, events)
        events.publish(DataCollectionDefaultChange(false))
        // Cleared after publishing, so only the logEvent call below is checked.
        ShadowLog.clear()
        connector.logEvent("fiam", "first_open", null)
        assertEquals(emptyList<String>(), ShadowLog.getLogs().filter { it.tag == "Analytics" }.map { it.msg })
    }
}
