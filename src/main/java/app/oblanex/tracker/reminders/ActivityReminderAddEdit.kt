/*
 * Lets the user create or edit a reminder for a tracking point. On a fresh start the screen passes
 * its launch intent to the view model once. After that it copies two live alarm streams from the
 * view model into the time picker, type tabs, comment field and icon. User input flows back the
 * other way: picker steps, typed text, tab taps and dialog results each go to the view model,
 * which holds the alarm being edited. Saving, toggling or cancelling closes the screen, and both
 * ads are requested only from the consent callback.
 */
package app.oblanex.tracker.reminders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import androidx.activity.viewModels
import app.oblanex.tracker.managers.AnimationHelper
import app.oblanex.tracker.views.AlarmDatePickerView
import app.resources.ColorRes
import app.tracker.binding.AlarmEditorBinding
import app.tracker.model.AlarmRecord
import app.tracker.model.TrackingPoint
import app.ui.ext.DensityUtil
import app.ui.ext.endOfDay
import ext.getThemeColor
import app.viewmodel.BaseActivity
import ads.BannerAd
import ads.ConsentManager
import ads.InterstitialManager
import res.R
import ui.DurationInputDialog
import ui.WeekdayPickerDialog
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.hours

@OptIn(kotlin.time.ExperimentalTime::class)
class ActivityReminderAddEdit : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or observer is set up, and every method below
     * relies on that order.
     */
    private lateinit var binding: AlarmEditorBinding
    /**
     * Scoped to the activity, so it survives configuration changes. That is why onCreate loads
     * from the intent only when there is no saved state.
     */
    private val viewModel: ReminderAddEditViewModel by viewModels()

    /**
     * Lazy, so it is built on first use: either in the consent callback or when the action button
     * is tapped.
     */
    private val interstitialAd by lazy { InterstitialManager(this, this) }
    /**
     * Built on first use, which is inside the consent callback in onCreate.
     */
    private val bannerAd by lazy {
        BannerAd(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            this
        )
    }

    companion object Launcher {
        /**
         * Both ids default to 0, and both extras are always written, so the receiving side finds a
         * value under each key even when the caller passes none.
         */
        fun start(context: Context, trackingPointId: Int = 0, alarmRecordId: Int = 0) {
            val intent = Intent(context, ActivityReminderAddEdit::class.java)
            intent.putExtra("keyExtraTrackingPointId", trackingPointId)
            intent.putExtra("keyExtraAlarmRecordId", alarmRecordId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AlarmEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On recreation the retained view model already holds the edited alarm. Reloading from the
        // intent here would throw those edits away.
        if (savedInstanceState == null) {
            viewModel.loadFromIntent(intent)
        }

        setupInputListeners()
        observeAlarmData()
        setupButtons()

        // Ads are requested only after consent handling finishes, and isPremium() is passed into
        // each ad call.
        ConsentManager.initialize(this) {
            interstitialAd.loadAd(isPremium())
            bannerAd.showAd(binding.adContainer, isPremium())
        }
    }

    private fun setupInputListeners() {
        // The picker's step result goes to applyTimeForType. The date picker callback and
        // selectType use this same entry point.
        binding.alarmTimePicker.setOnStepClickListener { stepInMinutes ->
            viewModel.applyTimeForType(stepInMinutes)
        }

        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Only this callback forwards text. It fires for typing and also for the setText call
            // in the alarmRecord observer, so every emission's comment is fed back into setLabel.
            override fun afterTextChanged(editable: Editable) {
                viewModel.setLabel(editable)
            }
        })

        // ADJUST_PAN pans the window so the focused comment field stays visible above the
        // keyboard. When focus leaves, the mode goes back to no adjustment.
        binding.etComment.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
    }

    private fun observeAlarmData() {
        // Null emissions are skipped. Non-null ones set the picker colour, step and value, plus
        // the tint of all three buttons, from the tracking point's colour.
        viewModel.alarmRecordMap.observe(this) { alarm ->
            if (alarm != null) {
                binding.alarmTimePicker.color = (
                    TrackingPoint.getColor(
                        this,
                        alarm.trackingPointId
                    )
                )
                // ONE_TIME moves by whole days and every other type by five minutes. selectType
                // applies the same mapping when a tab is tapped.
                if (alarm.alarmType == AlarmRecord.AlarmType.ONE_TIME) {
                    binding.alarmTimePicker.setStep(AlarmDatePickerView.Step.ONE_DAY)
                } else {
                    binding.alarmTimePicker.setStep(AlarmDatePickerView.Step.FIVE_MINUTES)
                }

                // REPEAT feeds the picker elapsedTime, while WEEK and ONE_TIME feed it the
                // absolute timestamp.
                if (alarm.alarmType == AlarmRecord.AlarmType.REPEAT) {
                    binding.alarmTimePicker.setCurrentTimestamp(alarm.elapsedTime)
                } else {
                    binding.alarmTimePicker.setCurrentTimestamp(alarm.timestamp)
                }
                binding.saveButton.setTintColor(
                    TrackingPoint.getColor(
                        this,
                        alarm.trackingPointId
                    )
                )
                binding.cancelButton.setTintColor(
                    TrackingPoint.getColor(
                        this,
                        alarm.trackingPointId
                    )
                )
                binding.actionButton.setBackgroundColor(
                    TrackingPoint.getColor(
                        this,
                        alarm.trackingPointId
                    )
                )
            }
        }
        // This observer has no null check, so it relies on alarmRecord emitting non-null values.
        // Each emission rebuilds the tabs, title, icon and date picker setup.
        viewModel.alarmRecord.observe(this) { alarm ->
            binding.reminderTypeView.setAlarm(alarm)

            binding.etComment.setText(alarm.comment)
            binding.iconView.setImageDrawable(
                TrackingPoint.getSelectedIcon(
                    this,
                    alarm.trackingPointId
                )
            )

            val colorAccent = TrackingPoint.getColor(this, alarm.trackingPointId)
            val textColorSecondary = getThemeColor(ColorRes.textSecondary)

            // The when covers all three types. It highlights the chosen tab in the tracking point
            // colour and greys the other two, and the string it returns becomes the tab group's
            // content description.
            val repeatLabel = when (alarm.alarmType) {
                AlarmRecord.AlarmType.REPEAT -> {
                    binding.typeSelector.repeatTab.setBackgroundColor(colorAccent)
                    binding.typeSelector.weekTab.setBackgroundColor(textColorSecondary)
                    binding.typeSelector.oneTimeTab.setBackgroundColor(textColorSecondary)
                    R.string.label_interval_repeat
                }

                AlarmRecord.AlarmType.WEEK -> {
                    binding.typeSelector.weekTab.setBackgroundColor(colorAccent)
                    binding.typeSelector.repeatTab.setBackgroundColor(textColorSecondary)
                    binding.typeSelector.oneTimeTab.setBackgroundColor(textColorSecondary)
                    R.string.label_weekly
                }

                AlarmRecord.AlarmType.ONE_TIME -> {
                    binding.typeSelector.oneTimeTab.setBackgroundColor(colorAccent)
                    binding.typeSelector.weekTab.setBackgroundColor(textColorSecondary)
                    binding.typeSelector.repeatTab.setBackgroundColor(textColorSecondary)
                    R.string.label_one_time
                }
            }

            binding.typeSelector.buttonGroup.contentDescription = getString(repeatLabel)
            binding.titleView.text = AlarmRecord.getLabel(this, alarm.alarmType)

            // Called on every emission, so the picker's future limit is recomputed from the
            // current clock each time.
            configureDatePicker(alarm.alarmType)
        }
    }

    private fun setupButtons() {
        binding.typeSelector.repeatTab.setOnClickListener {
            selectType(AlarmRecord.AlarmType.REPEAT)
        }
        binding.typeSelector.weekTab.setOnClickListener {
            selectType(AlarmRecord.AlarmType.WEEK)
        }
        binding.typeSelector.oneTimeTab.setOnClickListener {
            selectType(AlarmRecord.AlarmType.ONE_TIME)
        }
        binding.reminderTypeView.setRepeatClickListener {
            // The dialog opens at viewModel.hourOfAlarm in hours. Its result is converted to
            // milliseconds, so for example 3 becomes 3.hours, which is 10,800,000 ms.
            DurationInputDialog(this, viewModel.hourOfAlarm, TimeUnit.HOURS) { duration ->
                viewModel.setTimeMillis(duration.hours.inWholeMilliseconds)
            }.show()
        }
        binding.reminderTypeView.setWeekClickListener {
            // toMutableMap hands the dialog a copy. The view model's days change only when the
            // callback calls setDays.
            WeekdayPickerDialog(this, viewModel.days.toMutableMap()) { days -> viewModel.setDays(days) }.show()
        }
        // Toggles the alarm, shows the interstitial if one is ready, then closes with finish()
        // rather than the transition-aware finish used by cancel and save.
        binding.actionButton.setOnClickListener {
            viewModel.toggleAlarm()
            interstitialAd.showIfReady(isPremium())
            finish()
        }
        binding.cancelButton.setOnActionClickListener {
            supportFinishAfterTransition()
        }
        binding.saveButton.setOnActionClickListener {
            viewModel.saveAlarm()
            supportFinishAfterTransition()
        }
    }

    /**
     * Both branches base the picker's future limit on the end of the current day. setupDatePicker
     * then routes the picked time to applyTimeForType.
     */
    private fun configureDatePicker(alarmType: AlarmRecord.AlarmType) {
        if (alarmType == AlarmRecord.AlarmType.ONE_TIME) {
            val currentTime: Date = Calendar.getInstance().time
            binding.alarmTimePicker.futureDateLimit = currentTime.endOfDay().time + DensityUtil.toPx(60)
        } else {
            val currentTime: Date = Calendar.getInstance().time
            binding.alarmTimePicker.futureDateLimit = currentTime.endOfDay().time
        }
        binding.alarmTimePicker.setupDatePicker(alarmType, supportFragmentManager) { time ->
            viewModel.applyTimeForType(time)
        }
    }

    /**
     * Switching type resets the time to AlarmUtils.nineAm in both the view model and the picker.
     * setAlarmType runs last, after that reset.
     */
    private fun selectType(alarmType: AlarmRecord.AlarmType) {
        when (alarmType) {
            AlarmRecord.AlarmType.REPEAT -> {
                binding.alarmTimePicker.setStep(AlarmDatePickerView.Step.FIVE_MINUTES)
            }

            AlarmRecord.AlarmType.WEEK -> {
                binding.alarmTimePicker.setStep(AlarmDatePickerView.Step.FIVE_MINUTES)
            }

            AlarmRecord.AlarmType.ONE_TIME -> {
                binding.alarmTimePicker.setStep(AlarmDatePickerView.Step.ONE_DAY)
            }
        }

        viewModel.applyTimeForType(AlarmUtils.nineAm)
        binding.alarmTimePicker.setCurrentTimestamp(AlarmUtils.nineAm)
        // Pulses the picker so the user notices that its value was reset.
        AnimationHelper.pulseAccelerated(binding.alarmTimePicker)
        viewModel.setAlarmType(alarmType)
    }
}
