package splash

import android.app.Activity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

/** Installs the launcher's splash screen (AndroidX core-splashscreen) on the activity. */
object SplashScreenHelper {
    fun install(activity: Activity) {
        // Has to run in the activity's onCreate before super.onCreate.
        activity.installSplashScreen()
    }
}
