/*
 * Screen for running a sleep timer for one baby profile, whose id arrives as the Intent extra that
 * start puts in. Timers live in the shared ServiceTimer.timers list; this screen adds an entry on
 * start and reads the matching entry to restore its state. It also binds to ServiceTimer so that
 * stopping can call stopCurrentEntry on the service. The period choice, the white-noise label and
 * the elapsed time follow that entry, the saved white-noise type and
 * ServiceTimer.selectedEntryLiveData. Stopping opens the record screen and closes this one.
 */
package app.oblanex.tracker.activities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.result.contract.ActivityResultContracts
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.services.ServiceTimer
import app.tracker.binding.TransactionPanelBinding
import app.tracking.SleepTimerData
import app.viewmodel.BaseActivity
import ads.AdCloseLauncher
import enums.SleepPeriod
import enums.TrackType
import ext.setGone
import ext.setVisible
import ui.WhiteNoiseSheet

class ActivitySleepTimer : BaseActivity() {

    private lateinit var binding: TransactionPanelBinding
    private var babyProfileId = 0L
    private var sleepPeriod = SleepPeriod.DAY
    /**
     * Set only while bound: null before the service connects and after it goes away.
     */
    private var service: ServiceTimer? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // The cast expects the binder from ServiceTimer's LocalBinder, the only service this
            // connection is bound to.
            service = (binder as ServiceTimer.LocalBinder).getService()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    /** The selection screen returns the chosen track's ordinal. */
    private val whiteNoiseLauncher: AdCloseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let { showWhiteNoise(TrackType.values()[it.getIntExtra("keyGetSelectedWhiteNoise", 0)]) }
        }

    companion object {
        fun start(context: Context, babyProfileId: Long) {
            val intent = Intent(context, ActivitySleepTimer::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransactionPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra gives profile id 0.
        babyProfileId = intent.getLongExtra("babyProfileId", 0L)
        // The service publishes and stops the entry of the current id.
        ServiceTimer.currentTimerIdLiveData.value = babyProfileId
        // Without auto-create: the connection comes once the timer has started the service.
        bindService(Intent(this, ServiceTimer::class.java), connection, 0)

        binding.choiceView.userChoice = SleepPeriod
        binding.choiceView.setOnChoiceChangedListener { setSleepPeriod(SleepPeriod.fromIndex(it)) }
        // A running timer for this profile brings back its own period; otherwise the screen starts
        // on DAY.
        setSleepPeriod(runningEntry()?.sleepPeriod ?: SleepPeriod.DAY)
        showRunning(runningEntry() != null)
        showWhiteNoise(PrefsManager.getWhiteNoiseType())

        // Shows endSleep minus startSleep of the selected entry, or a dash when there is none.
        // Observing with this activity as the owner ends the updates with its lifecycle.
        ServiceTimer.selectedEntryLiveData.observe(this) { entry ->
            binding.textView1.text = entry?.let { TimeFormatter.formatTimeOfDay(it.endSleep - it.startSleep, true) } ?: "-"
        }

        binding.materialButton1.setOnClickListener { startTimer() }
        binding.materialButton2.setOnClickListener { stopTimer() }
        binding.secondaryAction.setClickListener { ActivityWhiteNoiseSelection.launch(this, whiteNoiseLauncher) }
        binding.circleAction1.setOnActionClickListener {
            WhiteNoiseSheet.newInstance().show(supportFragmentManager, null)
        }
    }

    /**
     * Searches the list anew on each call, so the result reflects entries added or removed since;
     * it is null when this profile has no timer.
     */
    private fun runningEntry(): SleepTimerData? = ServiceTimer.timers.firstOrNull { it.babyProfileId == babyProfileId }

    private fun setSleepPeriod(period: SleepPeriod) {
        sleepPeriod = period
        // The period is also written into the running entry, so a change made while the timer runs
        // applies to that timer.
        runningEntry()?.sleepPeriod = period
        binding.choiceView.setChoiceName(SleepPeriod.getLabel(this, period))
    }

    private fun showWhiteNoise(track: TrackType) {
        binding.secondaryAction.setWhiteNoiseName(TrackType.getLabel(this, track))
    }

    private fun showRunning(running: Boolean) {
        if (running) {
            binding.materialButton1.setGone()
            binding.materialButton2.setVisible()
        } else {
            binding.materialButton1.setVisible()
            binding.materialButton2.setGone()
        }
    }

    private fun startTimer() {
        ServiceTimer.timers.add(SleepTimerData.create(babyProfileId, System.currentTimeMillis(), sleepPeriod))
        // One service ticks the timers of every profile.
        if (!ServiceTimer.isRunning) {
            ServiceTimer.start(this)
        }
        // Hiding the start button keeps this screen from adding a second entry for the profile.
        showRunning(true)
    }

    /** The record screen builds the record from the stopped entry (id -1) and removes the timer. */
    private fun stopTimer() {
        // If the service has not connected yet, no entry is stopped here, but the record screen
        // still opens.
        service?.stopCurrentEntry()
        ActivitySleepAddEditRecord.start(this, babyProfileId, -1L)
        // Finishing keeps Back on the record screen from returning to the timer.
        finish()
    }

    override fun onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService(connection)
        super.onDestroy()
    }
}
