package fd

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Turns the app's event logging and crash reporting on or off together, once at start.
 */
object Analytics {
    fun initialize(context: Context, enabled: Boolean) {
        // One flag drives both, so neither collects while the other is off.
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enabled)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
    }
}
