/*
 * Shows the latest breastfeeding record for the baby profile bound to each instance of this
 * home-screen widget. onUpdate builds one RemoteViews and launches an IO coroutine that, widget by
 * widget, reads the saved profile id from default shared preferences, loads the profile from
 * App.repository, then switches to the main dispatcher to attach click intents and fill icon and
 * text. Any exception while loading or rendering blanks that widget instead. Other code refreshes
 * every widget through sendForceUpdate, whose broadcast onReceive turns into onUpdate, and
 * saveProfileId must have stored an id for a widget before its update can find a profile.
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

import app.oblanex.tracker.activities.ActivityBreastfeeding
import app.oblanex.tracker.activities.ActivityBreastfeedingAddEditRecord
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.LanguageDialog
import app.oblanex.tracker.managers.TimeFormatter

import app.tracker.model.BabyProfile
import app.tracker.model.BreastfeedingRecord
import app.tracker.model.TrackingPoint

import net.time4j.format.TextWidth

import enums.BreastSide

import resources.ColorResourceIds
import resources.DrawableRes
import resources.ResourceIds
import resources.StringRes

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementation of App Widget functionality.
 */
class WidgetProviderBreastfeeding: AppWidgetProvider() {

    /**
     * Builds the details line by using a side-specific string as the format pattern and the total
     * duration, formatted in minutes only, as its argument; without a record the duration becomes
     * "-".
     */
    private fun describeRecord(context: Context, breastfeedingRecord: BreastfeedingRecord?): String {
        val duration = breastfeedingRecord?.totalDuration?.let {
            TimeFormatter.formatDuration(
                it,
                TextWidth.SHORT,
                setOf(DurationUnit.MINUTES)
            )
        } ?: "-"

        // A missing record or a side other than LEFT or RIGHT leaves an empty pattern, so the line
        // shows no duration at all.
        val breastFeedingSide = when (breastfeedingRecord?.lastSide) {
            BreastSide.LEFT -> context.resources.getString(StringRes.breastfeedingLeftSide)
            BreastSide.RIGHT -> context.resources.getString(StringRes.breastfeedingRightSide)
            else -> ""
        }

        // String.format uses the default locale, which renderRecordWidget may have just reset.
        return String.format(breastFeedingSide, duration)
    }

