/*
 * Keeps pumping home-screen widgets showing a baby profile's name and that profile's latest
 * pumping record. onUpdate builds one RemoteViews and, on a background coroutine, runs
 * refreshWidgetAsync for each widget id. That method reads the profile id stored for the widget in
 * default shared preferences, loads the profile, then on the main dispatcher wires the tap targets
 * and fills the text before pushing the views. Any exception during this, including a missing
 * profile, falls back to showEmptyWidget. sendForceUpdate broadcasts a custom action that
 * onReceive turns into a full onUpdate for every widget of this provider.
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
import app.oblanex.tracker.activities.ActivityPumping
import app.oblanex.tracker.activities.ActivityPumpingAddEditRecord
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.LanguageDialog
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import enums.BreastSide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.tracker.model.BabyProfile
import app.tracker.model.PumpingRecord
import app.tracker.model.TrackingPoint
import resources.R
import java.util.Locale

class WidgetProviderPumping : AppWidgetProvider() {
    /**
     * The side picks the format string and the volume is its argument. With no record, lastSide is
     * null, so the format string is "" and the result is "". A side other than LEFT or RIGHT also
     * yields "". The volume falls back to "-" when there is no record or the formatter returns
     * null.
     */
    private fun buildSubtitle(context: Context, lastPumpingRecord: PumpingRecord?): String {
        var formattedVolume: CharSequence = "-"
        if (lastPumpingRecord != null) {
            formattedVolume = UnitFormatter.formatVolume(context, lastPumpingRecord.volumeTotal, numberSizeSp = 14, unitSizeSp = 14) ?: "-"
        }

        return String.format(
            when (lastPumpingRecord?.lastSide) {
                BreastSide.LEFT -> context.getString(R.string.pumping_last_side_left)
                BreastSide.RIGHT -> context.getString(R.string.pumping_last_side_right)
                else -> ""
            },
            formattedVolume
        )
    }

    /**
     * Both PendingIntents use the widget id as request code. This keeps one widget's extras from
     * replacing another's under FLAG_UPDATE_CURRENT. The two intents here stay distinct because
     * they target different activities.
     */
    private suspend fun applyClickIntents(context: Context, views: RemoteViews, babyProfile: BabyProfile, appWidgetId: Int) {
        // Intent for opening the pumping activity
        val pumpingIntent = Intent(context, ActivityPumping::class.java).apply {
            putExtra("babyProfileId", babyProfile.babyId)
            putExtra("launchedFromWidget", true)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        views.setOnClickPendingIntent(
            android.R.id.background,
            PendingIntent.getActivity(
                context,
                appWidgetId,
                pumpingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        // Intent for opening the add/edit record screen
        val addEditIntent = Intent(context, ActivityPumpingAddEditRecord::class.java).apply {
            putExtra("babyProfileId", babyProfile.babyId)
            putExtra("keyExtraPumpingRecordId", 0)
            putExtra("launchedFromWidget", true)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        views.setOnClickPendingIntent(
            R.id.ivRollingStop,
            PendingIntent.getActivity(
                context,
                appWidgetId,
                addEditIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    private suspend fun fillWidgetContent(context: Context, babyProfile: BabyProfile, views: RemoteViews, appWidgetId: Int, appWidgetManager: AppWidgetManager) {
        // This runs inside refreshWidgetAsync's main-dispatcher block. A null result means no
        // record yet, and every field below then falls back to "-" or "".
        val lastPumpingRecord = App.databaseInstance.getLatestPumpingRecord(babyProfile.babyId)

        // Apply the app locale to the widget's resources
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val locale = LanguageDialog.getCurrentLocale()
            Locale.setDefault(locale)
            val resources = context.resources

            val configuration = resources.getConfiguration()
            configuration.setLocale(locale)

            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        views.setImageViewResource(R.id.ivPosterCard, R.drawable.ic_baseline_rounded_corner_24)
        // RemoteViews can only call methods by name, so the card is tinted through setColorFilter
        // with the pumping type's colour.
        views.setInt(R.id.ivPosterCard, "setColorFilter", TrackingPoint.colorFor(context, TrackingPoint.TrackingPointType.PUMPING))
        views.setInt(R.id.ivRollingStop, "setBackgroundResource", R.drawable.motion_selector_pumping)
        views.setTextViewText(R.id.tvCageTitle, babyProfile.name)
        views.setTextViewText(R.id.tvSubtitle, buildSubtitle(context, lastPumpingRecord))
        // The timestamp is formatted with the pattern string as given, and "-" is shown when there
        // is no record.
        views.setTextViewText(R.id.tvSmallDate, lastPumpingRecord?.let { TimeFormatter.formatMillisWithPattern(it.timestampMillis, "jjmmdMMM") } ?: "-")

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Clearing both click handlers stops taps on an unconfigured or broken widget from opening
     * screens with a stale profile id.
     */
    private suspend fun showEmptyWidget(views: RemoteViews, appWidgetId: Int, appWidgetManager: AppWidgetManager) {
        views.setTextViewText(R.id.tvCageTitle, "")
        views.setImageViewResource(R.id.ivPosterCard, -1)
        views.setOnClickPendingIntent(R.id.ivRollingStop, null)
        views.setOnClickPendingIntent(android.R.id.background, null)
        views.setTextViewText(R.id.tvSubtitle, "-")
        views.setTextViewText(R.id.tvSmallDate, "-")
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    private suspend fun refreshWidgetAsync(context: Context, remoteViews: RemoteViews, appWidgetId: Int, appWidgetManager: AppWidgetManager) {
        try {
            // readProfileId gives -1 for a widget that was never configured. If the lookup returns
            // null, !! throws, and the catch below shows the empty widget instead.
            val babyProfile = App.databaseInstance.getBabyProfile(readProfileId(context, appWidgetId))!!
            // All RemoteViews mutation and updateAppWidget calls happen on the main dispatcher,
            // after the profile lookup on the calling dispatcher.
            withContext(Dispatchers.Main) {
                applyClickIntents(context, remoteViews, babyProfile, appWidgetId)
                fillWidgetContent(context, babyProfile, remoteViews, appWidgetId, appWidgetManager)
            }
        } catch (ex: Exception) {
            withContext(Dispatchers.Main) {
                ex.printStackTrace()
                showEmptyWidget(remoteViews, appWidgetId, appWidgetManager)
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The same RemoteViews instance is reused for every id in the loop. Each refresh path
        // therefore sets the fields it relies on itself.
        val remoteViews = RemoteViews(context.packageName, R.layout.rolling_stop_item_widget)

        // Widgets are refreshed one after another inside a single coroutine, and onUpdate returns
        // before any of them finish.
        CoroutineScope(Dispatchers.Default).launch {
            appWidgetIds.forEach { appWidgetId ->
                refreshWidgetAsync(context, remoteViews, appWidgetId, appWidgetManager)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // super.onReceive already handles the standard widget broadcasts, so only the custom
        // force-update action is checked here.
        if ("app.oblanex.tracker.app.PUMPING_WIDGET_FORCE_UPDATE" == intent?.action) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // This finds every widget instance of this provider currently on any home screen. An
            // empty array makes onUpdate do nothing.
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(context, WidgetProviderPumping::class.java)
            )
            onUpdate(context, appWidgetManager, appWidgetIds)
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    companion object {
        /**
         * setClass makes the broadcast explicit, so it reaches this receiver without a matching
         * intent filter.
         */
        fun sendForceUpdate(context: Context) {
            val intent =
                Intent().apply {
                    action = "app.oblanex.tracker.app.PUMPING_WIDGET_FORCE_UPDATE"
                    setClass(context.applicationContext, WidgetProviderPumping::class.java)
                }
            context.sendBroadcast(intent)
        }

        fun readProfileId(context: Context, appWidgetId: Int): Long {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // The key holds one entry per widget id. The default of -1 marks a widget with no
            // saved profile.
            return sharedPreferences.getLong("widgetPumpingProfileId_$appWidgetId", -1)
        }

        fun writeProfileId(context: Context, appWidgetId: Int, profileId: Long) {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // apply() writes asynchronously, so a read right after this in the same process still
            // sees the new value through the in-memory preferences.
            sharedPreferences.edit().putLong("widgetPumpingProfileId_$appWidgetId", profileId).apply()
        }
    }
}
