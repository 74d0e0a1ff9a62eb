/*
 * Adds or edits one diaper record for a baby profile. `start` packs the profile and record ids
 * into the intent, and `onCreate` passes that intent to the view model only on first creation.
 * User input (timestamp, notes, diaper type) goes into the view model, and its LiveData flows back
 * into the date picker, comment field and toggle group. Saving calls the view model, shows an
 * interstitial if one is ready, forces the diaper widget to refresh, then finishes.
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
import ads.BannerAd
import ads.ConsentManager
import ads.InterstitialManager
import app.oblanex.tracker.R
import app.oblanex.tracker.widget.WidgetProviderDiaper
import app.viewmodel.BaseActivity
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import app.tracker.binding.DatePickerFormBinding
import app.tracker.model.DiaperType
import ui.DateTimePickerSheet

class ActivityDiaperAddEditRecord : BaseActivity() {

    companion object {
        /**
         * Extras use the keys `babyProfileId` and `keyExtraDiaperRecordId`; callers that omit the
         * record id send 0L.
         */
        fun start(context: Context, babyProfileId: Long, diaperRecordId: Long = 0L) {
            val intent = Intent(context, ActivityDiaperAddEditRecord::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            intent.putExtra("keyExtraDiaperRecordId", diaperRecordId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: DatePickerFormBinding
    private val viewModel: DiaperAddEditViewModel by viewModels()

    private val bannerAd: BannerAd by lazy {
        BannerAd(this, "ca-app-pub-0000000000000000/0000000000", this)
    }

    private val interstitialAd: InterstitialManager by lazy {
        InterstitialManager(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DatePickerFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation the `viewModels()` instance survives with its state, so the intent is
        // fed to it only when there is no saved state.
        if (savedInstanceState == null) {
            viewModel.readIntent(intent)
        }
        setUpListeners()
        observeViewModel()
        setUpButtons()
        // Ads are loaded and shown only inside the consent callback, and both calls receive the
        // premium flag.
        ConsentManager.initialize(this) {
            interstitialAd.loadAd(isPremium())
            bannerAd.showAd(binding.adContainer, isPremium())
        }
    }

    override fun onPause() {
        // When launched from the widget, leaving the screen closes it, except during a
        // configuration change, where the activity is being recreated rather than left.
        if (viewModel.isLaunchedFromWidget && !isChangingConfigurations) finish()
        super.onPause()
    }

    private fun setUpListeners() {
        binding.datePicker.setOnStepClickListener { viewModel.updateTimestamp(it) }
        binding.datePicker.setupSelectDuration(
            R.string.details_when,
            DateTimePickerSheet.PickerType.DATE_WITH_TIME,
            supportFragmentManager
        ) { viewModel.updateTimestamp(it) }

        // Only `afterTextChanged` forwards text; the other two callbacks do nothing.
        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setNotes(s)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        binding.etComment.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onCommentFocusChange(view, hasFocus)
        }
    }

    /**
     * Panning is enabled only while the comment field has focus so the keyboard can shift the
     * window to it; otherwise the window is not adjusted.
     */
    private fun onCommentFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    private fun observeViewModel() {
        viewModel.recordData.observe(this) { record ->
            if (record != null) {
                binding.datePicker.updateTimestamp(record.timestamp)
            }
        }

        viewModel.profileRecord.observe(this) { profile ->
            if (profile != null) {
                // The picker's earliest selectable date is the profile's birth date in
                // milliseconds.
                binding.datePicker.setPastDateLimit(profile.birthDate.time)
                setStatusBarColor2(profile.color)
            }
        }

        viewModel.diaperValue.observe(this) { diaper ->
            if (diaper != null) {
                binding.textView.text = getString(DiaperType.getName(diaper.diaperType))
                // `setText` also fires the `TextWatcher`, so the loaded comment is sent back
                // through `setNotes`.
                binding.etComment.setText(diaper.comment)

                // This `when` has no `else`, so every `DiaperType` constant must map to a button
                // here and in `onDiaperTypeChecked`.
                val buttonId = when (diaper.diaperType) {
                    DiaperType.WET -> R.id.wet
                    DiaperType.POOPED -> R.id.pooped
                    DiaperType.MIXED -> R.id.mixed
                    DiaperType.CLEAN -> R.id.clean
                }

                // Checking the button fires `onDiaperTypeChecked`, which passes the same type back
                // to `updateDiaperValue`.
                binding.includedForm.nestedGroup.check(buttonId)
            }
        }
    }

    private fun setUpButtons() {
        binding.includedForm.nestedGroup.addOnButtonCheckedListener { materialButtonToggleGroup: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean ->
            onDiaperTypeChecked(materialButtonToggleGroup, checkedId, isChecked)
        }
        binding.button.setOnClickListener { onSaveClick(it) }
        binding.circleAction.setOnActionClickListener { supportFinishAfterTransition() }
    }

    private fun onDiaperTypeChecked(
        group: MaterialButtonToggleGroup,
        checkedId: Int,
        isChecked: Boolean
    ) {
        // The group reports deselected buttons too; those events are dropped, so only the newly
        // checked button sets the type.
        if (!isChecked) return

        val diaperType = when (checkedId) {
            R.id.wet -> DiaperType.WET
            R.id.pooped -> DiaperType.POOPED
            R.id.mixed -> DiaperType.MIXED
            // Any other id, including a button added to the layout but not listed here, throws.
            R.id.clean -> DiaperType.CLEAN
            else -> throw IllegalArgumentException("There is no such button to change period = $checkedId")
        }
        Firebase.crashlytics.log("Diapers add edit. Selected diaper type is $diaperType")
        viewModel.updateDiaperValue(diaperType)
    }

    private fun onSaveClick(view: View) {
        // The record is saved before the ad, the widget refresh and `finish`, so closing the
        // screen never precedes the save call.
        viewModel.saveRecord()
        interstitialAd.showIfReady(isPremium())
        WidgetProviderDiaper.sendForceUpdate(this)
        finish()
    }
}
