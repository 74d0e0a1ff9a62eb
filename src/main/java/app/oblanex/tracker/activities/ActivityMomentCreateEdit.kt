/*
 * Screen for creating or editing a moment. onCreate loads the view model from the launching
 * intent, then wires observers and click handlers. Name, timestamp and photo URI live as LiveData
 * in the view model: dialogs and the image picker write into it, and observers copy each value
 * back into the views. Saving runs a fixed series of checks, then saves, offers an interstitial
 * and closes the screen. Ads load only after the consent callback runs.
 */
package app.oblanex.tracker.activities

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.oblanex.tracker.managers.AnimationHelper
import app.oblanex.tracker.managers.ImagePicker
import app.oblanex.tracker.managers.TimeFormatter
import app.tracker.binding.DataEntryBinding
import app.viewmodel.BaseActivity
import app.viewmodel.MomentViewModel
import ads.BannerAd
import ads.ConsentManager
import ads.InterstitialManager
import resources.StringRes
import ui.DateTimePickerSheet
import ui.PhotoSourceDialog
import ui.TextInputDialog
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date

class ActivityMomentCreateEdit : BaseActivity() {
    private lateinit var binding: DataEntryBinding
    private val viewModel: MomentViewModel by viewModels()
    /**
     * Assigned in onCreate after the click handlers are set; onPhotoClick's dialog callbacks
     * depend on it being set by then.
     */
    private lateinit var imagePickerManager: ImagePicker


    /**
     * Lazy, so the banner is first built inside the consent callback, not when the activity is
     * constructed.
     */
    private val bannerAd by lazy { BannerAd(this, "ca-app-pub-0000000000000000/0000000000", this) }

    private val interstitialAd by lazy {
        InterstitialManager(this, this)
    }

    companion object {
        /**
         * Both extras are always put, so the moment id extra is present as 0L when the caller
         * passes none.
         */
        fun start(context: Context, babyProfileId: Long, keyExtraMomentId: Long = 0L) {
            val intent = Intent(context, ActivityMomentCreateEdit::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            intent.putExtra("keyExtraMomentId", keyExtraMomentId)
            context.startActivity(intent)
        }
    }

    private fun observeState() {
        // Null emissions are ignored; otherwise the profile color tints the status bar, both value
        // buttons, the action button and the save button.
        viewModel.momentsByProfile.observe(this) { profile ->
            profile?.let {
                setStatusBarColor2(it.color)
                binding.btnMomentDate.setTintColor(it.color)
                binding.btnMomentName.setTintColor(it.color)
                binding.actionButton.setTintColor(it.color)
                binding.saveButton.setBackgroundTintList(ColorStateList.valueOf(it.color))
            }
        }

        // Blank names are not pushed to the button, so it keeps its previous text.
        viewModel.nameData.observe(this) {
            if (!it.isBlank()) {
                binding.btnMomentName.setValue(it)
            }
        }

        // 0L counts as "no date yet" and leaves the button untouched. The first real value also
        // enables CHANGING layout transitions so later size changes animate.
        viewModel.timestampData.observe(this) {
            if (it != null && it != 0L) {
                binding.btnMomentDate.setValue(TimeFormatter.formatMillisWithPattern(it, "dMMMMyyyy"))
                binding.contentLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            }
        }

        // A null URI keeps whatever image is already shown.
        viewModel.photoUriData.observe(this) { uri ->
            if (uri != null) {
                Glide.with(this)
                    .load(uri)
                    .into(binding.imageView)
            }
        }
    }

    private fun setupClickListeners() {
        binding.actionButton.setOnActionClickListener {
            finish()
        }
        binding.imageView.setOnClickListener(::onPhotoClick)
        binding.btnMomentName.setOnClickListener(::onNameClick)
        binding.btnMomentDate.setOnClickListener(::onDateClick)
        binding.saveButton.setOnClickListener(::onSaveClick)
    }

    private fun onPhotoClick(view: View) {
        PhotoSourceDialog(
            context = this,
            galleryCallback = { imagePickerManager.openGallery() },
            cameraCallback = { imagePickerManager.openCamera() }
        ).show()
    }

    /**
     * A null name is logged to Crashlytics and the dialog is skipped, instead of crashing.
     */
    private fun onNameClick(view: View) {
        val name = viewModel.nameData.value
        if (name == null) {
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("User clicked btnMomentName but momentName.value is null"))
            return
        }
        TextInputDialog(
            context = this,
            defaultText = name,
            callback = {
                viewModel.nameData.setValue(it.toString())
            }
        ).show()
    }

    /**
     * A null timestamp does nothing. A 0L timestamp opens the picker on today, and dates range
     * from the profile's birth date up to now. The !! calls throw if the profile has not loaded
     * yet.
     */
    private fun onDateClick(view: View) {
        val timestamp = viewModel.timestampData.value
        if (timestamp != null) {
            val datePicker = DateTimePickerSheet.newInstance(
                initialDate = timestamp.let { if (it == 0L) Date() else Date(it) },
                minDate = viewModel.momentsByProfile.value?.birthDate!!,
                maxDate = Date(),
                theme = StringRes.momentDateTitle,
                pickerType = DateTimePickerSheet.PickerType.DATE_WITH_YEAR,
                tintColor = viewModel.momentsByProfile.value?.color!!
            )
            // The chosen date goes back as millis, and the timestamp observer then refreshes the
            // button.
            datePicker.setOnDateSelectedListener {
                viewModel.timestampData.setValue(it.time)
            }
            datePicker.show(supportFragmentManager, datePicker.tag)
        }
    }

    /**
     * Checks run in order: a null name or null timestamp is logged and aborts. A blank name shakes
     * the name button, and a timestamp of 0L shakes the date button. Only a non-blank name with a
     * nonzero timestamp is saved.
     */
    private fun onSaveClick(view: View) {
        val name = viewModel.nameData.value
        if (name == null) {
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("User clicked btnSave but momentName.value is null"))
            return
        }

        val timestamp = viewModel.timestampData.value
        if (timestamp == null) {
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("User clicked btnSave but momentTimestamp.value is null"))
            return
        }

        if (viewModel.nameData.value!!.isBlank()) {
            AnimationHelper.shake(binding.btnMomentName)
        } else if (viewModel.timestampData.value != 0L) {
            viewModel.saveMoment()
            // finish() runs right after, whether or not the interstitial was ready.
            interstitialAd.showIfReady(isPremium())
            finish()
        } else {
            AnimationHelper.shake(binding.btnMomentDate)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only on a fresh start, so after recreation the view model's edited values are not
        // overwritten by the intent.
        if (savedInstanceState == null) {
            viewModel.loadFromIntent(intent)
        }
        observeState()
        setupClickListeners()

        // A picked photo's URI is stored in photoUriData, and its observer loads it with Glide.
        imagePickerManager = ImagePicker(this) { uri ->
            viewModel.photoUriData.setValue(uri)
        }

        // Initialize consent, then load ads
        ConsentManager.initialize(this) {
            // Both ad calls receive isPremium() and run only once consent handling reports back.
            interstitialAd.loadAd(isPremium())
            bannerAd.showAd(binding.adContainer, isPremium())
        }

    }
}
