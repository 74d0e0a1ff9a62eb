/*
 * Shows the latest head-size record of a baby profile in a home-screen widget, and makes taps open
 * the head screen or add a record. Each widget instance is linked to a profile id stored in
 * default shared preferences. sendForceUpdate sends a custom broadcast that makes onReceive
 * collect every instance id and call onUpdate. onUpdate launches an IO coroutine in which
 * refreshWidget loads the profile, then on the main thread binds the click intents and renders the
 * record before pushing the views. If any step throws, clearHead blanks the fields and drops the
 * click actions.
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
import app.oblanex.tracker.activities.ActivityHead
import app.oblanex.tracker.activities.ActivityHeadAddEditRecord
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.LanguageDialog
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.tracker.model.BabyProfile
import app.tracker.model.TrackingPoint
import java.util.Locale
import resources.R

class WidgetProviderHead : AppWidgetProvider() {

    companion object {

        /**
         * setClass makes the broadcast explicit, so only this provider receives it. The action
         * string must match the one onReceive checks.
         */
        fun sendForceUpdate(context: Context) {
            val forceUpdateIntent = Intent()
            forceUpdateIntent.action = "app.oblanex.tracker.app.HEAD_WIDGET_FORCE_UPDATE"
            forceUpdateIntent.setClass(context.applicationContext, WidgetProviderHead::class.java)
            context.sendBroadcast(forceUpdateIntent)
        }

        /**
         * Returns -1 when nothing is stored for this widget id. If the repository then returns
         * null, the !! in refreshWidget throws and the widget is cleared.
         */
        fun getProfileId(context: Context, appWidgetId: Int): Long {
            return PreferenceManager.getDefaultSharedPreferences(context).getLong("widgetHeadProfileId_$appWidgetId", -1)
        }

        /**
         * The key contains the widget id, so each widget instance keeps its own profile. apply()
         * writes asynchronously.
         */
        fun saveProfileId(context: Context, appWidgetId: Int, profileId: Long) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("widgetHeadProfileId_$appWidgetId", profileId).apply()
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

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)

        // With a null intent the action is null, and Kotlin's nullable equals then returns false
        // instead of throwing.
        if (intent?.action.equals("app.oblanex.tracker.app.HEAD_WIDGET_FORCE_UPDATE")) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // The broadcast carries no widget ids, so the ids of every instance of this provider
            // are looked up here.
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetProviderHead::class.java))
            onUpdate(context, appWidgetManager, ids)
        }
    }

    //this method is called when a widget is created or periodically
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // One RemoteViews object is reused for all ids. Both renderHead and clearHead set every
        // text field before pushing, so each widget gets its own values.
        val remoteViews = RemoteViews(context.packageName, R.layout.layout_widget_head)

        //prepare ui elements
        CoroutineScope(Dispatchers.IO).launch {
            // The widgets are refreshed one after another. Each failure is caught inside
            // refreshWidget, so one broken widget does not stop the rest.
            for (appWidgetId in appWidgetIds) {
                refreshWidget(context, remoteViews, appWidgetId, appWidgetManager)
            }
        }
    }

    private suspend fun refreshWidget(
        context: Context,
        remoteViews: RemoteViews,
        appWidgetId: Int,
        appWidgetManager: AppWidgetManager,
    ) {
        try {
            val profileId = getProfileId(context, appWidgetId)
            // The !! turns a missing profile into an exception, which the catch below handles by
            // clearing that widget.
            val babyProfile = App.trackerRepository.getBabyProfile(profileId)!!

            withContext(Dispatchers.Main) {
                bindClickIntents(context, remoteViews, babyProfile, appWidgetId)
                renderHead(context, babyProfile, remoteViews, appWidgetId, appWidgetManager)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // The stack trace is only printed. The widget then falls back to the empty state.
                e.printStackTrace()
                clearHead(remoteViews, appWidgetId, appWidgetManager)
            }
        }
    }

    private suspend fun bindClickIntents(
        context: Context,
        remoteViews: RemoteViews,
        babyProfile: BabyProfile,
        appWidgetId: Int,
    ) {
        withContext(Dispatchers.Main) {
            val openAppIntent = Intent(context, ActivityHead::class.java)
            openAppIntent.putExtra("babyProfileId", babyProfile.babyId)
            openAppIntent.putExtra("launchedFromWidget", true)
            openAppIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The widget id is used as the request code, so PendingIntents from different widgets
            // stay distinct. FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent
            // that already exists.
            val appIntent =
                PendingIntent.getActivity(context, appWidgetId, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            remoteViews.setOnClickPendingIntent(android.R.id.background, appIntent)

            val addIntent = Intent(context, ActivityHeadAddEditRecord::class.java)
            addIntent.putExtra("babyProfileId", babyProfile.babyId)
            addIntent.putExtra("keyExtraHeadRecordId", 0)
            addIntent.putExtra("launchedFromWidget", true)
            addIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // This uses the same request code as the background intent, but its target component
            // differs, so the two PendingIntents do not overwrite each other.
            val addPendingIntent =
                PendingIntent.getActivity(context, appWidgetId, addIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            remoteViews.setOnClickPendingIntent(R.id.widget_add_button, addPendingIntent)
        }
    }

    private suspend fun renderHead(
        context: Context,
        babyProfile: BabyProfile,
        remoteViews: RemoteViews,
        appWidgetId: Int,
        appWidgetManager: AppWidgetManager,
    ) {
        val latestHeadRecord = App.trackerRepository.getLatestHeadRecord(babyProfile.babyId)

        //on android 12- manually set the language
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val locale = LanguageDialog.getCurrentLocale()
            Locale.setDefault(locale)
            val resources = context.resources
            val configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        remoteViews.setImageViewResource(R.id.widget_icon, R.drawable.ic_round_straighten_24)
        // setColorFilter is called on the ImageView by name through RemoteViews, with the tint
        // color for the HEAD tracking type.
        remoteViews.setInt(R.id.widget_icon, "setColorFilter", TrackingPoint.colorFor(context, TrackingPoint.TrackingPointType.HEAD))
        remoteViews.setInt(R.id.widget_add_button, "setBackgroundResource", R.drawable.oval_highlight)

        remoteViews.setTextViewText(R.id.widget_profile_name, babyProfile.name)
        // When no record exists the value shows "-". Otherwise the head size is formatted at 14sp
        // for both number and unit and inserted into the string resource's format.
        remoteViews.setTextViewText(
            R.id.widget_head_value,
            String.format(
                context.getString(R.string.value_with_empty_space_for_autoresize),
                latestHeadRecord?.let { UnitFormatter.formatLength(context, it.headSize, numberSizeSp = 14, unitSizeSp = 14) } ?: "-"
            )
        )

        // The date also falls back to "-" when the profile has no head record.
        remoteViews.setTextViewText(
            R.id.widget_date,
            latestHeadRecord?.let { TimeFormatter.formatMillisWithPattern(it.timestamp, "dMMMMyyyy") } ?: "-"
        )

        // None of the setters above show on screen until this push. It must therefore come after
        // all of them.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Resets the visible fields and removes the add button's and the background's click actions.
     */
    private suspend fun clearHead(remoteViews: RemoteViews, appWidgetId: Int, appWidgetManager: AppWidgetManager) {
        remoteViews.setTextViewText(R.id.widget_profile_name, "")
        remoteViews.setImageViewResource(R.id.widget_icon, -1)
        remoteViews.setOnClickPendingIntent(R.id.widget_add_button, null)
        remoteViews.setOnClickPendingIntent(android.R.id.background, null)

        remoteViews.setTextViewText(R.id.widget_head_value, "-")
        remoteViews.setTextViewText(R.id.widget_date, "-")

        // Pushing the cleared views replaces whatever the widget last showed, including its old
        // click targets.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

}