    /**
     * Sets the appropriate onclick intents for the View.
     */
    private suspend fun setClickIntents(context: Context, views: RemoteViews, babyProfile: BabyProfile, appWidgetId: Int) {
        // CLick Intent to open the Breastfeeding Tracking Screen
        val openTrackingScreenIntent = Intent(context, ActivityBreastfeeding::class.java)
        openTrackingScreenIntent.putExtra("babyProfileId", babyProfile.babyId)
        openTrackingScreenIntent.putExtra("launchedFromWidget", true)
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the activity to the top instead
        // of stacking another copy.
        openTrackingScreenIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // The widget id as request code keeps each widget's PendingIntent separate, and
        // FLAG_UPDATE_CURRENT replaces the extras of one already registered for that id.
        views.setOnClickPendingIntent(android.R.id.background, PendingIntent.getActivity(
            context,
            appWidgetId,
            openTrackingScreenIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))

        // CLick Intent to open the Add Breastfeeding Screen
        val addEditBreastfeedingRecord = Intent(context, ActivityBreastfeedingAddEditRecord::class.java)
        addEditBreastfeedingRecord.putExtra("babyProfileId", babyProfile.babyId)
        addEditBreastfeedingRecord.putExtra("keyExtraBreastFeedingRecordId", 0)
        addEditBreastfeedingRecord.putExtra("launchedFromWidget", true)
        addEditBreastfeedingRecord.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Same request code as the background intent, but the target component differs, so the two
        // PendingIntents stay distinct.
        val editIntent = PendingIntent.getActivity(
            context,
            appWidgetId,
            addEditBreastfeedingRecord,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        views.setOnClickPendingIntent(ResourceIds.addRecordButton, editIntent)
    }

    private suspend fun renderRecordWidget(context: Context, babyProfile: BabyProfile, views: RemoteViews, appWidgetId: Int, appWidgetManager: AppWidgetManager) {
        // The record may be null, and every use below falls back to "-".
        val breastFeedingRecord = App.repository.getCurrentRecord(babyProfile.babyId)

        // Language settings
        if (Build.VERSION.SDK_INT < 33) {
            val locale = LanguageDialog.getCurrentLocale()
            Locale.setDefault(locale)
            val resources = context.resources
            val configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        views.setImageViewResource(ResourceIds.trackingIcon, DrawableRes.icBreastfeeding)
        // setColorFilter is invoked by name on the ImageView, tinting the icon with the
        // breastfeeding tracking colour.
        views.setInt(ResourceIds.trackingIcon, "setColorFilter", TrackingPoint.colorFor(context, TrackingPoint.TrackingPointType.BREASTFEEDING))

        views.setInt(ResourceIds.addRecordButton, "setBackgroundResource", DrawableRes.widgetAddButtonBackground)
        views.setTextViewText(ResourceIds.babyName, babyProfile.name)
        views.setTextViewText(ResourceIds.recordDetails, describeRecord(context, breastFeedingRecord))

        // Shows "-" when there is no record or the record has no end time.
        val timeAgo = breastFeedingRecord?.endTime?.let {
            TimeFormatter.formatMillisWithPattern(it, "jjmmdMMM")
        } ?: "-"

        views.setTextViewText(ResourceIds.recordTime, timeAgo)
        // Nothing reaches the home screen until this call pushes the accumulated view changes.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Resets every field renderRecordWidget sets and drops both click handlers, so a widget
     * without a loadable profile shows dashes and ignores taps.
     */
    private suspend fun clearWidget(views: RemoteViews, appWidgetId: Int, appWidgetManager: AppWidgetManager) {
        views.setTextViewText(ResourceIds.babyName, "")
        views.setImageViewResource(ResourceIds.trackingIcon, -1)
        views.setOnClickPendingIntent(ResourceIds.addRecordButton, null)
        views.setOnClickPendingIntent(android.R.id.background, null)
        views.setTextViewText(ResourceIds.recordDetails, "-")
        views.setTextViewText(ResourceIds.recordTime, "-")
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    private suspend fun updateWidget(context: Context, views: RemoteViews, appWidgetId: Int, appWidgetManager: AppWidgetManager) {
        try {
            // Get saved profileId for this widget
            val babyProfileId = getProfileId(context, appWidgetId)
            // A null profile makes !! throw, so the failure lands in the catch below and clears
            // the widget.
            val profile = App.repository.getBabyProfile(babyProfileId)!!

            // All RemoteViews changes and updateAppWidget calls run on the main thread.
            withContext(Dispatchers.Main) {
                setClickIntents(context, views, profile, appWidgetId)
                renderRecordWidget(context, profile, views, appWidgetId, appWidgetManager)
            }
        }
        catch (e: Exception) {
            withContext(Dispatchers.Main) {
                e.printStackTrace()
                clearWidget(views, appWidgetId, appWidgetManager)
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // One RemoteViews object serves every widget id, and the loop updates them one after
        // another.
        val views = RemoteViews(context.packageName, ColorResourceIds.widgetBreastfeeding)
        // The coroutine is not tied to any lifecycle, so onUpdate returns before the widgets are
        // actually refreshed.
        CoroutineScope(Dispatchers.IO).launch {
            for (appWidgetId in appWidgetIds) {
                updateWidget(context, views, appWidgetId, appWidgetManager)
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)

        // Only this custom action triggers a refresh here; standard widget broadcasts are already
        // dispatched by super.onReceive.
        if (intent?.action == "app.oblanex.tracker.app.BREASTFEEDING_WIDGET_FORCE_UPDATE") {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, WidgetProviderBreastfeeding::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

            // Refreshes every placed instance of this provider, not just one widget.
            onUpdate(context, appWidgetManager, appWidgetIds)
        }
    }

    companion object {
        fun sendForceUpdate(context: Context) {
            val intent = Intent()
            intent.action = "app.oblanex.tracker.app.BREASTFEEDING_WIDGET_FORCE_UPDATE"
            // An explicit class makes this provider the sole receiver of the broadcast.
            intent.setClass(context.applicationContext, WidgetProviderBreastfeeding::class.java)
            context.sendBroadcast(intent)
        }

        /**
         * The key includes the widget id, e.g. widget 12 reads "widgetBreastfeedingProfileId_12",
         * and -1 is returned when nothing is stored.
         */
        fun getProfileId(context: Context, widgetId: Int): Long {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            return preferences.getLong("widgetBreastfeedingProfileId_${widgetId}", -1)
        }

        /**
         * apply() writes in the background, so a getProfileId right afterwards still sees the new
         * value from memory.
         */
        fun saveProfileId(context: Context, widgetId: Int, value: Long) {
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong("widgetBreastfeedingProfileId_${widgetId}", value)
                .apply()
        }
    }
}
