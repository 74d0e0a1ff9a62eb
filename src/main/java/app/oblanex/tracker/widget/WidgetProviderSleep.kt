package app.oblanex.tracker.widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import androidx.preference.PreferenceManager

/**
 * The sleep widget's provider, written from its callers (the sleep screens refresh it, its
 * configuration screen stores the widget's profile). No sleep widget layout is in res, so it
 * draws nothing.
 */
class WidgetProviderSleep : AppWidgetProvider() {
    companion object {
        private const val WIDGET_SLEEP_PROFILE_ID = "widgetSleepProfileId_"
        private const val SLEEP_WIDGET_FORCE_UPDATE = "app.oblanex.tracker.app.SLEEP_WIDGET_FORCE_UPDATE"

        fun sendForceUpdate(context: Context) {
            Intent().apply {
                action = SLEEP_WIDGET_FORCE_UPDATE
                setClass(context.applicationContext, WidgetProviderSleep::class.java)
                context.sendBroadcast(this)
            }
        }

        fun setProfileId(context: Context, appWidgetId: Int, babyProfileId: Long) {
            PreferenceManager.getDefaultSharedPreferences(context).edit { putLong("$WIDGET_SLEEP_PROFILE_ID$appWidgetId", babyProfileId) }
        }
    }
}
