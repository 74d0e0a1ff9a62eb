/*
 * Shows the newest sleep record of one baby profile on each home-screen widget instance, and opens
 * the sleep screens when the widget is tapped. Each widget id is mapped to a profile id in the
 * default shared preferences. A refresh comes either from the system's own update broadcast or
 * from the private force-update action, which `onReceive` turns into `onUpdate` for every id of
 * this provider. `onUpdate` loads data on an IO coroutine, then sets the click intents and fills
 * the views on the main thread. If the profile cannot be loaded, the widget is blanked instead.
 */
package app.oblanex.tracker.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.oblanex.tracker.activities.ActivitySleep
import app.oblanex.tracker.activities.ActivitySleepAddEditRecord
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.LanguageDialog
import app.oblanex.tracker.managers.TimeFormatter
import app.tracker.model.BabyProfile
import app.tracker.model.TrackingPoint
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.time4j.format.TextWidth
import resources.R

/**
 * Home-screen widget showing the latest sleep record for the baby profile stored against each
 * widget id, written from its callers (the sleep screens refresh it, its configuration screen
 * stores the widget's profile) after its siblings, in the shared widget layout.
 */
class WidgetProviderSleep : AppWidgetProvider() {
    companion object {
        /**
         * Key prefix that the widget id is appended to, so widget 7 reads and writes
         * "widgetSleepProfileId_7".
         */
        private const val WIDGET_SLEEP_PROFILE_ID = "widgetSleepProfileId_"
        /**
         * Private action that `onReceive` recognises. Sending it makes every instance of this
         * widget refresh at once.
         */
        private const val SLEEP_WIDGET_FORCE_UPDATE = "app.oblanex.tracker.app.SLEEP_WIDGET_FORCE_UPDATE"

        /**
         * Sends an explicit broadcast, with its class set to this provider, so it reaches only
         * this receiver. `onReceive` then refreshes all of this provider's widget ids.
         */
        fun sendForceUpdate(context: Context) {
            Intent().apply {
                action = SLEEP_WIDGET_FORCE_UPDATE
                setClass(context.applicationContext, WidgetProviderSleep::class.java)
                context.sendBroadcast(this)
            }
        }

        /**
         * Returns -1 when no profile has been stored for this widget id. `refreshWidget` then asks
         * the repository for profile -1, and if that yields null, the `!!` throws and the widget
         * is cleared.
         */
        fun getProfileId(context: Context, appWidgetId: Int): Long =
            PreferenceManager.getDefaultSharedPreferences(context).getLong("$WIDGET_SLEEP_PROFILE_ID$appWidgetId", -1L)

        /**
         * The core-ktx `edit` block applies the change asynchronously by default.
         */
        fun setProfileId(context: Context, appWidgetId: Int, babyProfileId: Long) {
            PreferenceManager.getDefaultSharedPreferences(context).edit { putLong("$WIDGET_SLEEP_PROFILE_ID$appWidgetId", babyProfileId) }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent?.action == SLEEP_WIDGET_FORCE_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Refreshes every widget id bound to this provider, not only the ones named in the
            // intent.
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetProviderSleep::class.java)))
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // One RemoteViews serves every id in the batch. Each refresh sets the same view ids again
        // before pushing them to its widget.
        val views = RemoteViews(context.packageName, R.layout.widget_layout)
        // The scope belongs to no lifecycle. Widgets are refreshed one after another in the order
        // of the array.
        CoroutineScope(Dispatchers.IO).launch {
            appWidgetIds.forEach { refreshWidget(context, views, it, appWidgetManager) }
        }
    }

    private suspend fun refreshWidget(context: Context, views: RemoteViews, widgetId: Int, appWidgetManager: AppWidgetManager) {
        try {
            // A missing profile makes `!!` throw, so it goes through the same catch as a failed
            // query.
            val babyProfile = App.getRepository().getBabyProfile(getProfileId(context, widgetId))!!
            withContext(Dispatchers.Main) {
                setClickIntents(context, views, babyProfile, widgetId)
                fillWidget(context, babyProfile, views, widgetId, appWidgetManager)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                e.printStackTrace()
                clearWidget(views, widgetId, appWidgetManager)
            }
        }
    }

    /**
     * Both PendingIntents use the widget id as their request code. Extras are not part of
     * PendingIntent matching, so without distinct codes, `FLAG_UPDATE_CURRENT` would let one
     * widget overwrite another widget's profile extra. The two intents target different
     * activities, so they do not replace each other.
     */
    private fun setClickIntents(context: Context, views: RemoteViews, babyProfile: BabyProfile, widgetId: Int) {
        val intent = Intent(context, ActivitySleep::class.java)
        intent.putExtra("babyProfileId", babyProfile.babyId)
        intent.putExtra("launchedFromWidget", true)
        // If the sleep screen is already on top, it is reused. If it is lower in the task, the
        // screens above it are cleared.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        views.setOnClickPendingIntent(android.R.id.background, PendingIntent.getActivity(
            context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        val addIntent = Intent(context, ActivitySleepAddEditRecord::class.java)
        addIntent.putExtra("babyProfileId", babyProfile.babyId)
        // A record id of 0 opens the add/edit screen for a new record; the tests open it the same
        // way.
        addIntent.putExtra("keyExtraSleepRecordId", 0L)
        addIntent.putExtra("launchedFromWidget", true)
        addIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        views.setOnClickPendingIntent(R.id.addButton, PendingIntent.getActivity(
            context, widgetId, addIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    }

    private suspend fun fillWidget(context: Context, babyProfile: BabyProfile, views: RemoteViews, widgetId: Int, appWidgetManager: AppWidgetManager) {
        // The app's chosen locale is pushed into the default Locale and the resources
        // configuration only below API 33, before any string or date is formatted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val locale = LanguageDialog.getCurrentLocale()
            Locale.setDefault(locale)
            val config = context.resources.configuration
            config.setLocale(locale)
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }

        // May be null when the profile has no sleep record. The value and time then both show "-".
        val record = App.getRepository().getLatestSleepRecord(babyProfile.babyId)

        views.setImageViewResource(R.id.icon, R.drawable.ic_sleep)
        // Tints the icon by calling `ImageView.setColorFilter` with the sleep tracking point's
        // colour.
        views.setInt(R.id.icon, "setColorFilter", TrackingPoint.getColor(context, TrackingPoint.TrackingPointType.SLEEP))
        views.setInt(R.id.addButton, "setBackgroundResource", R.drawable.bg_widget_button)
        views.setTextViewText(R.id.babyName, babyProfile.name)
        // The duration is shown in abbreviated hours and minutes, placed inside the string
        // resource's format pattern.
        views.setTextViewText(R.id.value, String.format(context.getString(R.string.empty_space_for_autoresize), record?.let {
            TimeFormatter.formatDuration(it.duration, TextWidth.ABBREVIATED, setOf(DurationUnit.HOURS, DurationUnit.MINUTES))
        } ?: "-"))
        // The time shown is the record's end time, not its start time.
        views.setTextViewText(R.id.time, record?.let { TimeFormatter.formatMillisWithPattern(it.endTime, "jjmmdMMM") } ?: "-")

        appWidgetManager.updateAppWidget(widgetId, views)
    }

    /**
     * Used when no profile can be shown for this widget. Removing both click intents stops a tap
     * from opening a screen for a profile that could not be loaded.
     */
    private fun clearWidget(views: RemoteViews, widgetId: Int, appWidgetManager: AppWidgetManager) {
        views.setTextViewText(R.id.babyName, "")
        // An icon resource of -1 leaves the icon slot without a usable image.
        views.setImageViewResource(R.id.icon, -1)
        views.setOnClickPendingIntent(R.id.addButton, null)
        views.setOnClickPendingIntent(android.R.id.background, null)
        views.setTextViewText(R.id.value, "-")
        views.setTextViewText(R.id.time, "-")
        appWidgetManager.updateAppWidget(widgetId, views)
    }
}
