/*
 * Lets the user enter or edit a pumping record: left and right volumes, a start time and a note.
 * PumpingViewModel holds the state. The activity loads the launch intent into it once, then
 * observes three LiveData values. recordById fills the rulers and date picker, latestRecord sets
 * the past-date limit and status bar colour, and record refreshes the volume labels and side
 * indicators. Rulers and keyboard dialogs send amounts back to the view model in ml. Saving writes
 * through the view model, may show an interstitial, refreshes the pumping widget and closes the
 * screen.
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
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.UnitFormatter
import app.oblanex.tracker.views.RulerView
import app.oblanex.tracker.widget.WidgetProviderPumping
import app.tracker.binding.DatePickerScreenBinding
import enums.BreastSide
import units.VolumeUnit
import ext.flOzToMl
import ext.mlToFlOz
import app.viewmodel.BaseActivity
import ads.BannerAd
import ads.ConsentManager
import ads.InterstitialManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import resources.StringRes
import ui.DateTimePickerSheet
import ui.MeasureInputDialog

class ActivityPumpingAddEditRecord : BaseActivity() {
    
    private lateinit var binding: DatePickerScreenBinding
    private val viewModel: PumpingViewModel by viewModels()
    
    /**
     * Lazy, so the banner is built only when the consent callback in onCreate first uses it.
     */
    private val bannerAd by lazy { BannerAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this) }
    private val interstitialAd: InterstitialManager by lazy { InterstitialManager(this, this) }
    
    /**
     * Takes a volume in ml and sets up the left ruler in the user's unit. ML gives a 0 to 200
     * range in steps of 1, OZ gives 0 to 7 in steps of 0.1. The listener is attached again on each
     * call.
     */
    private fun updateLeftRuler(value: Float) {
        val mode = RulerView.Mode.ML_AND_OZ
        // Volumes are kept in ml; the ruler shows the user's unit
        var displayValue = value
        // These starting values are replaced in both branches of the exhaustive when below.
        var max = 0f
        var step = 1f
        when (PrefsManager.userVolumeUnits) {
            VolumeUnit.ML -> {
                max = 200f
                step = 1f
            }
            VolumeUnit.OZ -> {
                displayValue = mlToFlOz(value)
                max = 7f
                step = 0.1f
            }
        }
        binding.hourRuler.setup(displayValue, 0f, max, step, mode)
        binding.hourRuler.setOnValueChangeListener { onLeftRulerChanged(it) }
    }
    
    /**
     * The ruler reports values in the unit it shows, so ounces go back through flOzToMl and the
     * view model only ever gets ml.
     */
    private fun onLeftRulerChanged(value: Float) {
        val converted = when (PrefsManager.userVolumeUnits) {
            VolumeUnit.ML -> value
            VolumeUnit.OZ -> flOzToMl(value)
        }
        viewModel.setLeftAmount(converted)
    }
    
    /**
     * Same as updateLeftRuler, but for the right side on minuteRuler.
     */
    private fun updateRightRuler(value: Float) {
        val mode = RulerView.Mode.ML_AND_OZ
        // Volumes are kept in ml; the ruler shows the user's unit
        var displayValue = value
        var max = 0f
        var step = 1f
        when (PrefsManager.userVolumeUnits) {
            VolumeUnit.ML -> {
                max = 200f
                step = 1f
            }
            VolumeUnit.OZ -> {
                displayValue = mlToFlOz(value)
                max = 7f
                step = 0.1f
            }
        }
        binding.minuteRuler.setup(displayValue, 0f, max, step, mode)
        binding.minuteRuler.setOnValueChangeListener { onRightRulerChanged(it) }
    }
    
    private fun onRightRulerChanged(value: Float) {
        val converted = when (PrefsManager.userVolumeUnits) {
            VolumeUnit.ML -> value
            VolumeUnit.OZ -> flOzToMl(value)
        }
        viewModel.setRightAmount(converted)
    }
    
    private fun setupInputs() {
        // Tapping a step and picking a date in the sheet both end in setStartTime, so the two
        // routes cannot disagree.
        binding.datePicker.setOnStepClickListener { viewModel.setStartTime(it) }
        
        binding.datePicker.setupSelectDuration(
            StringRes.datePickerTitle,
            DateTimePickerSheet.PickerType.DATE_WITH_TIME,
            supportFragmentManager
        ) { viewModel.setStartTime(it) }
        
        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit sends the whole current Editable, not just the change, so the view model
            // always holds the full note.
            override fun afterTextChanged(editable: Editable?) {
                viewModel.setNotes(editable)
            }
        })
        
        binding.etComment.setOnFocusChangeListener(::onCommentFocusChanged)
        
        // The two volume labels blink until the user has opened the keyboard entry dialog once.
        // The click handlers stop the blinking and set the flag.
        if (!PrefsManager.isKeyboardInputTutorialFinished) {
            binding.dayText.startAnimation(AnimationHelper.createBlinkAnimation())
            binding.yearText.startAnimation(AnimationHelper.createBlinkAnimation())
        }
    }
    
    /**
     * While the note has focus, ADJUST_PAN moves the window so the field stays above the keyboard.
     * Otherwise ADJUST_NOTHING keeps the layout still.
     */
    private fun onCommentFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }
    
    private fun observeViewModel() {
        // Null values are skipped, so the rulers and picker are only reset when a stored record
        // arrives.
        viewModel.recordById.observe(this) { record ->
            if (record != null) {
                updateLeftRuler(record.volumeLeft)
                updateRightRuler(record.volumeRight)
                binding.datePicker.updateTimestamp(record.timestampMillis)
            }
        }
        
        viewModel.latestRecord.observe(this) { profile ->
            if (profile != null) {
                binding.datePicker.setPastDateLimit(profile.birthDate.time)
                setStatusBarColor2(profile.color)
            }
        }
        
        viewModel.record.observe(this) { record ->
            if (record != null) {
                /**
                 * INVISIBLE, not GONE, so both indicators keep their space and the layout does not
                 * shift between sides.
                 */
                binding.ivIndicatorLeft.visibility = if (record.lastSide == BreastSide.LEFT) View.VISIBLE else View.INVISIBLE
                binding.ivIndicatorRight.visibility = if (record.lastSide == BreastSide.RIGHT) View.VISIBLE else View.INVISIBLE
                
                binding.dayText.text = UnitFormatter.formatVolume(this, record.volumeLeft)
                binding.yearText.text = UnitFormatter.formatVolume(this, record.volumeRight)
                /**
                 * The total uses larger text than the per-side labels: a 28sp number and a 16sp
                 * unit.
                 */
                binding.titleText.text = UnitFormatter.formatVolume(this, record.volumeTotal, numberSizeSp = 28, unitSizeSp = 16)
            }
        }
    }
    
    private fun setupButtons() {
        binding.confirmButton.setOnClickListener(::onSaveClicked)
        binding.dayText.setOnClickListener(::onLeftAddClicked)
        binding.yearText.setOnClickListener(::onRightAddClicked)
        binding.actionButton.setOnActionClickListener { supportFinishAfterTransition() }
    }
    
    private fun onSaveClicked(view: View) {
        // If no record is present yet, a non-fatal exception is logged and the screen stays open
        // without saving.
        if (viewModel.record.value == null) {
            FirebaseCrashlytics.getInstance().recordException(
                IllegalStateException("User clicked btnSave but pumpingRecord.value is null")
            )
            return
        }
        viewModel.saveRecord()
        // The widget is refreshed after saveRecord is called and before finish ends the activity.
        interstitialAd.showIfReady(isPremium)
        WidgetProviderPumping.sendForceUpdate(this)
        finish()
    }
    
    private fun onLeftAddClicked(view: View) {
        // The dialog opens at the current left volume, or 0 when no record exists. Its result
        // updates both the view model and the ruler.
        val value = viewModel.record.value?.volumeLeft ?: 0f
        MeasureInputDialog(this, value) {
            viewModel.setLeftAmount(it)
            updateLeftRuler(it)
        }.show()
        
        // The first tap on either label stops both blinks and saves the flag, so the hint does not
        // come back.
        if (!PrefsManager.isKeyboardInputTutorialFinished) {
            view.clearAnimation()
            binding.yearText.clearAnimation()
            PrefsManager.isKeyboardInputTutorialFinished = true
        }
    }
    
    private fun onRightAddClicked(view: View) {
        val value = viewModel.record.value?.volumeRight ?: 0f
        MeasureInputDialog(this, value) {
            viewModel.setRightAmount(it)
            updateRightRuler(it)
        }.show()
        
        if (!PrefsManager.isKeyboardInputTutorialFinished) {
            view.clearAnimation()
            binding.dayText.clearAnimation()
            PrefsManager.isKeyboardInputTutorialFinished = true
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DatePickerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Skipped when restoring state, because the view model from viewModels() outlives
        // recreation and already holds the edited values.
        if (savedInstanceState == null) viewModel.readIntent(intent)
        setupInputs()
        observeViewModel()
        setupButtons()
        // Both ad formats load only after the consent callback runs, and each is given isPremium.
        ConsentManager.initialize(this) {
            interstitialAd.loadAd(isPremium)
            bannerAd.showAd(binding.adContainer, isPremium)
        }
    }
    
    override fun onPause() {
        // A screen opened from the widget closes when it loses the foreground, but not during a
        // configuration change such as rotation.
        if (viewModel.launchedFromWidget && !isChangingConfigurations) finish()
        super.onPause()
    }
    
    companion object {
        /**
         * The extra keys here must match the ones readIntent looks up. Callers that leave out
         * recordId send 0.
         */
        fun start(context: Context, babyProfileId: Long, recordId: Long = 0) {
            val intent = Intent(context, ActivityPumpingAddEditRecord::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            intent.putExtra("keyExtraPumpingRecordId", recordId)
            context.startActivity(intent)
        }
    }
}
