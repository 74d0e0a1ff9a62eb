package notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import resources.DrawableRes
import resources.StringRes

/** The ongoing notification the sleep timer service runs under while it counts. */
object TimerNotification {
    private const val CHANNEL_ID = "sleepTimer"

    fun build(context: Context): Notification {
        val manager = context.getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(StringRes.tracker_name_sleep), NotificationManager.IMPORTANCE_LOW)
        )
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(DrawableRes.ic_sleep)
            .setContentTitle(context.getString(StringRes.tracker_name_sleep))
            .setOngoing(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
            .build()
    }
}
