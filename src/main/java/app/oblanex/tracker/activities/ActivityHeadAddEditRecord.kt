/*
 * Lets the user add or edit a head-size record for one baby profile, with a ruler, a typed-value
 * dialog, a date picker and a comment field. Input handlers push each change into the view model,
 * and three observed LiveData streams push the record, the profile and the live values back into
 * the views. onCreate wires listeners, then observers, then buttons, and starts ads only once
 * consent handling calls back.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import androidx.activity.viewModels
import app.oblanex.tracker.managers.AnimationHelper
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.UnitFormatter
import app.oblanex.tracker.views.DatePickerView
import app.oblanex.tracker.views.RulerView
import app.oblanex.tracker.widget.WidgetProviderHead
import app.tracker.binding.DatePickerFormBinding2 as DatePickerFormBinding
import app.viewmodel.BaseActivity
import ext.cmToInches
import ext.inchesToCm
import ads.BannerAd
import ads.ConsentManager
import ads.InterstitialManager
import units.HeightUnit
import resources.StringRes
import ui.DateTimePickerSheet
import ui.ValueInputDialog

class ActivityHeadAddEditRecord : BaseActivity() {

    companion object {
        /**
         * Puts the profile id and the record id into the intent as extras; the record id defaults
         * to 0 when none is given.
         */
        fun start(context: Context, babyProfileId: Long, headRecordId: Long = 0L) {
            Intent(context, ActivityHeadAddEditRecord::class.java).also {
                it.putExtra("babyProfileId", babyProfileId)
                it.putExtra("keyExtraHeadRecordId", headRecordId)
                context.startActivity(it)
            }
        }
    }

    private lateinit var binding: DatePickerFormBinding

    private val viewModel: HeadRecordViewModel by viewModels()

    // Ad components
    private val bannerAd: BannerAd by lazy {
        BannerAd(this, "ca-app-pub-0000000000000000/0000000000", this)
    }
    private val interstitialAd: InterstitialManager by lazy {
        InterstitialManager(this, this)
    }

    /**
     * Sets up the ruler in the user's chosen unit while the view model keeps centimetres. For
     * example, with CM a value of 35 appears as 35 on a 10 to 100 ruler in 0.1 steps; with IN the
     * value goes through cmToInches onto a 4 to 40 ruler.
     */
    private fun updateRuler(value: Float) {
        val mode: RulerView.Mode
        val minVal: Float
        val maxVal: Float
        val step: Float
        val rulerValue: Float
        when (PrefsManager.getUserHeightUnits()) {
            HeightUnit.CM -> {
                rulerValue = value
                minVal = 10f
                maxVal = 100f
                step = 0.1f
                mode = RulerView.Mode.METRIC_CM
            }
            HeightUnit.IN -> {
                rulerValue = value.cmToInches
                minVal = 4f
                maxVal = 40f
                step = 0.1f
                mode = RulerView.Mode.FEET_INCHES
            }
        }

        binding.ruler.setup(
            rulerValue,
            minVal,
            maxVal,
            step,
            mode
        )
        // Reads the unit again at each change, so every value sent to the view model goes back
        // through inchesToCm whenever inches are selected.
        binding.ruler.setOnValueChangeListener { newValue ->
            val valueInCm = when (PrefsManager.getUserHeightUnits()) {
                HeightUnit.CM -> newValue
                HeightUnit.IN -> newValue.inchesToCm
            }
            viewModel.setHeadValue(valueInCm)
        }
    }

    private fun setupListeners() {
        binding.datePicker.step = DatePickerView.Step.ONE_DAY
        // Both the step buttons and the picker sheet pass the chosen timestamp to setHeadId.
        binding.datePicker.setOnStepClickListener {
            viewModel.setHeadId(it)
        }
        binding.datePicker.setupSelectDuration(
            StringRes.DATE_PICKER_TITLE,
            DateTimePickerSheet.PickerType.DATE_WITH_YEAR,
            supportFragmentManager
        ) { selectedTimestamp ->
            viewModel.setHeadId(selectedTimestamp)
        }
        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.setDescription(s)
            }
        })
        // Pans the window while the comment has focus so the keyboard does not cover it, and stops
        // resizing when focus leaves.
        binding.etComment.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
        // blink the value label until keyboard input has been used once
        if (!PrefsManager.isKeyboardInputTutorialFinished) {
            binding.label.startAnimation(AnimationHelper.createBlinkAnimation())
        }
    }

    private fun observeViewModel() {
        // The record sets the ruler position and the date, while recordLive feeds the label and
        // comment text, so ruler drags update the label without re-running setup.
        viewModel.record.observe(this) {
            it ?: return@observe
            updateRuler(it.headSize)
            binding.datePicker.updateTimestamp(it.timestamp)
        }
        viewModel.profile.observe(this) {
            it ?: return@observe
            // Limits the date picker so no date before the profile's birth date can be chosen.
            binding.datePicker.setPastDateLimit(it.birthDate.time)
            setStatusBarColor2(it.color)
        }
        viewModel.recordLive.observe(this) {
            it ?: return@observe
            binding.label.text = UnitFormatter.formatLength(
                this,
                it.headSize,
                numberSizeSp = 28,
                unitSizeSp = 16
            )
            binding.etComment.setText(it.comment)
        }
    }

    private fun setupButtons() {
        // Saves first, may show an interstitial unless the user is premium, refreshes the head
        // widget, then closes.
        binding.confirmButton.setOnClickListener {
            viewModel.saveHeadRecord()
            interstitialAd.showIfReady(isPremium)
            WidgetProviderHead.sendForceUpdate(this)
            finish()
        }
        binding.label.setOnClickListener { view ->
            val value = viewModel.recordLive.value?.headSize ?: 0f
            ValueInputDialog(this, value) {
                viewModel.setHeadValue(it)
                // The ruler is set up again here because a typed value changes only the view
                // model, and the ruler is otherwise set up only when the record emits.
                updateRuler(it)
            }.show()
            // The first tap stops the blinking label and sets the flag so the blink does not start
            // again.
            if (!PrefsManager.isKeyboardInputTutorialFinished) {
                view.clearAnimation()
                PrefsManager.isKeyboardInputTutorialFinished = true
            }
        }
        binding.closeButton.setOnActionClickListener {
            supportFinishAfterTransition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DatePickerFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Extras are read only on first creation, so a recreated screen keeps the view model's
        // edits instead of reloading them.
        if (savedInstanceState == null) {
            viewModel.readIntentExtras(intent)
        }
        setupListeners()
        observeViewModel()
        setupButtons()

        // Ad lifecycle
        ConsentManager.initialize(this) {
            interstitialAd.loadAd(isPremium)
            bannerAd.showAd(binding.adContainer, isPremium)
        }
    }

    override fun onPause() {
        // Closing on pause means a launch from the widget never stays in the back stack. Leaving
        // for any reason but a configuration change, even briefly, ends the screen, and unsaved
        // edits go with it.
        if (viewModel.launchedFromWidget && !isChangingConfigurations) finish()
        super.onPause()
    }
}
