/*
 * Runs the screen for creating or editing one baby profile, with all form state kept in
 * AddEditProfileViewModel. The activity reads the launch intention and profile id from the intent
 * extras, hands them to the view model before loadProfile, then inflates the form and observes the
 * view model's LiveData to repaint fields and tint. Dialogs write user choices back through the
 * view model's setters, and the save button validates, stores or updates the profile, closes the
 * screen and forces every home-screen widget provider to refresh. The Launcher companion builds
 * the intents for each entry point.
 */
package app.oblanex.tracker.activities

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import app.oblanex.tracker.managers.AnimationHelper
import app.oblanex.tracker.managers.ImagePicker
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.widget.WidgetProvider
import app.oblanex.tracker.widget.WidgetProviderBottle
import app.oblanex.tracker.widget.WidgetProviderBreastfeeding
import app.oblanex.tracker.widget.WidgetProviderDiaper
import app.oblanex.tracker.widget.WidgetProviderHead
import app.oblanex.tracker.widget.WidgetProviderHeight
import app.oblanex.tracker.widget.WidgetProviderMeal
import app.oblanex.tracker.widget.WidgetProviderPumping
import app.oblanex.tracker.widget.WidgetProviderSleep
import app.tracker.binding.BabyFormBinding
import app.viewmodel.BaseActivity
import app.ui.ext.startOfDay
import java.util.Date
import resources.StringRes
import profile.Gender
import ui.DateTimePickerSheet
import ui.PhotoSourceDialog
import ui.TextInputDialog
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.tracker.model.AchievementRecord
import app.tracker.model.BabyProfile
import app.tracker.model.Moment
import app.tracker.model.TrackingPoint
import kotlinx.coroutines.launch
import resources.ColorRes

class ActivityAddEditProfile : BaseActivity() {

    private lateinit var binding: BabyFormBinding
    private lateinit var imagePickerManager: ImagePicker
    private val viewModel: AddEditProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intention throws here, and getFromCode throws as well when the code matches no
        // LaunchIntention, so only intents built by Launcher get past this point.
        val launchIntentionCode = intent.extras?.getInt(KEY_EXTRA_LAUNCH_INTENTION)
            ?: throw IllegalArgumentException("Launch intention not provided")
        viewModel.setIntention(LaunchIntention.getFromCode(launchIntentionCode))

        // Bundle.getLong yields 0 when the key is absent, so create and onboarding launches, which
        // put no id, pass with profileId 0; the exception fires only when there are no extras at
        // all.
        val babyProfileId = intent.extras?.getLong(BABY_PROFILE_ID)
            ?: throw IllegalArgumentException("Impossible to edit BabyProfile without babyProfile id")
        viewModel.setProfileId(babyProfileId)
        // Must follow setIntention and setProfileId, since loadProfile reads both; on recreation
        // the view model's own guard keeps it from reloading over the user's edits.
        viewModel.loadProfile()


        binding = BabyFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        observeViewModel()

