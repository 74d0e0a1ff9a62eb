/*
 * Creates the high-importance reminder channel on Android 8 and later. It then builds an
 * auto-cancelling notification whose tap opens the app's launch activity, and posts it only while
 * the user has notifications enabled. The tracking point type's ordinal is both the PendingIntent
 * request code and the notification id. A new reminder for the same type therefore replaces the
 * earlier one instead of stacking.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.oblanex.tracker.R
import app.tracker.model.TrackingPoint
import app.tracker.model.TrackingPoint.TrackingPointType

/** Posts a due reminder: the tracking point's name and icon, the reminder's comment; tapping it opens the app. */
object ReminderNotifier {

    private const val CHANNEL_ID = "reminders"

    fun showNotification(context: Context, label: String, comment: String, trackingPointId: TrackingPointType) {
        // Channels exist only from API 26. Creating a channel that already exists leaves it
        // unchanged, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.reminders_channel), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // Null when the package has no launch intent, which leaves the notification without a tap
        // action.
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, trackingPointId.ordinal, it, PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(TrackingPoint.getIconResId(trackingPointId))
            .setColor(TrackingPoint.getColor(context, trackingPointId))
            .setContentTitle(label)
            .setContentText(comment)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            @Suppress("MissingPermission")
            NotificationManagerCompat.from(context).notify(trackingPointId.ordinal, notification)
        }
    }
}
