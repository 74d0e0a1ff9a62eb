/*
 * Shows the latest diaper record of one baby profile on each home-screen widget instance, with the
 * profile chosen per widget id and kept in default shared preferences. A refresh starts either
 * from the system's update call or from a broadcast with the custom force-update action, which
 * redraws every instance of this provider. Each refresh reads the stored profile id, then loads
 * the profile and its latest diaper record on an IO coroutine. On the main thread it then wires
 * the tap targets and fills the text fields. If any step throws, the widget is reset to
 * placeholders instead. The profile id must be stored through setProfileId before a widget can
 * show data, because an unset key reads back as -1.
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
import app.oblanex.tracker.activities.ActivityDiaperAddEditRecord
import app.oblanex.tracker.activities.ActivityDiapers
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.LanguageDialog
import app.oblanex.tracker.managers.TimeFormatter
import app.tracker.model.BabyProfile
import app.tracker.model.DiaperType
import app.tracker.model.TrackingPoint
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.DrawableRes
import resources.LayoutRes
import resources.ResourceIds
import resources.StringRes

class WidgetProviderDiaper : AppWidgetProvider() {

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

        // Kotlin's nullable equals returns false when the action is null, so a null intent or any
        // other action does nothing here; standard widget actions were already dispatched by
        // super.onReceive.
        if (intent?.action.equals("app.oblanex.tracker.app.DIAPER_WIDGET_FORCE_UPDATE")) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Collects every placed instance of this provider, so a forced update redraws all of
            // them, not just one.
            val ids: IntArray = appWidgetManager.getAppWidgetIds(
                ComponentName(context, WidgetProviderDiaper::class.java)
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

        // One RemoteViews is built here and reused for every widget id in the loop; each refresh
        // overwrites all of its fields before pushing it.
        val views = RemoteViews(context.packageName, LayoutRes.widgetDiaper)

        // Repository reads run on IO, so onUpdate returns before any widget is actually redrawn.
        CoroutineScope(Dispatchers.IO).launch {
            appWidgetIds.forEach { widgetId ->
                refreshWidgetForProfile(
                    context = context,
                    views = views,
                    widgetId = widgetId,
                    appWidgetManager = appWidgetManager
                )
            }
        }
    }

    private suspend fun refreshWidgetForProfile(
        context: Context,
        views: RemoteViews,
        widgetId: Int,
        appWidgetManager: AppWidgetManager
    ) {
        try {
            val id = getProfileId(context, widgetId)

            // A null profile makes !! throw, and that lands in the catch below, which clears the
            // widget.
            val babyProfile = App.getRepository().getBabyProfile(id)!!

            // Both the click wiring and the view filling run on Main, where updateAppWidget is
            // called.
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

    private suspend fun setClickIntents(
        context: Context,
        views: RemoteViews,
        babyProfile: BabyProfile,
        widgetId: Int
    ) {
        val intent = Intent(context, ActivityDiapers::class.java)
        intent.putExtra("babyProfileId", babyProfile.babyId)
        intent.putExtra("launchedFromWidget", true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The widget id is the request code, so each instance keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing match. The two intents target
        // different activities, so they do not collide.
        val pendingIntent = PendingIntent.getActivity(
            context, widgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Tapping anywhere on the widget background opens the diaper list for this profile.
        views.setOnClickPendingIntent(android.R.id.background, pendingIntent)

        val intent4 = Intent(context, ActivityDiaperAddEditRecord::class.java)
        intent4.putExtra("babyProfileId", babyProfile.babyId)
        intent4.putExtra("keyExtraDiaperRecordId", 0)
        intent4.putExtra("launchedFromWidget", true)
        intent4.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent4 = PendingIntent.getActivity(
            context, widgetId, intent4,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The add button opens the add/edit screen for the same profile.
        views.setOnClickPendingIntent(ResourceIds.buttonAdd, pendingIntent4)
    }

    private suspend fun fillWidget(
        context: Context,
        babyProfile: BabyProfile,
        views: RemoteViews,
        widgetId: Int,
        appWidgetManager: AppWidgetManager
    ) {
        // Set the locale
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val locale = LanguageDialog.getCurrentLocale()
            Locale.setDefault(locale)

            // Before Android 13, the app's chosen locale is pushed into this context's resources
            // so that getString and DiaperType labels below are localized to it.
            val config = context.resources.configuration
            config.setLocale(locale)
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }

        // Null when the profile has no diaper record yet; both text rows then show "-".
        val record = App.getRepository().getLatestDiaperRecord(babyProfile.babyId)

        views.setImageViewResource(ResourceIds.imageIcon, DrawableRes.icDiaper)
        // setColorFilter is called on the ImageView by method name, tinting the icon with the
        // diapers tracking color.
        views.setInt(ResourceIds.imageIcon, "setColorFilter", TrackingPoint.getColor(context, TrackingPoint.TrackingPointType.DIAPERS))
        views.setInt(ResourceIds.buttonAdd, "setBackgroundResource", DrawableRes.bgWidgetButton)

        // Top
        views.setTextViewText(ResourceIds.textProfileName, babyProfile.name)

        // Add row content
        views.setTextViewText(ResourceIds.textDiaperType, String.format(context.getString(StringRes.emptySpaceForAutoresize), record?.diaperType?.let { DiaperType.getLabel(context, it) } ?: "-"))
        // The timestamp is formatted with the given pattern through TimeFormatter; with no record
        // the field shows "-".
        views.setTextViewText(ResourceIds.textTime, record?.let { TimeFormatter.formatMillisWithPattern(it.timestamp, "jjmmdMMM") } ?: "-")

        // Pushes the whole view set to this one widget id.
        appWidgetManager.updateAppWidget(widgetId, views)
    }

    private suspend fun clearWidget(views: RemoteViews, widgetId: Int, appWidgetManager: AppWidgetManager) {
        views.setTextViewText(ResourceIds.textProfileName, "")
        views.setImageViewResource(ResourceIds.imageIcon, -1)
        // Removing both click handlers means a cleared widget opens nothing when tapped.
        views.setOnClickPendingIntent(ResourceIds.buttonAdd, null)
        views.setOnClickPendingIntent(android.R.id.background, null)
        views.setTextViewText(ResourceIds.textDiaperType, "-")
        views.setTextViewText(ResourceIds.textTime, "-")
        appWidgetManager.updateAppWidget(widgetId, views)
    }

    companion object {
        /**
         * Explicit broadcast: setClass delivers it only to this provider. Its action is the one
         * onReceive checks to redraw all instances.
         */
        fun sendForceUpdate(context: Context) {
            val intent = Intent()
            intent.action = "app.oblanex.tracker.app.DIAPER_WIDGET_FORCE_UPDATE"
            intent.setClass(context.applicationContext, WidgetProviderDiaper::class.java)
            context.sendBroadcast(intent)
        }

        fun getProfileId(context: Context, widgetId: Int): Long {
            // The key is per widget id, so each instance can show a different profile; -1L is
            // returned when nothing was stored.
            return PreferenceManager.getDefaultSharedPreferences(context).getLong("widgetDiaperProfileId_$widgetId", -1L)
        }

        fun setProfileId(context: Context, widgetId: Int, id: Long) {
            // apply writes asynchronously. A refresh reads this key, so it should be stored before
            // that widget is updated.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("widgetDiaperProfileId_$widgetId", id).apply()
        }
    }
}
