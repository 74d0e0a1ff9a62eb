/*
 * Lets the user add or edit one breastfeeding record for a baby profile. The launcher passes a
 * profile id and a record id, and the view model reads them only on first creation. Each picker,
 * the side choice and the comment field push changes into view-model setters. Three observed
 * LiveData streams send durations, end time, birth-date limit, status-bar color, total and side
 * label back to the views. Save checks the mediator's current record, may correct the side, starts
 * the view-model sync, shows an interstitial, refreshes the widget and finishes; ads load only
 * after the consent callback runs.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import app.oblanex.tracker.managers.AnimationHelper
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.widget.WidgetProviderBreastfeeding
import app.tracker.binding.DurationEditorBinding
import app.tracker.model.BabyProfile
import app.tracker.model.BreastfeedingRecord
import app.viewmodel.BaseActivity
import ads.BannerAd
import ads.ConsentManager
import ads.InterstitialManager
import net.time4j.format.TextWidth
import enums.BreastSide
import resources.StringRes
import kotlin.time.toDuration
import ui.DateTimePickerSheet

class ActivityBreastfeedingAddEditRecord : BaseActivity() {

    companion object Launcher {
        /**
         * Builds an explicit intent carrying both ids as Long extras; recordId is 0L when the
         * caller leaves it out.
         */
        fun start(context: Context, babyProfileId: Long, recordId: Long = 0L) {
            val intent = Intent(context, ActivityBreastfeedingAddEditRecord::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            intent.putExtra("keyExtraBreastFeedingRecordId", recordId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: DurationEditorBinding
    /**
     * Scoped by viewModels(), so the view model outlives configuration changes, which is why
     * onCreate loads the extras only once.
     */
    private val viewModel: RecordBreastFeedingViewModel by viewModels()

    /**
     * Lazy, so the banner is built on first use inside AdLoader, after consent has been handled.
     */
    private val bannerAd: BannerAd by lazy { BannerAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this) }
    private val interstitialAd: InterstitialManager by lazy { InterstitialManager(this, this) }

    private inner class ChoiceChangeListener {
        fun onChoiceChanged(position: Any?) {
            // The position is cast to Int, so a non-Int value throws ClassCastException.
            viewModel.setBreastSide(BreastSide.fromIndex(position as Int))
        }
    }

    private inner class StepClickListener {
        fun onStepChanged(timestamp: Long) {
            // The step buttons and the sheet selection both end in setBreastTime, so either way
            // updates the same time.
            viewModel.setBreastTime(timestamp)
        }
    }

    private inner class DateChangeListener {
        fun onDateChanged(timestamp: Long) {
            viewModel.setBreastTime(timestamp)
        }
    }

    private inner class StartTimeListener {
        fun onStartTimeChanged(time: Long) {
            // The left duration picker feeds setLeftTime.
            viewModel.setLeftTime(time)
        }
    }

    private inner class EndTimeListener {
        fun onEndTimeChanged(time: Long) {
            // The right duration picker feeds setRightTime.
            viewModel.setRightTime(time)
        }
    }

    private inner class BreastfeedingObserver {
        fun onBreastfeedingChanged(record: BreastfeedingRecord?) {
            // A null record is ignored, so the pickers keep their current values.
            record?.let {
                binding.durationPickerBreastLeft.updateTimestamp(it.leftDuration)
                binding.durationPickerBreastRight.updateTimestamp(it.rightDuration)
                binding.datePicker.updateTimestamp(it.endTime)
            }
        }
    }

    private inner class RecordObserver {
        fun onRecordChanged(profile: BabyProfile?) {
            profile?.let { baby ->
                binding.datePicker.setPastDateLimit(baby.birthDate.time)
                setStatusBarColor2(baby.color)
            }
        }
    }

    private inner class SummaryObserver {
        fun onSummaryChanged(values: BreastfeedingRecord?) {
            values?.let {
                binding.durationPickerBreastLeft.updateTimestamp(it.leftDuration)
                binding.durationPickerBreastRight.updateTimestamp(it.rightDuration)

                // Both durations are added before formatting; for example, 12 min left and 8 min
                // right give 20 min, shown in wide text with hours and minutes units.
                val computed = it.leftDuration + it.rightDuration
                val formatted = TimeFormatter.formatDuration(
                    computed,
                    TextWidth.WIDE,
                    setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
                )
                binding.footerView.setText(formatted)
                binding.breastSideChoice.setChoiceName(BreastSide.nameFor(this@ActivityBreastfeedingAddEditRecord, it.lastSide))
            }
        }
    }

    private fun onCommentFocusChanged(view: View, hasFocus: Boolean) {
        // Pan keeps the focused comment field above the soft keyboard; otherwise the window does
        // not adjust.
        if (hasFocus) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    private fun setupListeners() {
        binding.breastSideChoice.setOnChoiceChangedListener(ChoiceChangeListener()::onChoiceChanged)
        binding.datePicker.setOnStepClickListener(StepClickListener()::onStepChanged)
        binding.datePicker.setupSelectDuration(
            theme = StringRes.datePickerTitle,
            type = DateTimePickerSheet.PickerType.DATE_WITH_TIME,
            fragmentManager = supportFragmentManager,
            listener = DateChangeListener()::onDateChanged
        )
        binding.durationPickerBreastLeft.setOnTimeChangedListener(StartTimeListener()::onStartTimeChanged)
        binding.durationPickerBreastRight.setOnTimeChangedListener(EndTimeListener()::onEndTimeChanged)
        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // Every edit hands the whole Editable to setNotes.
            override fun afterTextChanged(s: Editable?) = viewModel.setNotes(s)
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        binding.etComment.onFocusChangeListener = View.OnFocusChangeListener(::onCommentFocusChanged)
    }

    private fun observeViewModel() {
        viewModel.getInitRecordLiveData().observe(this, BreastfeedingObserver()::onBreastfeedingChanged)
        viewModel.getRecordLiveData().observe(this, RecordObserver()::onRecordChanged)
        viewModel.getRecordMediator().observe(this, SummaryObserver()::onSummaryChanged)
    }

    private fun setupButtons() {
        binding.confirmButton.setOnClickListener(::onSaveClicked)
        // Done resets the default sides and closes with a transition, without validating or
        // saving.
        binding.actionButton.setOnActionClickListener(DoneClickAction())
    }

    private inner class AdLoader : () -> Unit {
        override fun invoke() {
            // Both ad calls get isPremium(), so each ad class decides whether to show anything.
            interstitialAd.loadAd(isPremium())
            bannerAd.showAd(binding.adContainer, isPremium())
        }
    }

    private inner class DoneClickAction : () -> Unit {
        override fun invoke() {
            // Unlike save, this path launches no sync and updates no widget.
            viewModel.initDefaultSides()
            supportFinishAfterTransition()
        }
    }

    private fun validateInput(): Boolean {
        // The `!!` needs the mediator to hold a value before Save is tapped, or this throws.
        // minutesValue holds the right duration and hoursValue the left, both compared as
        // milliseconds against 60000.
        val minutesValue = viewModel.getRecordMediator().value!!.rightDuration
        val hoursValue = viewModel.getRecordMediator().value!!.leftDuration
        val side = viewModel.getRecordMediator().value!!.lastSide

        // With no side chosen, the side control shakes and saving stops.
        if (side == BreastSide.NONE) {
            AnimationHelper.shake(binding.breastSideChoice)
            return false
        }

        // Both sides under a minute is rejected; for example, 30 s left and 45 s right shake both
        // pickers.
        if (minutesValue < 1.toDuration(kotlin.time.DurationUnit.MINUTES).inWholeMilliseconds && hoursValue < 1.toDuration(kotlin.time.DurationUnit.MINUTES).inWholeMilliseconds) {
            AnimationHelper.shake(binding.durationPickerBreastLeft)
            AnimationHelper.shake(binding.durationPickerBreastRight)
            return false
        }

        // When only one side lasted over a minute, that side becomes the recorded one
        if (minutesValue < 1.toDuration(kotlin.time.DurationUnit.MINUTES).inWholeMilliseconds &&
            hoursValue > 1.toDuration(kotlin.time.DurationUnit.MINUTES).inWholeMilliseconds) {
            // For example, 5 min left and 30 s right set LEFT. The test is strict, so a side of
            // exactly 60000 ms does not switch.
            viewModel.setBreastSide(BreastSide.LEFT)
        }

        // The mirror case: the right side alone over a minute sets RIGHT.
        if (hoursValue < 1.toDuration(kotlin.time.DurationUnit.MINUTES).inWholeMilliseconds &&
            minutesValue > 1.toDuration(kotlin.time.DurationUnit.MINUTES).inWholeMilliseconds) {
            viewModel.setBreastSide(BreastSide.RIGHT)
        }

        return true
    }

    private fun onSaveClicked(view: View?) {
        // Validation can change the side through setBreastSide, so it runs before the sync starts.
        if (!validateInput()) return

        // The order is sync, reset the sides, interstitial, widget refresh, then finish.
        viewModel.launchSyncLoop()
        viewModel.initDefaultSides()
        interstitialAd.showIfReady(isPremium())
        WidgetProviderBreastfeeding.sendForceUpdate(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DurationEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs only on first creation, so extras do not overwrite the retained view model's edits
        // after recreation.
        if (savedInstanceState == null) {
            viewModel.loadExtras(intent)
        }

        binding.breastSideChoice.userChoice = BreastSide.Companion
        setupListeners()
        observeViewModel()
        setupButtons()
        // Ads load only through the AdLoader callback passed to the consent manager.
        ConsentManager.initialize(this, AdLoader())
    }

    override fun onPause() {
        // When launched from the widget, leaving the screen closes it, except when the pause comes
        // from a configuration change.
        if (viewModel.isLaunchedFromWidget() && !isChangingConfigurations) finish()
        super.onPause()
    }
}
