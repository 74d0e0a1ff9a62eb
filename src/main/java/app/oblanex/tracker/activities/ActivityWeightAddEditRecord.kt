/*
 * Lets the user add or edit a weight entry. A ruler, a typed-value dialog, a date stepper and a
 * note field all push their changes into WeightAddEditViewModel, and three LiveData streams from
 * it redraw the ruler, date limits, label and note. Weight stays in kilograms in the view model,
 * while the ruler works in the user's chosen unit and converts in both directions. Confirming
 * saves the entry, may show an interstitial, refreshes the home-screen widget and closes the
 * screen.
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
import app.oblanex.tracker.widget.WidgetProvider
import app.tracker.binding.DatePickerBinding
import app.viewmodel.BaseActivity
import ads.BannerAd
import ads.ConsentManager
import ads.InterstitialManager
import ext.kgToPounds
import ext.poundsToKg
import units.WeightUnit
import resources.StringRes
import ui.DateTimePickerSheet
import ui.WeightInputDialog

class ActivityWeightAddEditRecord : BaseActivity() {

    private lateinit var binding: DatePickerBinding
    private val viewModel: WeightAddEditViewModel by viewModels()
    private val bannerAd: BannerAd by lazy { BannerAd(this, "ca-app-pub-0000000000000000/0000000000", this) }
    private val interstitialAd: InterstitialManager by lazy { InterstitialManager(this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the setup calls below, since every one of them reaches
        // into its views.
        binding = DatePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Loading only on first creation keeps a recreated activity from overwriting view-model
        // state with the launch extras again.
        if (savedInstanceState == null) {
            viewModel.loadFromIntent(intent)
        }

        setupDatePicker()
        observeViewModel()
        setupClickListeners()

        // Both ad units are loaded only inside the consent callback, and each receives isPremium
        // so it can decide for itself.
        ConsentManager.initialize(this) {
            interstitialAd.loadAd(isPremium)
            bannerAd.showAd(binding.adContainer, isPremium)
        }
    }

    override fun onPause() {
        // Screens opened from the widget are not kept in the back stack
        if (viewModel.isLaunchedFromWidget() && !isChangingConfigurations) {
            finish()
        }
        super.onPause()
    }

    /**
     * For kilograms the ruler spans 1 to 40 with a step of 0.01. For pounds the start value is
     * converted and the ruler spans 2 to 88.4 with a step of 0.1. For example, 3 kg starts the
     * ruler near 6.61 in pounds mode.
     */
    private fun setupRuler(weight: Float) {
        var start = weight
        var mode = RulerView.Mode.METRIC_KG
        var step = 0.01f
        var mix = 0f
        var max = 0f

        when (PrefsManager.userWeightUnits) {
            WeightUnit.KG -> {
                mix = 1f
                max = 40f
            }
            WeightUnit.LB -> {
                start = weight.kgToPounds()
                mode = RulerView.Mode.POUNDS_OUNCES
                mix = 2f
                max = 88.4f
                step = 0.1f
            }
        }

        binding.ruler.setup(start, mix, max, step, mode)
        // Ruler values come back in the display unit and are converted to kilograms here, so
        // setWeightValue always receives kilograms.
        binding.ruler.setOnValueChangeListener {
            val weightValue = when (PrefsManager.userWeightUnits) {
                WeightUnit.KG -> it
                WeightUnit.LB -> it.poundsToKg()
            }
            viewModel.setWeightValue(weightValue)
        }
    }

    private fun setupDatePicker() {
        binding.datePicker.step = DatePickerView.Step.ONE_DAY
        binding.datePicker.setOnStepClickListener { viewModel.setDate(it) }
        binding.datePicker.setupSelectDuration(
            StringRes.titleRes,
            DateTimePickerSheet.PickerType.DATE_WITH_YEAR,
            supportFragmentManager,
        ) { viewModel.setDate(it) }

        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { viewModel.setNote(s) }
        })

        // Pan mode applies only while the note has focus, so the keyboard pushes the layout up
        // just for the note field.
        binding.etComment.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }

        // The label blinks until the user first taps it; that tap clears the flag in
        // setupClickListeners.
        if (!PrefsManager.isKeyboardInputTutorialFinished) {
            binding.label.startAnimation(AnimationHelper.createBlinkAnimation())
        }
    }

    private fun observeViewModel() {
        // Each emission rebuilds the ruler from the record's weight and moves the date picker to
        // its timestamp.
        viewModel.recordLive.observe(this) { record ->
            record?.let {
                setupRuler(it.weight)
                binding.datePicker.updateTimestamp(it.timestamp)
            }
        }

        viewModel.profileWeights.observe(this) { weight ->
            weight?.let {
                // The profile's birth date becomes the earliest date the picker will offer.
                binding.datePicker.pastDateLimit = weight.birthDate.time
                setStatusBarColor2(it.color)
            }
        }

        viewModel.weightRecord.observe(this) { weight ->
            weight?.let {
                binding.label.text = UnitFormatter.formatMass(this, weight.weight, numberSizeSp = 28, unitSizeSp = 16)
                binding.etComment.setText(weight.comment)
            }
        }
    }

    private fun setupClickListeners() {
        binding.confirmButton.setOnClickListener {
            viewModel.saveWeight()
            interstitialAd.showIfReady(isPremium)
            WidgetProvider.sendForceUpdate(this)
            finish()
        }

        // A missing record falls back to 0f as the dialog's starting value. The callback also
        // rebuilds the ruler so it matches the typed weight.
        binding.label.setOnClickListener { view ->
            val weight = viewModel.weightRecord.value?.weight ?: 0f
            WeightInputDialog(this, weight) { newWeight ->
                viewModel.setWeightValue(newWeight)
                setupRuler(newWeight)
            }.show()

            if (!PrefsManager.isKeyboardInputTutorialFinished) {
                // Stopping the blink and saving the flag together means the hint never restarts on
                // later visits.
                view.clearAnimation()
                PrefsManager.isKeyboardInputTutorialFinished = true
            }
        }

        binding.closeButton.setOnActionClickListener {
            supportFinishAfterTransition()
        }
    }

    companion object {
        /**
         * When no record id is given it is sent as 0L. Both extras travel in the intent that
         * onCreate hands to loadFromIntent.
         */
        fun launch(context: Context, babyProfileId: Long, extraWeightRecordId: Long = 0L) {
            val intent = Intent(context, ActivityWeightAddEditRecord::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            intent.putExtra("keyExtraWeighRecordId", extraWeightRecordId)
            context.startActivity(intent)
        }
    }
}
