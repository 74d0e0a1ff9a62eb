/*
 * Builds, but does not post, the ongoing timer notification. On Android 8 and later it first
 * creates a low-importance channel titled with the timer label. The launch PendingIntent uses
 * request code 0. setOngoing stops the user from swiping it away.
 */
package notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.oblanex.tracker.R

/** The ongoing notification the sleep timer service runs under; tapping it opens the app. */
object TimerNotification {

    private const val CHANNEL_ID = "timer"

    fun build(context: Context): Notification {
        val title = context.getString(R.string.label_timer)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW))
        }
        // Null when there is no launch intent, so the notification then has no tap action.
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_sleep)
            .setContentTitle(title)
            .setContentIntent(open)
            .setOngoing(true)
            .build()
    }
}
