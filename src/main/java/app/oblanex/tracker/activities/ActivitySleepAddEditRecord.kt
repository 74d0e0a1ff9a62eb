/*
 * An Android screen for adding or editing one sleep record of a baby profile, launched through
 * start() with the profile id and a record id that defaults to 0. The view model reads the launch
 * intent only on first creation, so a recreated activity keeps its in-progress state. Listeners
 * push period, time and note edits into SleepViewModel, and observers of its LiveData redraw the
 * pickers, duration text and period label. Save, the action button and back each stop the sleep
 * timer and close the screen, while ads are set up only after consent initialization calls back.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.viewModels
import app.oblanex.tracker.managers.DurationUnit as DurationPart
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.widget.WidgetProviderSleep
import app.tracker.binding.TransactionFormBinding
import app.viewmodel.BaseActivity
import ads.BannerAd
import ads.ConsentManager
import ads.InterstitialManager
import resources.StringRes
import ui.DateTimePickerSheet
import net.time4j.format.TextWidth
import enums.SleepPeriod
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.time.Duration.Companion.minutes

class ActivitySleepAddEditRecord : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or observer is registered, since all of them touch
     * the views through it.
     */
    private lateinit var binding: TransactionFormBinding

    private val viewModel: SleepViewModel by viewModels()

    /**
     * Lazy, so the banner object is first created inside the consent callback that shows it.
     */
    private val adManager: BannerAd by lazy {
        (BannerAd(
            activity = this,
            adUnitId = "ca-app-pub-0000000000000000/0000000000",
            lifecycleOwner = this
        ))
    }

    /**
     * Created on first use, either by loadAd in the consent callback or by showIfReady in the save
     * handler.
     */
    private val recordManager: InterstitialManager by lazy {
        (InterstitialManager(context = this, lifecycleOwner = this))
    }

    companion object {
        /**
         * A caller that passes no record id sends 0 under the record-id extra.
         */
        fun start(context: Context, babyProfileId: Long, sleepRecordId: Long = 0) {
            context.startActivity(Intent(context, ActivitySleepAddEditRecord::class.java).also {
                it.putExtra("babyProfileId", babyProfileId)
                it.putExtra("keyExtraSleepRecordId", sleepRecordId)
            })
        }
    }

    private fun setupInputListeners() {
        // The listener value is cast to Int, so a non-Int choice throws ClassCastException before
        // SleepPeriod.fromIndex maps it.
        binding.doubleChoice.setOnChoiceChangedListener { selectedChoice ->
            viewModel.setSleepPeriod(SleepPeriod.fromIndex(selectedChoice as Int))
        }

        // Step clicks and picker-sheet selections both call setStartTime, so either path updates
        // the view model in the same way.
        binding.startDatePicker.setOnStepClickListener {
            viewModel.setStartTime(it)
        }
        binding.startDatePicker.setupSelectDuration(
            StringRes.startTimeTitle,
            DateTimePickerSheet.PickerType.DATE_WITH_TIME,
            supportFragmentManager
        ) {
            viewModel.setStartTime(it)
        }

        // Same pairing as the start picker, routed to setEndTime.
        binding.endDatePicker.setOnStepClickListener {
            viewModel.setEndTime(it)
        }
        binding.endDatePicker.setupSelectDuration(
            StringRes.endTimeTitle,
            DateTimePickerSheet.PickerType.DATE_WITH_TIME,
            supportFragmentManager
        ) {
            viewModel.setEndTime(it)
        }

        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after each edit, passing the whole Editable, which may be null, rather than
                // only the changed part.
                viewModel.setNotes(s)
            }
        })

        binding.etComment.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // Input is focused. Pan the window so it stays visible above the keyboard.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            } else {
                // Input is not focused. Leave the layout as it is.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
    }

    private fun observeSleepRecord() {
        // A null emission is ignored, so the pickers keep whatever they last showed.
        viewModel.recordById.observe(this) {
            it?.let {
                binding.startDatePicker.updateTimestamp(it.startTime)
                binding.endDatePicker.updateTimestamp(it.endTimeMillis)
            }
        }
        viewModel.latestRecord.observe(this) { babyProfileNullable ->
            babyProfileNullable?.let { babyProfile ->
                binding.startDatePicker.setPastDateLimit(babyProfile.birthDate.time)
                setStatusBarColor2(babyProfile.color)
            }
        }
        viewModel.record.observe(this) { sleepRecordNullable ->
            sleepRecordNullable?.let { sleepRecord ->
                binding.startDatePicker.updateTimestamp(sleepRecord.startTime)
                // Reapplied on every record emission, so the end picker's earliest allowed time
                // follows the current start time.
                binding.endDatePicker.setPastDateLimit(sleepRecord.startTime)
                binding.endDatePicker.updateTimestamp(sleepRecord.endTimeMillis)
                binding.tvDuration.setText(
                    if (sleepRecord.duration < 1.minutes.inWholeMilliseconds)
                        "-"
                    else
                        TimeFormatter.formatDuration(
                            millis = sleepRecord.duration,
                            textWidth = TextWidth.ABBREVIATED,
                            units = setOf(
                                DurationPart.HOURS,
                                DurationPart.MINUTES
                            )
                        )
                )
                binding.doubleChoice.setChoiceName(
                    SleepPeriod.getLabel(
                        this,
                        sleepRecord.sleepPeriod
                    )
                )
            }
        }
    }

    private fun setupButtons() {
        binding.btnSave.setOnClickListener {
            // With no record loaded, the click is logged to Crashlytics as a non-fatal exception
            // and nothing is saved or closed.
            if (viewModel.record.value == null) {
                val error = IllegalStateException("User clicked btnSave but sleepRecord.value is null")
                FirebaseCrashlytics.getInstance().recordException(error)
                return@setOnClickListener
            }

            // The save is started before the interstitial, widget refresh and finish, and the
            // timer is stopped last.
            viewModel.saveRecord()
            recordManager.showIfReady(isPremium())
            WidgetProviderSleep.sendForceUpdate(this)
            supportFinishAfterTransition()
            viewModel.stopSleepTimer()
        }

        binding.actionButton.setOnActionClickListener {
            viewModel.stopSleepTimer()
            supportFinishAfterTransition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransactionFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // savedInstanceState is null only on first creation, so a rotation does not re-read the
        // intent over edited values.
        if (savedInstanceState == null) {
            viewModel.readIntent(intent)
        }

        // The SleepPeriod companion object itself is given as the source of choices.
        binding.doubleChoice.userChoice = SleepPeriod

        setupInputListeners()
        observeSleepRecord()
        setupButtons()

        // Leaving by back also stops the sleep timer, as the save and action buttons do.
        onBackPressedDispatcher.addCallback(this) {
            viewModel.stopSleepTimer()
            supportFinishAfterTransition()
        }

        ConsentManager.initialize(this) {
            // isPremium() is passed to both ad calls, and the ad code decides from it what to show
            // or load.
            adManager.showAd(adContainer = binding.adContainer, isPremium = isPremium())
            recordManager.loadAd(isPremium = isPremium())
        }
    }

    /**
     * Any pause but a configuration change, such as switching apps or showing the interstitial,
     * ends a widget-launched screen, so unsaved input is lost.
     */
    override fun onPause() {
        // Opened from the widget: close the screen when it is left
        if (viewModel.launchedFromWidget && !isChangingConfigurations) {
            finish()
        }
        super.onPause()
    }
}
