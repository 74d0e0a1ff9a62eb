/*
 * Shows the latest bottle feeding of one baby profile on a home-screen widget. Each widget
 * instance has its own profile, stored in default SharedPreferences under a key that includes the
 * widget id. A refresh starts when the system calls onUpdate, or when sendForceUpdate sends a
 * custom broadcast that onReceive turns into onUpdate for every instance. onUpdate reads the
 * repository on the IO dispatcher, then switches to Main to bind the click intents and texts and
 * push them through AppWidgetManager. Any failure along the way draws a placeholder state instead.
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
import app.oblanex.tracker.activities.ActivityBottle
import app.oblanex.tracker.activities.ActivityBottleAddEditRecord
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

class WidgetProviderBottle : AppWidgetProvider() {

    companion object {

        /**
         * The intent names this provider class explicitly, so only this receiver gets the custom
         * action; onReceive then redraws all placed bottle widgets.
         */
        fun sendForceUpdate(context: Context) {
            val intent = Intent().apply {
                action = "app.oblanex.tracker.app.BOTTLE_WIDGET_FORCE_UPDATE"
                setClass(context.applicationContext, WidgetProviderBottle::class.java)
            }
            context.sendBroadcast(intent)
        }

        /**
         * Returns -1 when nothing was saved for this widget id; the key must stay identical to the
         * one written by saveProfileId.
         */
        fun getProfileId(context: Context, appWidgetId: Int): Long {
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("widgetBottleProfileId_$appWidgetId", -1)
        }

        fun saveProfileId(context: Context, appWidgetId: Int, babyId: Long) {
            // apply() writes asynchronously; for example, widget 42 stores its profile under
            // "widgetBottleProfileId_42".
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putLong("widgetBottleProfileId_$appWidgetId", babyId).apply()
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
        // super.onReceive still dispatches the standard widget broadcasts; only the custom action
        // is handled here.
        super.onReceive(context, intent)
        if (intent?.action == "app.oblanex.tracker.app.BOTTLE_WIDGET_FORCE_UPDATE") {
            val widgetManager = AppWidgetManager.getInstance(context)
            // All ids of this provider are fetched, so a forced update refreshes every instance
            // rather than a single widget.
            val widgetProviderIds = widgetManager
                .getAppWidgetIds(ComponentName(context, WidgetProviderBottle::class.java))
            onUpdate(context, widgetManager, widgetProviderIds)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // One RemoteViews is built per update pass and reused for every id in the loop; each
        // refresh sets the title, texts and click targets before pushing it.
        val views = RemoteViews(context.packageName, R.layout.widget_template_horizontal)

        // Repository reads run on IO; binding and updateAppWidget run on Main inside
        // refreshWidget.
        CoroutineScope(Dispatchers.IO).launch {
            appWidgetIds.forEach {
                refreshWidget(context, views, it, appWidgetManager)
            }
        }
    }

    private suspend fun refreshWidget(context: Context,
                                      views: RemoteViews,
                                      appWidgetId: Int,
                                      appWidgetManager: AppWidgetManager
    ) {
        try {
            val babyId = getProfileId(context, appWidgetId)
            // The !! turns a missing profile into an exception, which the catch below handles like
            // any repository error, by drawing the empty state.
            val babyProfile = App.getRepository().getBabyProfile(babyId)!!

            withContext(Dispatchers.Main) {
                bindClickIntents(context, views, babyProfile, appWidgetId)
                updateWidgetViews(context, babyProfile, views, appWidgetId, appWidgetManager)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                e.printStackTrace()
                showEmptyWidget(views, appWidgetId, appWidgetManager)
            }
        }
    }

    private suspend fun bindClickIntents(context: Context,
                                         views: RemoteViews,
                                         babyProfile: BabyProfile,
                                         appWidgetId: Int
    ) {
        // Открываем страницу кормления из бутылочки
        val bottleIntent = Intent(context, ActivityBottle::class.java)
        bottleIntent.putExtra("babyProfileId", babyProfile.babyId)
        bottleIntent.putExtra("launchedFromWidget", true)
        // SINGLE_TOP with CLEAR_TOP reuses an existing ActivityBottle instance and clears
        // activities above it instead of stacking a new copy.
        bottleIntent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The widget id is the request code, so each widget gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT replaces old extras so the current profile id is delivered.
        views.setOnClickPendingIntent(
            android.R.id.background,
            PendingIntent.getActivity(
                context, appWidgetId, bottleIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )

        // Открываем диалог редактирования записи
        val editBottleRecordIntent = Intent(context, ActivityBottleAddEditRecord::class.java)
        editBottleRecordIntent.putExtra(
            "babyProfileId",
            babyProfile.babyId
        )
        editBottleRecordIntent.putExtra("keyExtraBottleRecordId", 0)
        editBottleRecordIntent.putExtra("launchedFromWidget", true)
        editBottleRecordIntent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code is the same as for bottleIntent, but the target activity differs, so
        // this is still a separate PendingIntent and neither overwrites the other.
        val editBottleRecordPIntent = PendingIntent.getActivity(
            context, appWidgetId, editBottleRecordIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.ll_add, editBottleRecordPIntent)
    }

    private suspend fun updateWidgetViews(
        context: Context, babyProfile: BabyProfile, views: RemoteViews,
        appWidgetId: Int, appWidgetManager: AppWidgetManager
    ) {
        // Null when the profile has no bottle record; both the amount and time texts then fall
        // back to "-".
        val latestBottle = App.getRepository().getLatestBottleRecord(babyProfile.babyId)


        // Below Android 13 (API 33), the locale from LanguageDialog is pushed into the default
        // Locale and into the context resources, so the getString calls below resolve in that
        // language; from API 33 on the block is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            val locale = LanguageDialog.getCurrentLocale()
            Locale.setDefault(locale)
            @Suppress("DEPRECATION")
            val config = context.resources.configuration.apply {
                setLocale(locale)
            }
            @Suppress("DEPRECATION")
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }

        //-UI-----------------------------------
        views.setImageViewResource(R.id.iv_record_icon, R.drawable.ic_new_tracking)
        // Tints the icon through the RemoteViews reflection call setColorFilter, using the color
        // TrackingPoint returns for the BOTTLE type.
        views.setInt(
            R.id.iv_record_icon,
            "setColorFilter",
            TrackingPoint.getColor(context, TrackingPoint.TrackingPointType.BOTTLE)
        )
        views.setInt(R.id.ll_add, "setBackgroundResource", R.drawable.white_circle)

        views.setTextViewText(R.id.widget_title, babyProfile.name)

        // The formatted volume is placed into the amount_with_format string; "-" is used both when
        // there is no record and when formatVolume returns null.
        views.setTextViewText(
            R.id.tv_amount,
            String.format(
                context.getString(R.string.amount_with_format),
                if (latestBottle != null) {
                    UnitFormatter.formatVolume(
                        context, latestBottle.volume,
                        numberSizeSp = 14, unitSizeSp = 14
                    ) ?: "-"
                } else "-"
            )
        )

        views.setTextViewText(
            R.id.tv_time,
            if (latestBottle != null)
                TimeFormatter.formatMillisWithPattern(latestBottle.timestamp, "jjmmdMMM") ?: "-"
            else "-"
        )

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    private suspend fun showEmptyWidget(
        views: RemoteViews, appWidgetId: Int, appWidgetManager: AppWidgetManager
    ) {
        // Clears the title and detaches both click handlers, so tapping a widget whose refresh
        // failed opens nothing.
        views.setTextViewText(R.id.widget_title, "")
        views.setImageViewResource(R.id.iv_record_icon, -1)
        views.setOnClickPendingIntent(R.id.ll_add, null)
        views.setOnClickPendingIntent(android.R.id.background, null)
        views.setTextViewText(
            R.id.tv_amount,
            "-"
        )
        views.setTextViewText(R.id.tv_time, "-")
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