        // Photos picked from gallery or camera arrive here and go straight into the view model,
        // whose photo observer then updates the avatar.
        imagePickerManager = ImagePicker(this) { uri -> viewModel.setPhotoUri(uri) }
    }

    private fun initViews() {
        binding.closeButton.setOnActionClickListener {
            finish()
        }
        binding.genderChoice.userChoice = Gender
        // The choice widget reports an untyped index, cast to Int and mapped to a Gender before it
        // reaches the view model.
        binding.genderChoice.setOnChoiceChangedListener { index -> viewModel.setGender(Gender.fromCode(index as Int)) }
        binding.avatar.setProfileIconClickListener {
            PhotoSourceDialog(
                this,
                { imagePickerManager.openGallery(); },
                { imagePickerManager.openCamera(); }
            ).show()
        }

        binding.buttonProfileName.setOnClickListener {
            // The name LiveData starts as an empty string, so the value is never null and a new
            // profile opens the dialog with an empty field.
            val newNameValue: String = viewModel.name.value!!
            TextInputDialog(this, newNameValue) { newName -> viewModel.setName(newName) }.show()
        }
        binding.buttonProfileBirthDate.setOnClickListener {
            // With no birth date yet, as for a new profile, the picker opens on the current
            // moment.
            val date = viewModel.birthDate.value ?: Date()
            val tint = viewModel.tint.value!!
            val dialog =
                DateTimePickerSheet.newInstance(date,
                    minDate = Date(0),
                    maxDate = Date(),
                    pickerType = DateTimePickerSheet.PickerType.DATE_WITH_YEAR,
                    theme = StringRes.d_and_m_and_y,
                    tintColor = tint)
            dialog.setOnDateSelectedListener { newDate -> viewModel.setBirthDate(newDate.startOfDay()) }
            dialog.show(supportFragmentManager, dialog.tag)
        }

        binding.saveButton.setOnClickListener {
            // Validation stops at the first failure: a name such as "   " is blank and shakes the
            // name button without checking the date; only a non-blank name and a set date reach
            // the save branch.
            val name = viewModel.name.value!!
            if (name.isBlank()) {
                AnimationHelper.shake(binding.buttonProfileName)
                return@setOnClickListener
            }
            if (viewModel.birthDate.value == null) {
                AnimationHelper.shake(binding.buttonProfileBirthDate)
                return@setOnClickListener
            }
            // Onboarding and create both insert a new profile, onboarding also reporting RESULT_OK
            // to the launcher that started it; edit rewrites the loaded profile instead.
            when (viewModel.intention) {
                LaunchIntention.INTENTION_ONBOARDING -> {
                    setResult(Activity.RESULT_OK)
                    viewModel.saveProfile()
                    finish()
                }
                LaunchIntention.INTENTION_CREATE -> {
                    viewModel.saveProfile()
                    finish()
                }
                LaunchIntention.INTENTION_EDIT -> {
                    viewModel.updateProfile()
                    finish()
                }
            }
            // Widgets are refreshed once, whichever intention was taken, so they reflect the new
            // or changed profile.
            updateWidgets()
        }
    }

    private fun observeViewModel() {
        // A single tint drives the status bar, every form control and the save button's
        // background, so a loaded profile's color restyles the whole screen at once.
        viewModel.tint.observe(this) { tint ->
            if (tint != null) {
                setStatusBarColor2(tint)
                binding.avatar.setTintColor(tint)
                binding.genderChoice.setTintColor(tint)
                binding.buttonProfileName.setTintColor(tint)
                binding.buttonProfileBirthDate.setTintColor(tint)
                binding.closeButton.setTintColor(tint)
                binding.saveButton.backgroundTintList = ColorStateList.valueOf(tint)
            }
        }

        viewModel.photo.observe(this) { uri ->
            if (uri != null) {
                binding.avatar.setPhoto(uri)
            }
        }

        viewModel.gender.observe(this) { gender ->
            if (gender != null) {
                binding.genderChoice.setChoiceName(getString(Gender.getName(gender)))
            }
        }

        // A blank name leaves the button's value unset, so a new profile keeps showing its empty
        // state until a name is entered.
        viewModel.name.observe(this) { name ->
            if (!name.isBlank()) {
                binding.buttonProfileName.setValue(name)
            }
            // Enabling CHANGING lets the content container animate as field values alter its
            // children's sizes.
            binding.content.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
        viewModel.birthDate.observe(this) { date ->
            if (date != null) {
                binding.buttonProfileBirthDate.setValue(TimeFormatter.formatDateWithPattern(date, "dMMMMyyyy"))
                binding.content.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            }
        }
    }

    private fun updateWidgets() {
        // Every widget provider is told to redraw, since profile data can appear on each of them.
        WidgetProvider.sendForceUpdate(this)
        WidgetProviderHeight.sendForceUpdate(this)
        WidgetProviderHead.sendForceUpdate(this)
        WidgetProviderMeal.sendForceUpdate(this)
        WidgetProviderPumping.sendForceUpdate(this)
        WidgetProviderBottle.sendForceUpdate(this)
        WidgetProviderBreastfeeding.sendForceUpdate(this)
        WidgetProviderDiaper.sendForceUpdate(this)
        WidgetProviderSleep.sendForceUpdate(this)
    }

    /**
     * The codes are what travels in the intent extra; getFromCode maps them back, so each code
     * must stay unique.
     */
    enum class LaunchIntention(val code: Int) {
        INTENTION_ONBOARDING(1),
        INTENTION_CREATE(2),
        INTENTION_EDIT(3);


        companion object {
            fun getFromCode(code: Int): LaunchIntention {
                // first throws NoSuchElementException when no constant has the given code.
                return values().first { it.code == code }
            }
        }
    }

    companion object Launcher {
        private const val KEY_EXTRA_LAUNCH_INTENTION = "keyExtraLaunchIntention"
        private const val BABY_PROFILE_ID = "babyProfileId"

        /**
         * Uses a result launcher instead of startActivity so the caller receives the RESULT_OK set
         * by the onboarding branch of the save button.
         */
        fun launchOnboarding(context: Context, resultLauncher: ActivityResultLauncher<Intent>) {
            val starter = Intent(context, ActivityAddEditProfile::class.java)
            starter.putExtra(KEY_EXTRA_LAUNCH_INTENTION, LaunchIntention.INTENTION_ONBOARDING.code)
            resultLauncher.launch(starter)
        }

        fun launchCreate(context: Context) {
            val starter = Intent(context, ActivityAddEditProfile::class.java)
            starter.putExtra(KEY_EXTRA_LAUNCH_INTENTION, LaunchIntention.INTENTION_CREATE.code)
            context.startActivity(starter)
        }

        /**
         * Only the edit entry point supplies a profile id, which loadProfile needs to fetch the
         * stored profile.
         */
        fun launchEdit(context: Context, babyProfileId: Long) {
            val starter = Intent(context, ActivityAddEditProfile::class.java)
            starter.putExtra(BABY_PROFILE_ID, babyProfileId)
            starter.putExtra(KEY_EXTRA_LAUNCH_INTENTION, LaunchIntention.INTENTION_EDIT.code)
            context.startActivity(starter)
        }
    }

}

