/*
 * Drives a home-screen weight widget that shows a chosen baby profile's name, latest weight and
 * its date. onUpdate builds one RemoteViews and starts an IO coroutine that refreshes each widget
 * id in turn. Each refresh reads the profile id stored for that widget in default shared
 * preferences, loads the profile and latest weight record, then switches to the main thread to
 * attach click intents, fill the views and push them through AppWidgetManager. Any exception
 * clears the widget to placeholders instead. sendForceUpdate posts a custom broadcast that
 * onReceive turns into an onUpdate over every placed instance.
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

import app.oblanex.tracker.activities.ActivityWeight
import app.oblanex.tracker.activities.ActivityWeightAddEditRecord
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.LanguageDialog
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter

import app.tracker.model.BabyProfile
import app.tracker.model.TrackingPoint
import app.tracker.model.TrackingPoint.TrackingPointType

import resources.R

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WidgetProvider : AppWidgetProvider() {
	companion object {
		/**
		 * The widget id is appended to this prefix, so each placed widget keeps its own profile
		 * id, for example key widgetWeightProfileId_17 for widget 17.
		 */
		private const val WIDGET_WEIGHT_PROFILE_ID = "widgetWeightProfileId_"
		private const val WEIGHT_WIDGET_FORCE_UPDATE = "app.oblanex.tracker.app.WEIGHT_WIDGET_FORCE_UPDATE"
	
		/**
		 * setClass makes the broadcast explicit, so it reaches only this provider, where onReceive
		 * refreshes all instances at once.
		 */
		fun sendForceUpdate(context: Context) {
			Intent().apply {
				action = WEIGHT_WIDGET_FORCE_UPDATE
				setClass(context.applicationContext, WidgetProvider::class.java)
				context.sendBroadcast(this)
			}
		}
		
		/**
		 * Yields -1 when no profile was stored for this widget id.
		 */
		fun getWidgetProfileId(context: Context, appWidgetId: Int): Long =
			PreferenceManager.getDefaultSharedPreferences(context).getLong("$WIDGET_WEIGHT_PROFILE_ID${appWidgetId}", -1)
			
		/**
		 * The widget only shows the new profile after its next refresh, for example one triggered
		 * by sendForceUpdate.
		 */
		fun setWidgetProfileId(context: Context, appWidgetId: Int, babyProfileId: Long) {
			PreferenceManager.getDefaultSharedPreferences(context).edit { putLong("$WIDGET_WEIGHT_PROFILE_ID$appWidgetId", babyProfileId) }
		}
	}
	
	/**
	 * Both PendingIntents use appWidgetId as request code, so with FLAG_UPDATE_CURRENT one
	 * widget's extras do not overwrite another's. The two intents here share that code but target
	 * different activities, so they stay separate.
	 */
	private suspend fun setClickIntentsAsync(
		context: Context,
		remoteViews: RemoteViews,
		babyProfile: BabyProfile,
		appWidgetId: Int
	) {
		val mainActivityIntent = Intent(context, ActivityWeight::class.java)
			.putExtra("babyProfileId", babyProfile.babyId)
			.putExtra("launchedFromWidget", true)
			.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
		remoteViews.setOnClickPendingIntent(
			android.R.id.background,
			PendingIntent.getActivity(
				context,
				appWidgetId,
				mainActivityIntent,
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
			)
		)
		
		val addRecordActivityIntent = Intent(context, ActivityWeightAddEditRecord::class.java)
			.putExtra("babyProfileId", babyProfile.babyId)
			.putExtra("keyExtraWeighRecordId", 0)
			.putExtra("launchedFromWidget", true)
			.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
		val addRecordActivityPendingIntent = PendingIntent.getActivity(
			context,
			appWidgetId,
			addRecordActivityIntent,
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
		)
		remoteViews.setOnClickPendingIntent(R.id.ivAddNew, addRecordActivityPendingIntent)
	}
	
	private suspend fun fillWidgetContent(
		context: Context,
		babyProfile: BabyProfile,
		remoteViews: RemoteViews,
		appWidgetId: Int,
		appWidgetManager: AppWidgetManager
	) {
		// May be null when the profile has no weight records, in which case both value and date
		// show "-".
		val weightRecord = App.trackerRepository.getLatestWeightRecord(
			babyProfile.babyId
		)
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			// Update language for older SDKs only
			val locale = LanguageDialog.getCurrentLocale()
			// Changes the process-wide default and the context's resources, so the getString call
			// and formatters below produce text in the app's chosen language; it has to run before
			// those strings are built.
			Locale.setDefault(locale)
			context.resources.configuration.setLocale(locale)
			@Suppress("DEPRECATION")
			context.resources.updateConfiguration(
				context.resources.configuration,
				context.resources.displayMetrics
			)
		}
		
		remoteViews.setImageViewResource(R.id.ivWidgetRecordIcon, R.drawable.ic_weight)
		// Calls setColorFilter on the ImageView by name, tinting the icon with the weight tracking
		// colour.
		remoteViews.setInt(
			R.id.ivWidgetRecordIcon,
			"setColorFilter",
			TrackingPoint.getTrackingColor(context, TrackingPointType.WEIGHT)
		)
		remoteViews.setInt(R.id.ivAddNew, "setBackgroundResource", R.drawable.bg_widget_add_button)
		
		remoteViews.setTextViewText(R.id.tvWidgetWeightProfileName, babyProfile.name)
		remoteViews.setTextViewText(
			R.id.tvWidgetWeightValue,
			String.format(
				context.getString(R.string.value_with_empty_space_for_autoresize),
				weightRecord?.let { record ->
					UnitFormatter.formatMass(
						context,
						record.weight,
						numberSizeSp = 14,
						unitSizeSp = 14
					)
				} ?: "-"
			)
		)
		remoteViews.setTextViewText(
			R.id.tvWidgetWeightValueTime,
			weightRecord?.let { record ->
				TimeFormatter.formatMillisWithPattern(
					record.timestamp,
					"dMMMMyyyy"
				)
			} ?: "-")
		appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
	}
	
	/**
	 * Removing both click handlers leaves taps on a widget without a valid profile doing nothing.
	 */
	private suspend fun clearWidgetContent(
		remoteViews: RemoteViews,
		appWidgetId: Int,
		appWidgetManager: AppWidgetManager
	) {
		remoteViews.setTextViewText(R.id.tvWidgetWeightProfileName, "")
		
		remoteViews.setImageViewResource(R.id.ivWidgetRecordIcon, -1)
		remoteViews.setOnClickPendingIntent(R.id.ivAddNew, null)
		remoteViews.setOnClickPendingIntent(android.R.id.background, null)
		remoteViews.setTextViewText(R.id.tvWidgetWeightValue, "-")
		remoteViews.setTextViewText(R.id.tvWidgetWeightValueTime, "-")
		
		appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
	}
	
	private suspend fun refreshWidgetAsync(
		context: Context,
		remoteViews: RemoteViews,
		appWidgetId: Int,
		appWidgetManager: AppWidgetManager
	) {
		// A missing profile makes the !! throw, and that exception lands in the same catch as any
		// repository failure.
		try {
			val babyProfileId = getWidgetProfileId(context, appWidgetId)
			val babyProfile = App.trackerRepository.getBabyProfile(
				babyProfileId
			)!!
			
			// Switch to UI
			withContext(Dispatchers.Main) {
				setClickIntentsAsync(
					context = context,
					remoteViews = remoteViews,
					babyProfile = babyProfile,
					appWidgetId = appWidgetId
				)
				
				fillWidgetContent(
					context = context,
					babyProfile = babyProfile,
					remoteViews = remoteViews,
					appWidgetId,
					appWidgetManager
				)
			}
		} catch (e: Exception) {
			withContext(Dispatchers.Main) {
				e.printStackTrace()
				clearWidgetContent(
					remoteViews = remoteViews,
					appWidgetId,
					appWidgetManager
				)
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
		// super.onReceive first dispatches the standard widget broadcasts. A null intent or action
		// gives false here, so only the custom action triggers the refresh.
		if (intent?.action.equals(WEIGHT_WIDGET_FORCE_UPDATE)) {
			val appWidgetManager = AppWidgetManager.getInstance(context)
			val appWidgetIds = appWidgetManager.getAppWidgetIds(
				ComponentName(context, WidgetProvider::class.java)
			)
			onUpdate(context, appWidgetManager, appWidgetIds)
		}
	}
	
	override fun onUpdate(
		context: Context,
		appWidgetManager: AppWidgetManager,
		appWidgetIds: IntArray
	) {
		super.onUpdate(context, appWidgetManager, appWidgetIds)
		// This one RemoteViews is reused for every widget id. The loop is sequential, and each
		// refresh sets all texts and click intents again before its own updateAppWidget.
		val remoteViews = RemoteViews(context.packageName, R.layout.widget_weight)
		// Launching on IO lets onUpdate return at once while the database reads run in the
		// background.
		CoroutineScope(Dispatchers.IO).launch {
			appWidgetIds.forEach { appWidgetId ->
				refreshWidgetAsync(
					context = context,
					remoteViews = remoteViews,
					appWidgetId = appWidgetId,
					appWidgetManager = appWidgetManager
				)
			}
		}
	}
}
