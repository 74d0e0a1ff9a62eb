/*
 * Persists the in-app rating prompt state in the "appRater" shared preferences and decides when
 * the prompt is due. Launch counting and the first-launch timestamp feed shouldShowRater, while
 * RaterView sets the rated and remind-later flags as the user answers.
 */
package apprater

import android.content.Context
import android.content.SharedPreferences
import app.ui.ext.LazyValue
import java.util.concurrent.TimeUnit

class RateManager(context: Context) {
    companion object : LazyValue<Context, RateManager>(::RateManager)

    private val preferences = context.getSharedPreferences("appRater", 0)
    /**
     * One Editor is kept for all writes, and each setter applies its single change at once, so
     * later reads see the new value.
     */
    private val editor = preferences.edit()

    private fun getDateOfFirstLaunch() = preferences.getLong("dateOfFirstLaunch", 0)
    private fun getHasRatedApp() = preferences.getBoolean("hasRatedApp", false)

    private fun getLaunchCount() = preferences.getLong("launchCount", 0)

    fun getRemindMeLater() = preferences.getBoolean("remindMeLater", false)

    private fun setDateOfFirstLaunch(value: Long) { editor.putLong("dateOfFirstLaunch", value).apply() }
    private fun setHasRatedApp(value: Boolean) { editor.putBoolean("hasRatedApp", value).apply() }
    private fun setLaunchCount(value: Long) { editor.putLong("launchCount", value).apply() }

    fun shouldShowRater(): Boolean {
        if (getHasRatedApp()) return false

        val launchCountReached = getLaunchCount() >= 4
        // A first-launch date of 0, meaning never recorded, makes this check pass at once;
        // otherwise, for a first launch at time T, it passes from T plus 86,400,000 ms.
        val dateOfFirstLaunchReached = System.currentTimeMillis() >= getDateOfFirstLaunch() + TimeUnit.DAYS.toMillis(1)

        return launchCountReached || dateOfFirstLaunchReached
    }

    /**
     * Restarts the counting window from now and sets remindMeLater, so RaterView offers the later
     * option only once.
     */
    fun resetPromptState() {
        setDateOfFirstLaunch(System.currentTimeMillis())
        setLaunchCount(0)
        setRemindMeLater(true)
        setHasRatedApp(false)
    }

    fun markAsRated() { setHasRatedApp(true) }

    fun markAsRatedFromFeedback() { setHasRatedApp(true) }

    fun incrementLaunchCount() {
        if (getHasRatedApp()) return
        setLaunchCount(getLaunchCount() + 1)
        if (getDateOfFirstLaunch() == 0L) setDateOfFirstLaunch(System.currentTimeMillis())
    }

    fun setRemindMeLater(value: Boolean) { editor.putBoolean("remindMeLater", value).apply() }
}
