/*
 * A foreground service keeps sleep timers ticking and optionally plays white noise while any timer
 * exists. Its companion holds the shared state: the timers list, the id of the current timer and a
 * LiveData that publishes the matching entry. Each start request rebuilds the noise player from
 * preferences and promotes the service to the foreground. Only the first request launches the
 * loop: every 500 ms it publishes a copy of the current entry, and it stops the service and sends
 * a broadcast once the list is empty. onDestroy drops the current timer, releases the player and
 * cancels the loop.
 */
package app.oblanex.tracker.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.IBinder
import androidx.core.app.ServiceCompat
import androidx.lifecycle.MutableLiveData
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.PrefsManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ext.reassign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import notifications.TimerNotification
import player.AlarmPlayer
import enums.TrackType
import app.tracking.SleepTimerData

class ServiceTimer: Service() {

    companion object {
        /**
         * Set true by onStartCommand and false by onDestroy; it keeps later start requests from
         * launching a second tick loop.
         */
        var isRunning = false
            private set

        /**
         * startForegroundService obliges the service to call startForeground soon, which every
         * branch at the end of onStartCommand does.
         */
        fun start(context: Context) {
            context.startForegroundService(Intent(context, ServiceTimer::class.java))
        }

        /**
         * Shared by every caller with no locking; the tick loop reads it on the main thread, as the
         * screens change it.
         */
        var timers: MutableList<SleepTimerData> = ArrayList()
            private set
        var selectedEntryLiveData = MutableLiveData<SleepTimerData?>()
            private set
        var currentTimerIdLiveData = MutableLiveData<Long?>()
            private set

        val currentTimerId: Long?
            get() = currentTimerIdLiveData.value

        /**
         * Removes every entry whose babyProfileId equals currentTimerId, not only the first.
         */
        fun removeCurrentTimer() {
            timers.removeAll { it.babyProfileId == currentTimerId }
        }
    }

    private val binder = LocalBinder()

    private var alarmPlayer: AlarmPlayer? = null
    /**
     * The main dispatcher lets the loop set LiveData.value directly, which must happen on the main
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Gives clients bound in the same process the service instance, so they can call
     * stopCurrentEntry.
     */
    inner class LocalBinder : Binder() {
        fun getService(): ServiceTimer {
            return this@ServiceTimer
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onDestroy() {
        removeCurrentTimer()
        alarmPlayer?.release()
        isRunning = false
        stopForeground(STOP_FOREGROUND_REMOVE)
        scope.cancel("CoroutineScope Canceled")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (PrefsManager.isWhiteNoiseOn()) {
            val uri = TrackType.uriOf(PrefsManager.getWhiteNoiseType())
            // Each start request builds a new player, so the previous one is released first.
            alarmPlayer?.release()
            alarmPlayer = AlarmPlayer.create(App.instance)
            alarmPlayer?.setUri(uri)
            alarmPlayer?.prepare()
            // The player is still prepared when noise is marked stopped; it just stays silent.
            if (!PrefsManager.isWhiteNoiseStopped()) {
                alarmPlayer?.start()
            }
        }
        // The old value is read before it is set, so only the request that finds no loop running
        // starts one.
        val loopRunning = isRunning
        isRunning = true
        if (!loopRunning) scope.launch {
            while (isActive) {
                // The published value is a copy, so the endSleep written below changes only the
                // copy, not the stored entry.
                selectedEntryLiveData.value = timers.firstOrNull { it.babyProfileId == currentTimerId }?.copy()
                // An endSleep of -1 marks an open entry. It is shown as ending now, so observers
                // see the duration grow each tick. Changing the field in place does not notify
                // observers, hence reassign.
                if (selectedEntryLiveData.value?.endSleep == -1L) {
                    selectedEntryLiveData.value?.endSleep = System.currentTimeMillis()
                    selectedEntryLiveData.reassign()
                }
                // The loop keeps running after stopSelf until onDestroy cancels the scope.
                if (timers.isEmpty()) {
                    stopSelf()
                    sendBroadcast(Intent("app.oblanex.tracker.TimerIsFinished"))
                }
                delay(500)
            }
        }
        if (SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Somehow starts from foreground and crashes on android 14 with this error:
            // ForegroundServiceStartNotAllowedException
            try {
                // On API 34 and up the media playback type is declared. A refused start is logged
                // and reported, and the service stops instead of crashing.
                ServiceCompat.startForeground(
                    this,
                    5,
                    TimerNotification.build(this),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK,
                )
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(
                    IllegalStateException(
                        "Somehow starts from foreground and crashes with " +
                                "\"ForegroundServiceStartNotAllowedException\" error, " +
                                "on android 14. This error is on Build.VERSION.SDK_INT = ${Build.VERSION.SDK_INT}"
                    )
                )
                stopSelf()
            }
        } else if (SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                5,
                TimerNotification.build(this),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST
            )
        } else {
            startForeground(
                5,
                TimerNotification.build(this)
            )
        }

        // If the system recreates the service, the in-memory timers list starts empty, so the
        // first tick stops it again.
        return START_STICKY
    }

    /**
     * Closes the current entry in the stored list, and only while it is still open (-1). The next
     * tick then publishes it with this fixed end time.
     */
    fun stopCurrentEntry() {
        val firstOrNull = timers.firstOrNull { it.babyProfileId == currentTimerId }
        if (firstOrNull?.endSleep == -1L) {
            timers.firstOrNull { it.babyProfileId == currentTimerId }?.endSleep = System.currentTimeMillis()
        }
    }

}
