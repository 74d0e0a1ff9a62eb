package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: boots the manifest's Application, launches its launcher activity and prints what the screen shows
 * (toolbar titles, then each visible TextView/Button text). An activity the launcher opens at once (such as the
 * first-run onboarding) is launched and printed the same way. Not a test of a job: Surefire skips it unless asked
 * for by name (see README, "Start").
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // -Dstart.activity=<class> starts another activity of the manifest instead of the launcher.
        val name = System.getProperty("start.activity") ?: app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name
        var intent: Intent? = launcher.setClassName(app, name)
        var count = 0
        while (intent != null && count++ < 3) {
            val activity = launch(intent)
            intent = shadowOf(activity).nextStartedActivity
            if (intent != null) println("-> opens ${intent.component?.className}")
        }
    }

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Let background loads (profile count, LiveData from the database) come back to the main thread.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${type.name}")
        println("title: ${activity.title}")
        val root = activity.window.decorView
        print(root)
        return activity
    }

    private fun print(view: View) {
        if (!view.isShown) return
        when (view) {
            is Toolbar -> println("toolbar: ${view.title ?: ""}${view.subtitle?.let { " / $it" } ?: ""}")
            is Button -> if (!view.text.isNullOrBlank()) println("button: ${view.text}")
            is TextView -> if (!view.text.isNullOrBlank()) println("text: ${view.text}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
