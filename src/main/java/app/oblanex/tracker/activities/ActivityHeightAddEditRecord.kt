/*
 * Lets the user add or edit one height record for a baby profile, chosen by the two Long ids that
 * start puts on the intent. onCreate hands those extras to HeightRecordViewModel, wires input
 * listeners, observes the view model's LiveData, and only loads ads once the consent callback
 * runs. User input from the ruler, the value dialog, the date picker, the description field and
 * the photo picker goes into view model setters. The view model's record, profile and recordLive
 * streams then drive the views. Heights reach the view model in centimetres, and the ruler
 * converts to and from inches when the user prefers inches.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.oblanex.tracker.managers.AnimationHelper
import app.oblanex.tracker.managers.ImagePicker
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.UnitFormatter
import app.oblanex.tracker.views.DatePickerView
import app.oblanex.tracker.views.RulerView
import app.oblanex.tracker.widget.WidgetProviderHeight
import ads.BannerAd
import ads.ConsentManager
import ads.InterstitialManager
import app.viewmodel.BaseActivity
import app.tracker.binding.DatePickerDialogBinding
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ext.cmToInches
import ext.inchesToCm
import app.tracker.model.HeightRecord
import resources.DrawableRes
import resources.StringRes
import ui.DateTimePickerSheet
import ui.PhotoSourceDialog
import ui.ValueInputDialog
import units.HeightUnit

class ActivityHeightAddEditRecord : BaseActivity() {
    private lateinit var binding: DatePickerDialogBinding
    private lateinit var imagePickerManager: ImagePicker
    private val viewModel: HeightRecordViewModel by viewModels()
    private val bannerAd: BannerAd by lazy {
        BannerAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this)
    }
    private val interstitialAd: InterstitialManager by lazy {
        InterstitialManager(this, this)
    }

    companion object {
        /**
         * heightRecordId defaults to 0 when omitted, and both ids travel as Long extras on the
         * intent that onCreate passes to the view model.
         */
        fun start(context: Context, babyProfileId: Long, heightRecordId: Long = 0) {
            val intent = Intent(context, ActivityHeightAddEditRecord::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            intent.putExtra("keyExtraHeightRecordId", heightRecordId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DatePickerDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Extras are read only on first creation, so after a configuration change they are not
        // read again over the state the view-model-scoped instance already holds.
        if (savedInstanceState == null) {
            viewModel.readIntentExtras(intent)
        }
        setupListeners()
        observeViewModel()
        // The picker callback hands the chosen image URI to the view model.
        imagePickerManager = ImagePicker(this) { uri ->
            viewModel.setPhotoUri(uri)
        }
        setupViews()

        // Interstitial loading and the banner wait for the consent callback, and both receive
        // isPremium so the ad classes can decide whether to show anything.
        ConsentManager.initialize(this) {
            interstitialAd.loadAd(isPremium)
            binding.frameLayout.let { frameLayout ->
                bannerAd.showAd(frameLayout, isPremium)
            }
        }
    }

    private fun setupViews() {
        // Order on confirm: save, show the interstitial if ready, ask the height widget to
        // refresh, then close the screen.
        binding.confirmButton.setOnClickListener {
            viewModel.saveHeightRecord()
            interstitialAd.showIfReady(isPremium)
            WidgetProviderHeight.sendForceUpdate(this)
            finish()
        }

        binding.titleText.setOnClickListener { view ->
            val record = viewModel.recordLive.value
            // With no record loaded yet, the dialog opens at 0.
            val currentHeight = record?.height ?: 0f
            ValueInputDialog(this, currentHeight) { newValue ->
                    viewModel.setHeightValue(newValue)
                    // The dialog works in the same centimetre value the record holds, so
                    // updateRuler converts it for display.
                    updateRuler(newValue)
            }.show()

            // The first tap on the height text ends the tutorial: it stops the blink started in
            // setupListeners and persists the flag so later launches skip it.
            if (!PrefsManager.keyboardInputTutorialFinished) {
                view.clearAnimation()
                PrefsManager.keyboardInputTutorialFinished = true
            }
        }

        binding.circleButton.setOnActionClickListener {
            supportFinishAfterTransition()
        }
    }

    private fun setupListeners() {
        binding.iconButton.setOnClickListener {
            val alertDialog: AlertDialog = MaterialAlertDialogBuilder(this)
                .setTitle(StringRes.deletePhotoTitle)
                .setMessage(StringRes.deletePhotoMessage)
                .setNegativeButton(getString(StringRes.cancel)) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(getString(StringRes.delete)) { _, _ -> viewModel.deletePhoto() }
                .create()
            alertDialog.show()
        }

        binding.cardTwo.setOnClickListener {
            PhotoSourceDialog(
                this,
                { imagePickerManager.openGallery() },
                { imagePickerManager.openCamera() }
            ).show()
        }

        // Both the one-day step arrows and the date sheet pass the resulting timestamp to
        // setHeightId.
        binding.datePicker.step = DatePickerView.Step.ONE_DAY
        binding.datePicker.setOnStepClickListener { newTimeStamp ->
            viewModel.setHeightId(newTimeStamp)
        }

        binding.datePicker.setupSelectDuration(
            StringRes.datePickerTitle,
            DateTimePickerSheet.PickerType.DATE_WITH_YEAR,
            supportFragmentManager
        ) { selectedDate ->
            viewModel.setHeightId(selectedDate)
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every text change forwards the full current text to the view model.
                viewModel.setDescription(s)
            }
        })

        // While the description has focus, the window pans so the keyboard does not cover the
        // field, and otherwise the keyboard leaves the layout alone.
        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }

        // Animate the height text until the keyboard input tutorial is finished
        if (!PrefsManager.keyboardInputTutorialFinished) {
            val blinkAnimation = AnimationHelper.createBlinkAnimation()
            binding.titleText.startAnimation(blinkAnimation)
        }
    }

    private fun observeViewModel() {
        // This stream positions the ruler and the date picker.
        viewModel.record.observe(this) { record ->
            record?.let {
                updateRuler(it.height)
                binding.datePicker.updateTimestamp(it.timestamp)
            }
        }

        viewModel.profile.observe(this) { profile ->
            profile?.let {
                // The profile's birth date in milliseconds becomes the earliest date the picker
                // allows.
                binding.datePicker.pastDateLimit = it.birthDate.time
                setStatusBarColor(it.color)
            }
        }

        viewModel.recordLive.observe(this) { heightRecord ->
            heightRecord?.let {
                binding.titleText.text = UnitFormatter.formatLength(this, it.height, numberSizeSp = 28, unitSizeSp = 16)
                binding.editText.setText(it.comment)
                // The default photo URI means no photo was chosen, so the bundled placeholder is
                // shown instead of loading through Glide.
                if (it.photoUri == HeightRecord.defaultPhotoUri) {
                    binding.iconTwo.setImageResource(DrawableRes.photoPlaceholder)
                } else {
                    Glide.with(this)
                        .load(it.photoUri)
                        .into(binding.iconTwo)
                }
            }
        }
    }

    override fun onPause() {
        // When opened from the widget, leaving the screen closes it, except during a configuration
        // change, where the activity is only being recreated.
        if (viewModel.launchedFromWidget && !isChangingConfigurations) {
            finish()
        }
        super.onPause()
    }

    /**
     * Takes a height in centimetres and sets the ruler's range, step and mode from the user's unit
     * preference.
     */
    private fun updateRuler(height: Float) {
        val units = PrefsManager.userHeightUnits
        val minValue: Float
        val maxValue: Float
        val stepSize: Float
        var modeLength = RulerView.Mode.METRIC_CM
        var newHeight = height

        when (units) {
            HeightUnit.CM -> {
                minValue = 10.0f
                maxValue = 100.0f
                stepSize = 0.1f
            }
            HeightUnit.IN -> {
                minValue = 4.0f
                maxValue = 40.0f
                stepSize = 0.1f
                // For example, 50 cm becomes about 19.7 in, shown on a 4–40 in ruler.
                newHeight = newHeight.cmToInches()
                modeLength = RulerView.Mode.FEET_INCHES
            }
        }
        binding.ruler.setup(newHeight, minValue, maxValue, stepSize, modeLength)
        // The listener is replaced on every call and reads the unit preference at change time. A
        // ruler reading of 20 in goes back through inchesToCm as 50.8 cm, so the view model always
        // receives centimetres.
        binding.ruler.setOnValueChangeListener { value ->
            val correctedValue = when (PrefsManager.userHeightUnits) {
                HeightUnit.CM -> value
                HeightUnit.IN -> value.inchesToCm()
            }
            viewModel.setHeightValue(correctedValue)
        }
    }
}
