/*
 * Shows a baby profile's latest meal record in a home-screen widget, with the weight total, the
 * time, and taps that open the meals screen or the add-record screen. onUpdate runs on normal
 * widget updates and also when sendForceUpdate's broadcast reaches onReceive. It builds one
 * RemoteViews and, in an IO coroutine, passes each widget id through updateWidgetSafely. That
 * method reads the profile id stored for the widget, loads the profile, then binds the click
 * intents and the data on the main dispatcher. If any step throws, the widget is blanked instead.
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
import app.oblanex.tracker.activities.ActivityMeals
import app.oblanex.tracker.activities.ActivityMealsAddEditRecord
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
import resources.ColorResourceIds
import resources.DrawableRes
import resources.ResourceIds
import resources.StringRes
import java.util.Locale

class WidgetProviderMeal : AppWidgetProvider()
{
    private suspend fun bindClickIntents(context: Context?,
                                 views: RemoteViews,
                                 babyProfile: BabyProfile,
                                 appWidgetId: Int)
    {
        // Add click-to-open activity
        val intent_ClickToOpenActivity = Intent(context, ActivityMeals::class.java)
        intent_ClickToOpenActivity.putExtra("babyProfileId", babyProfile.babyId)
        intent_ClickToOpenActivity.putExtra("launchedFromWidget", true)
        intent_ClickToOpenActivity.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The widget id is the request code, so each widget instance keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing match with the current profile
        // id.
        val pendingIntent_ClickToOpenActivity = PendingIntent.getActivity(context,
                                                                          appWidgetId,
                                                                          intent_ClickToOpenActivity,
                                                                          PendingIntent.FLAG_UPDATE_CURRENT
                                                                                  or PendingIntent.FLAG_IMMUTABLE)
        // Tapping the view with this id opens the meals list for the widget's profile.
        views.setOnClickPendingIntent(android.R.id.background, pendingIntent_ClickToOpenActivity)

        //  Add click-to-add-new-record activity
        val intent_ClickToAddNewRecord = Intent(context, ActivityMealsAddEditRecord::class.java)
        intent_ClickToAddNewRecord.putExtra("babyProfileId", babyProfile.babyId)
        intent_ClickToAddNewRecord.putExtra("keyExtraMealRecordId", 0)
        intent_ClickToAddNewRecord.putExtra("launchedFromWidget", true)
        intent_ClickToAddNewRecord.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        // This uses the same request code as the open-activity intent, but it targets a different
        // activity class. Because the component differs, the system keeps it as a separate
        // PendingIntent and the two do not overwrite each other.
        val pendingIntent_ClickToChangeIcon = PendingIntent.getActivity(context, appWidgetId, intent_ClickToAddNewRecord,
                                                                        PendingIntent.FLAG_UPDATE_CURRENT
                                                                                or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(ResourceIds.buttonAdd, pendingIntent_ClickToChangeIcon)
    }

    private suspend fun bindMealData(context: Context,
                                   babyProfile: BabyProfile,
                                   views: RemoteViews,
                                   appWidgetId : Int,
                                   appWidgetManager : AppWidgetManager)
{
    val mealRepository = App.getRepository()
    // This may return null when the profile has no meals. Each display step below then falls back
    // to "-".
    val mealRecord = mealRepository.getLatestMealRecord(babyProfile.babyId)

    // Put correct language into the widget
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        val locale = LanguageDialog.getCurrentLocale()
        Locale.setDefault(locale)

        val resources = context.resources
        val config = resources.configuration
        config.setLocale(locale)

        resources.updateConfiguration(config, resources.displayMetrics)
    }

    // Update widget interface with data
    views.setImageViewResource(ResourceIds.imageIcon, DrawableRes.iconMeal)
    // RemoteViews can only call view setters by name. This invokes ImageView.setColorFilter with
    // the meal tracking colour.
    views.setInt(ResourceIds.imageIcon, "setColorFilter",
                 TrackingPoint.getColor(context,
                                 TrackingPoint.TrackingPointType.MEAL))
    views.setInt(ResourceIds.buttonAdd, "setBackgroundResource", DrawableRes.buttonBackground)
    views.setTextViewText(ResourceIds.textProfileName, babyProfile.name)
    // The weight is formatted at 14sp for both number and unit, then inserted into a format
    // string. With no record, "-" is inserted instead.
    views.setTextViewText(ResourceIds.textValue , String.format(context.getString(StringRes.formatEmptySpaceForAutoresize),
                                                                          mealRecord?.let {
                                                                              UnitFormatter.formatWeight(context,
                                                                                                   it.totalValue,
                                                                                                   numberSizeSp = 14,
                                                                                                   unitSizeSp = 14)
                                                                          } ?: "-"))
    views.setTextViewText(ResourceIds.textTime, mealRecord?.let { TimeFormatter.formatMillisWithPattern(it.timestampMillis, "jjmmdMMM") } ?: "-")
    // None of the changes above reach the screen until this push for the given widget id.
    appWidgetManager.updateAppWidget(appWidgetId, views)
}

    private suspend fun clearWidget(views: RemoteViews,
                          appWidgetId : Int,
                          appWidgetManager : AppWidgetManager)
{
    views.setTextViewText(ResourceIds.textProfileName, "")
    // A resource id of -1 replaces the meal icon.
    views.setImageViewResource(ResourceIds.imageIcon, -1)
    // Passing null removes both tap actions, so a cleared widget does nothing when tapped.
    views.setOnClickPendingIntent(ResourceIds.buttonAdd, null)
    views.setOnClickPendingIntent(android.R.id.background, null)

    views.setTextViewText(ResourceIds.textValue, "-")
    views.setTextViewText(ResourceIds.textTime, "-")
    appWidgetManager.updateAppWidget(appWidgetId, views)
}

private suspend fun updateWidgetSafely(context: Context?,
                             views : RemoteViews,
                             appWidgetId : Int,
                             appWidgetManager : AppWidgetManager)
{
    try
    {
        // If context is null, the !! throws. That exception is caught below, and the widget is
        // cleared instead of updated.
        val profileId = getProfileId(context!!, appWidgetId)
        val babyProfile = App.getRepository().getBabyProfile(profileId)
        // The repository reads above run on the caller's IO dispatcher. Binding the views and
        // pushing the update happen on the main thread.
        withContext(Dispatchers.Main) {
            // A profile that cannot be found makes the !! throw, which sends control to
            // clearWidget.
            bindClickIntents(context, views, babyProfile!!, appWidgetId)
            bindMealData(context, babyProfile, views, appWidgetId, appWidgetManager)
        }
    }
    catch (ex : Exception)
    {
        // Every Exception lands here, including a failed lookup and a failed bind. The stack trace
        // is printed and the widget falls back to placeholders.
        withContext(Dispatchers.Main) {
            ex.printStackTrace()
            clearWidget(views, appWidgetId, appWidgetManager)
        }
    }
}

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context)
    {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context)
    {
        super.onEnabled(context)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // This action string must match the one set in sendForceUpdate. Any other intent is
        // handled only by the base class.
        if (intent?.action == "app.oblanex.tracker.app.MEAL_WIDGET_FORCE_UPDATE")
        {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetProviderMeal::class.java))
            // The forced update refreshes every placed instance of this provider, not just one.
            onUpdate(context, appWidgetManager, appWidgetIds)
        }
    }

    override fun onUpdate(context: Context,
                          appWidgetManager: AppWidgetManager,
                          appWidgetIds: IntArray)
    {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // A single RemoteViews is reused for all widget ids. Each iteration overwrites the texts
        // and intents set by the previous one before pushing.
        val views = RemoteViews(context.packageName, ColorResourceIds.widgetMealLayout)
        val scope = CoroutineScope(Dispatchers.IO)
        // launch returns at once, so onUpdate finishes before any widget is redrawn. The ids are
        // still processed one after another inside the coroutine.
        scope.launch {
            for (appWidgetId in appWidgetIds)
            {
                updateWidgetSafely(context, views, appWidgetId, appWidgetManager)
            }
        }
    }

    companion object
    {
        // Setting the class explicitly delivers the broadcast to this provider only. onReceive
        // then turns it into a full update.
        fun sendForceUpdate(context: Context)
        {
            val intent = Intent()
            intent.action = "app.oblanex.tracker.app.MEAL_WIDGET_FORCE_UPDATE"
            intent.setClass(context.applicationContext, WidgetProviderMeal::class.java)
            context.sendBroadcast(intent)
        }
        // The profile id is kept under a key built from the widget id. For example, widget 7 reads
        // "widgetMealProfileId_7", and the result is -1 when nothing was stored.
        fun getProfileId(context : Context, widgetId : Int) : Long
        {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            return preferences.getLong("widgetMealProfileId_$widgetId", -1)
        }
        // apply() writes asynchronously. Call this before sendForceUpdate so the next update finds
        // the new id.
        fun setProfileId(context : Context, widgetId : Int, babyId : Long)
        {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            preferences.edit().putLong("widgetMealProfileId_$widgetId", babyId).apply()
        }
    }
}