/**
 * Holds the profile being created or edited by ActivityAddEditProfile. setIntention and
 * setProfileId must run before loadProfile, which fills the fields from storage when editing.
 */
class AddEditProfileViewModel : ViewModel() {

    /**
     * Set by setIntention from onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var intention: ActivityAddEditProfile.LaunchIntention
        private set
    /**
     * Stays 0 unless an edit launch supplies a real id.
     */
    private var profileId = 0L
    /**
     * Guards against a second load when the activity is recreated and calls loadProfile again on
     * the same surviving view model.
     */
    private var loadStarted = false

    /** The stored profile when editing; its id and header are kept on update. */
    private var storedProfile: BabyProfile? = null

    private val nameData = MutableLiveData("")
    val name: LiveData<String> = nameData

    /**
     * A new profile starts as BOY, so gender is never null when saving.
     */
    private val genderData = MutableLiveData<Gender?>(Gender.BOY)
    val gender: LiveData<Gender?> = genderData

    // A new profile has no birth date until one is picked, which the save validation checks
    private val birthDateData = MutableLiveData<Date?>()
    val birthDate: LiveData<Date?> = birthDateData

    private val photoData = MutableLiveData<Uri?>()
    val photo: LiveData<Uri?> = photoData

    /**
     * A new profile takes the first palette color; editing replaces it with the stored color once
     * loading finishes.
     */
    private val tintData = MutableLiveData(ContextCompat.getColor(App.getAppContext(), ColorRes.palette_first))
    val tint: LiveData<Int> = tintData

    fun setIntention(intention: ActivityAddEditProfile.LaunchIntention) {
        this.intention = intention
    }

    fun setProfileId(id: Long) {
        profileId = id
    }

    fun loadProfile() {
        // Only edit launches read from storage; create and onboarding keep the defaults set above.
        if (intention != ActivityAddEditProfile.LaunchIntention.INTENTION_EDIT || loadStarted) return
        loadStarted = true
        viewModelScope.launch {
            // If no profile has this id the coroutine ends quietly, leaving defaults in place and
            // storedProfile null.
            val profile = App.database.loadProfile(profileId) ?: return@launch
            storedProfile = profile
            nameData.value = profile.name
            genderData.value = profile.gender
            birthDateData.value = profile.birthDate
            photoData.value = profile.photoUri
            tintData.value = profile.color
        }
    }

    fun setName(name: CharSequence) {
        nameData.value = name.toString()
    }

    fun setGender(gender: Gender) {
        genderData.value = gender
    }

    fun setBirthDate(date: Date) {
        birthDateData.value = date
    }

    fun setPhotoUri(uri: Uri) {
        photoData.value = uri
    }

    /**
     * Inserts a new profile together with the rows every profile needs: its tracking points, its
     * development milestones and its birthday moment.
     */
    fun saveProfile() {
        // The values are read now, before the coroutine starts, so later changes to the LiveData
        // cannot alter what is inserted; a missing photo falls back to the default photo URI.
        val profile = BabyProfile(
            name = nameData.value!!,
            gender = genderData.value!!,
            birthDate = birthDateData.value!!,
            photoUri = photoData.value ?: BabyProfile.getDefaultPhotoUri(),
            color = tintData.value!!
        )
        viewModelScope.launch {
            // The insert comes first because its returned id is the key every following row
            // attaches to.
            val id = App.database.insertBabyProfile(profile)
            App.database.insertTrackingPoints(TrackingPoint.createDefaults(id))
            // One unachieved record is made for each achievement type so the new profile starts
            // with a full list.
            App.database.insertAchievements(AchievementRecord.getAllTypes().map { type ->
                AchievementRecord(profileId = id, achievementId = type, isAchieved = false)
            })
            App.database.insertMoments(Moment.createBirthdayMoments(id, profile.birthDate))
        }
    }

    fun updateProfile() {
        // Requires loadProfile to have finished and found the profile; copying keeps every field
        // not set here, including the id, so the update targets the stored row.
        val profile = storedProfile!!.copy(
            name = nameData.value!!,
            gender = genderData.value!!,
            birthDate = birthDateData.value!!,
            photoUri = photoData.value ?: BabyProfile.getDefaultPhotoUri(),
            color = tintData.value!!
        )
        viewModelScope.launch {
            App.database.updateBabyProfile(profile)
        }
    }
}
