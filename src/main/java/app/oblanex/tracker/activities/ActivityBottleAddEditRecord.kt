/*
 * Provides the screen for adding or editing a bottle record, with the view model holding the
 * editable record and this activity only wiring views to it. Pickers, the type selector, the
 * comment field, the volume dialog and the ruler each push changes into the view model through its
 * setters. Three LiveData streams are observed and pushed back into the views. Save persists
 * through the view model, may show an interstitial, refreshes the bottle widget and closes the
 * screen.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import app.oblanex.tracker.managers.AnimationHelper
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.UnitFormatter
import app.oblanex.tracker.views.RulerView
import app.oblanex.tracker.widget.WidgetProviderBottle
import app.tracker.binding.TrackerFormBinding as ActivityBottleAddEditRecordBinding
import app.tracker.model.BottleType
import units.VolumeUnit
import app.viewmodel.BaseActivity
import ads.BannerAd
import ads.ConsentManager
import ads.InterstitialManager
import ext.flOzToMl
import ext.mlToFlOz
import resources.StringRes
import ui.DateTimePickerSheet
import ui.MeasureInputDialog

class ActivityBottleAddEditRecord : BaseActivity() {

    private val viewModel by viewModels<BottleAddEditViewModel>()

    private lateinit var binding: ActivityBottleAddEditRecordBinding

    private val bannerAd: BannerAd by lazy {
        BannerAd(this, "ca-app-pub-0000000000000000/0000000000", this)
    }

    private val adState: InterstitialManager by lazy {
        InterstitialManager(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBottleAddEditRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Loading from the intent only on a fresh start keeps the view model's edits after
        // recreation, such as rotation, instead of overwriting them with the intent's data.
        if (savedInstanceState == null) {
            viewModel.loadFromIntent(intent)
        }

        binding.bottleTypeSelector.userChoice = BottleType

        setupPickers()
        observeViewModel()
        setupButtons()

        // Both ads are requested only inside the consent callback, and each receives isPremium.
        ConsentManager.initialize(this) {
            adState.loadAd(isPremium)
            bannerAd.showAd(binding.adContainer, isPremium)
        }
    }

    private fun setupPickers() = with(binding) {
        datePicker.setOnStepClickListener { date ->
            viewModel.setDate(date)
        }
        datePicker.setupSelectDuration(StringRes.dateTitle, DateTimePickerSheet.PickerType.DATE_WITH_TIME, supportFragmentManager) {
            viewModel.setDate(it)
        }

        bottleTypeSelector.setOnChoiceChangedListener { userChoiceId ->
            viewModel.setBottleValue(BottleType.fromCode(userChoiceId as Int))
        }

        etComment.doAfterTextChanged {
            viewModel.setNote(it)
        }
        // Pan mode is used only while the comment field has focus, so the keyboard can push it
        // into view; otherwise the window is left unchanged.
        etComment.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }

        // Blink the volume text until the user has tried keyboard input once
        if (!PrefsManager.isKeyboardInputTutorialFinished) {
            volumeText.startAnimation(AnimationHelper.createBlinkAnimation())
        }
    }

    private fun observeViewModel() = with(binding) {
        // The ruler and the date picker are fed from bottleRecordLive, while the volume text, type
        // name and comment are fed from bottleRecord; null values are ignored.
        viewModel.bottleRecordLive.observe(this@ActivityBottleAddEditRecord) { record ->
            if (record != null) {
                updateRuler(record.volume)
                datePicker.updateTimestamp(record.timestamp)
            }
        }
        viewModel.profileBottles.observe(this@ActivityBottleAddEditRecord) { profile ->
            if (profile != null) {
                // Dates earlier than the profile's birth date cannot be picked.
                datePicker.setPastDateLimit(profile.birthDate.time)
                setStatusBarColor2(profile.color)
            }
        }
        viewModel.bottleRecord.observe(this@ActivityBottleAddEditRecord) { record ->
            if (record != null) {
                volumeText.text = UnitFormatter.formatVolume(
                    this@ActivityBottleAddEditRecord,
                    record.volume,
                    numberSizeSp = 28,
                    unitSizeSp = 16
                )
                bottleTypeSelector.setChoiceName(BottleType.nameOf(this@ActivityBottleAddEditRecord, record.bottleType))
                /**
                 * Setting the text fires the doAfterTextChanged listener, so the comment is passed
                 * back to setNote.
                 */
                etComment.setText(record.comment)
            }
        }
    }

    private fun setupButtons() = with(binding) {
        // The order matters: the record is saved and the widget refreshed before finish() closes
        // the screen.
        saveButton.setOnClickListener {
            viewModel.saveBottle()
            adState.showIfReady(isPremium)
            WidgetProviderBottle.sendForceUpdate(this@ActivityBottleAddEditRecord)
            finish()
        }
        volumeText.setOnClickListener {
            // With no record yet, the dialog opens at 0.
            val curVolume = viewModel.bottleRecord.value?.volume ?: 0f
            MeasureInputDialog(this@ActivityBottleAddEditRecord, curVolume) { newVolume: Float ->
                viewModel.setVolume(newVolume)
                updateRuler(newVolume)
            }.show()
            // The first tap on the volume text ends the blinking tutorial for good by storing the
            // flag.
            if (!PrefsManager.isKeyboardInputTutorialFinished) {
                it.clearAnimation()
                PrefsManager.setKeyboardInputTutorialFinished(true)
            }
        }
        // Leaving through the toolbar action does not call saveBottle.
        toolbar.setOnActionClickListener { supportFinishAfterTransition() }
    }

    /**
     * The volume arrives in millilitres and is shown in the user's unit. For ML, 250 stays 250 on
     * a 0 to 400 ruler with step 1. For OZ, it is converted with mlToFlOz onto a 0 to 14 ruler
     * with step 0.1. Despite its name, ml holds ounces in that case.
     */
    private fun updateRuler(volume: Float) {
        var ml = volume
        val (maxValue, step) = when (PrefsManager.userVolumeUnits) {
            VolumeUnit.ML -> {
                400f to 1f
            }

            VolumeUnit.OZ -> {
                ml = mlToFlOz(volume)
                14f to 0.1f
            }
        }
        binding.rulerView.setup(ml, 0f, maxValue, step, RulerView.Mode.ML_AND_OZ)
        // Ruler values are converted back from the display unit, so setVolume always receives
        // millilitres.
        binding.rulerView.setOnValueChangeListener { value ->
            val result = when (PrefsManager.userVolumeUnits) {
                VolumeUnit.ML -> value
                VolumeUnit.OZ -> flOzToMl(value)
            }
            viewModel.setVolume(result)
        }
    }

    companion object {
        /**
         * The profile and record ids are passed as extras under these keys; recordId is 0 when the
         * caller omits it.
         */
        fun start(context: Context, babyProfileId: Long, recordId: Long = 0L) {
            val intent = Intent(context, ActivityBottleAddEditRecord::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            intent.putExtra("keyExtraBottleRecordId", recordId)
            context.startActivity(intent)
        }
    }
}
