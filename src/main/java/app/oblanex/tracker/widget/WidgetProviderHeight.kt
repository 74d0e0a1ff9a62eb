/*
 * Keeps a home-screen widget showing the latest height record for a chosen baby profile, with taps
 * opening the height screen or the add-record screen. An update starts either from the system or
 * from the custom force-update broadcast, which onReceive sends on to onUpdate for every instance
 * of this provider. onUpdate starts one IO coroutine that refreshes each widget id in turn.
 * refreshWidget reads the profile id saved for that widget in default shared preferences and loads
 * the profile, then binds clicks and fills the views on the main thread. Any failure, including a
 * profile that cannot be found, shows the cleared placeholder state instead.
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
import androidx.preference.PreferenceManager
import app.oblanex.tracker.activities.ActivityHeight
import app.oblanex.tracker.activities.ActivityHeightAddEditRecord
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.LanguageDialog
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.model.BabyProfile
import app.tracker.model.TrackingPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.R
import java.util.Locale

class WidgetProviderHeight : AppWidgetProvider() {

    companion object {
        /**
         * The intent names this class explicitly, so only this provider gets the broadcast, and
         * onReceive matches its action string to refresh all placed instances.
         */
        fun sendForceUpdate(context: Context) {
            val forceUpdateIntent = Intent().apply {
                action = "app.oblanex.tracker.app.HEIGHT_WIDGET_FORCE_UPDATE"
                setClass(
                    context.applicationContext,
                    WidgetProviderHeight::class.java
                )
            }
            context.sendBroadcast(forceUpdateIntent)
        }

        /**
         * Each widget instance has its own key, made by appending the widget id, and -1 is
         * returned when no profile was saved for that id.
         */
        fun getBabyProfileId(context: Context, widgetId: Int): Long =
            PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(
                    "widgetHeightProfileId_" + widgetId, -1
                )

        /**
         * apply() updates the in-memory preferences at once and writes to disk in the background,
         * so a getBabyProfileId call right after sees the new id.
         */
        fun saveBabyProfileId(context: Context, widgetId: Int, profileId: Long) {
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong(
                    "widgetHeightProfileId_" + widgetId, profileId
                )
                .apply()
        }
    }

    private suspend fun bindClickIntents(
        context: Context,
        views: RemoteViews,
        babyProfile: BabyProfile,
        appWidgetId: Int
    ) {
        // CLEAR_TOP with SINGLE_TOP reuses an ActivityHeight already on top of the task instead of
        // stacking a second copy.
        val heightIntent = Intent(context, ActivityHeight::class.java).apply {
            putExtra("babyProfileId", babyProfile.babyId)
            putExtra("launchedFromWidget", true)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        // The widget id is the request code, so each instance gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier one with this profile's id.
        val heightPendingIntent = PendingIntent.getActivity(
            context, appWidgetId, heightIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Tapping anywhere on the widget background opens the height screen for this profile.
        views.setOnClickPendingIntent(android.R.id.background, heightPendingIntent)

        val addHeightIntent =
            Intent(context, ActivityHeightAddEditRecord::class.java).apply {
                putExtra("babyProfileId", babyProfile.babyId)
                putExtra("keyExtraHeightRecordId", 0)
                putExtra("launchedFromWidget", true)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

        // This uses the same request code as the background intent, but the target activity
        // differs, so the two PendingIntents stay separate.
        val addHeightPendingIntent = PendingIntent.getActivity(
            context,
            appWidgetId,
            addHeightIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.addButton, addHeightPendingIntent)
    }

    private suspend fun updateWidget(
        context: Context,
        babyProfile: BabyProfile,
        views: RemoteViews,
        appWidgetId: Int,
        appWidgetManager: AppWidgetManager
    ) {
        val repository = App.trackerRepository
        // The record may be null when the profile has no height entries yet; the value and time
        // fields then show "-".
        val heightRecord = repository.getLatestHeightRecord(babyProfile.babyId)

        // Apply the app's chosen locale below Android TIRAMISU
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Changing both the default Locale and the context's resource configuration makes
            // getString and the formatters below use the app's chosen language.
            LanguageDialog.getCurrentLocale().let { updatedLocale ->
                Locale.setDefault(updatedLocale)

                val resources = context.resources
                val configuration = resources.configuration
                configuration.setLocale(updatedLocale)
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }

        views.setImageViewResource(R.id.icon, R.drawable.ic_height_line)
        // RemoteViews calls ImageView.setColorFilter by name, tinting the icon with the color used
        // for the height type.
        views.setInt(
            R.id.icon, "setColorFilter", TrackingPoint.getColor(
                context,
                TrackingPoint.TrackingPointType.HEIGHT
            )
        )
        views.setInt(R.id.addButton, "setBackgroundResource", R.drawable.type_widget_bg)
        views.setTextViewText(R.id.babyName, babyProfile.name)
        views.setTextViewText(
            R.id.value,
            String.format(
                context.getString(R.string.ss_args),
                heightRecord?.height?.let {
                    UnitFormatter.formatLength(context, it, numberSizeSp = 14, unitSizeSp = 14)
                } ?: "-"
            )
        )
        views.setTextViewText(
            R.id.time,
            heightRecord?.timestamp?.let {
                TimeFormatter.formatMillisWithPattern(it, "dMMMMyyyy")
            } ?: "-"
        )

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    private suspend fun clearWidget(
        views: RemoteViews,
        appWidgetId: Int,
        appWidgetManager: AppWidgetManager
    ) {
        views.setTextViewText(R.id.babyName, "")
        views.setImageViewResource(R.id.icon, -1)
        // Passing null removes the earlier click handlers, so a cleared widget does nothing when
        // tapped.
        views.setOnClickPendingIntent(R.id.addButton, null)
        views.setOnClickPendingIntent(android.R.id.background, null)
        views.setTextViewText(R.id.value, "-")
        views.setTextViewText(R.id.time, "-")

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    private suspend fun refreshWidget(
        context: Context,
        views: RemoteViews,
        appWidgetId: Int,
        appWidgetManager: AppWidgetManager
    ) {
        // The !! below throws when the repository has no profile for the stored id (for example
        // -1), and the catch turns that into a cleared widget.
        try {
            val babyProfileId = getBabyProfileId(context, appWidgetId)
            val repository = App.trackerRepository
            val babyProfile = babyProfileId.let { repository.getBabyProfile(it) }!!

            // Binding the views and calling updateAppWidget happen on the main thread, while the
            // preference and repository reads above stay on the IO dispatcher.
            withContext(Dispatchers.Main) {
                bindClickIntents(
                    context,
                    views,
                    babyProfile,
                    appWidgetId
                )
                updateWidget(context, babyProfile, views, appWidgetId, appWidgetManager)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                e.printStackTrace()
                clearWidget(views, appWidgetId, appWidgetManager)
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // The nullable-String equals returns false for a null intent or action, so other
        // broadcasts only get the base class handling.
        if (intent?.action.equals("app.oblanex.tracker.app.HEIGHT_WIDGET_FORCE_UPDATE")) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids =
                appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        WidgetProviderHeight::class.java
                    )
                )
            onUpdate(context, appWidgetManager, ids)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // One RemoteViews object serves all ids, and each refresh finishes before the next starts,
        // so every updateAppWidget call sends the fields set for that widget.
        val views = RemoteViews(context.packageName, R.layout.widget_layout)
        // onUpdate returns before the refresh is done, because the repository reads run in this
        // coroutine and not in the broadcast callback.
        CoroutineScope(Dispatchers.IO).launch {
            // There may be multiple widgets active, so update all of them
            for (appWidgetId in appWidgetIds) {
                refreshWidget(context, views, appWidgetId, appWidgetManager)
            }
        }
    }
}
