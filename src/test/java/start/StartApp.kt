package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import android.widget.EditText
import app.oblanex.tracker.activities.ActivityAddEditProfile
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import resources.ResourceIds

/**
 * The start: boots the manifest's Application, launches its launcher activity and prints what the screen shows
 * (toolbar titles, then each visible TextView/Button text). An activity the launcher opens at once (such as the
 * first-run onboarding) is launched and printed the same way. With -Dstart.profile=<name>, the onboarding is filled in
 * with that name and today's date and saved, and the launcher's home screen is printed. Not a test of a job: Surefire
 * skips it unless asked for by name (see README, "Start").
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // Matches only this app's launcher activities; the first one is used unless start.activity
        // names another.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // -Dstart.activity=<class> starts another activity of the manifest instead of the launcher.
        val name = System.getProperty("start.activity") ?: app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name
        var intent: Intent? = launcher.setClassName(app, name)
        var count = 0
        val opened = mutableListOf<Pair<Intent, Activity>>()
        // At most three activities are launched, so a chain of activities that keep starting
        // others still ends.
        while (intent != null && count++ < 3) {
            val activity = launch(intent)
            opened += intent to activity
            // nextStartedActivity takes the intent off the shadow's queue, so each started
            // activity is followed only once.
            intent = shadowOf(activity).nextStartedActivity
            if (intent != null) println("-> opens ${intent.component?.className}")
        }
        // Without start.profile, the run ends after printing what was opened.
        val profile = System.getProperty("start.profile") ?: return
        // If the last activity opened is not the onboarding form, nothing is filled in.
        val (form, onboarding) = opened.last().let { (i, a) -> i to (a as? ActivityAddEditProfile ?: return) }
        val home = opened[0].second
        onboarding.findViewById<View>(ResourceIds.firstInput).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(ResourceIds.queryInput).setText(profile)
            findViewById<View>(ResourceIds.searchButton).performClick()
        }
        onboarding.findViewById<View>(ResourceIds.secondInput).performClick()
        // The second input shows a fragment; settling lets it attach before its confirm button is
        // looked up.
        settle()
        onboarding.supportFragmentManager.fragments.last().requireView().findViewById<View>(ResourceIds.confirmButton).performClick()
        onboarding.findViewById<View>(ResourceIds.primaryButton).performClick()
        println("-> saves the onboarding and returns to ${home.javaClass.name}")
        settle()
        // Robolectric does not pass the onboarding's result back by itself, so it is delivered to
        // home with the intent that opened the form.
        shadowOf(home).receiveResult(form, shadowOf(onboarding).resultCode, null)
        // controllers[0] belongs to home, the first activity launched; cycling it through stop and
        // restart makes it reload when it resumes.
        controllers[0].pause().stop().restart().start().resume()
        show(home)
    }

    private val controllers = mutableListOf<ActivityController<Activity>>()

    private fun settle() {
        // Let background loads (profile count, LiveData from the database) come back to the main thread.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun launch(intent: Intent): Activity {
        // The class named by the component is taken to be an Activity; any other class fails in
        // buildActivity.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()
        show(activity)
        return activity
    }

    private fun show(activity: Activity) {
        settle()
        println("== ${activity.javaClass.name}")
        println("title: ${activity.title}")
        print(activity.window.decorView)
    }

    private fun print(view: View) {
        // isShown is false when this view or any of its ancestors is hidden, so hidden subtrees
        // are skipped whole.
        if (!view.isShown) return
        // Button is tested before TextView because Button is a TextView and would otherwise print
        // as text.
        when (view) {
            is Toolbar -> println("toolbar: ${view.title ?: ""}${view.subtitle?.let { " / $it" } ?: ""}")
            is Button -> if (!view.text.isNullOrBlank()) println("button: ${view.text}")
            is TextView -> if (!view.text.isNullOrBlank()) println("text: ${view.text}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
