package app.oblanex.tracker.activities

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
import profile.Gender
import resources.ColorRes
import java.util.Date

/**
 * Holds the profile being created or edited by ActivityAddEditProfile. setIntention and
 * setProfileId must run before loadProfile, which fills the fields from storage when editing.
 */
class AddEditProfileViewModel : ViewModel() {

    lateinit var intention: ActivityAddEditProfile.LaunchIntention
        private set
    private var profileId = 0L

    /** The stored profile when editing; its id and header are kept on update. */
    private var storedProfile: BabyProfile? = null

    private val nameData = MutableLiveData("")
    val name: LiveData<String> = nameData

    private val genderData = MutableLiveData<Gender?>(Gender.BOY)
    val gender: LiveData<Gender?> = genderData

    // A new profile has no birth date until one is picked, which the save validation checks
    private val birthDateData = MutableLiveData<Date?>()
    val birthDate: LiveData<Date?> = birthDateData

    private val photoData = MutableLiveData<Uri?>()
    val photo: LiveData<Uri?> = photoData

    private val tintData = MutableLiveData(ContextCompat.getColor(App.getAppContext(), ColorRes.palette_first))
    val tint: LiveData<Int> = tintData

    fun setIntention(intention: ActivityAddEditProfile.LaunchIntention) {
        this.intention = intention
    }

    fun setProfileId(id: Long) {
        profileId = id
    }

    fun loadProfile() {
        if (intention != ActivityAddEditProfile.LaunchIntention.INTENTION_EDIT) return
        viewModelScope.launch {
            val profile = App.database.loadProfile(profileId) ?: return@launch
            storedProfile = profile
            nameData.value = profile.name
            genderData.value = profile.gender
            birthDateData.value = profile.birthDate
            photoData.value = profile.photoUri
            tintData.value = profile.color
        }
    }

    fun setName(name: String) {
        nameData.value = name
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
        val profile = BabyProfile(
            name = nameData.value!!,
            gender = genderData.value!!,
            birthDate = birthDateData.value!!,
            photoUri = photoData.value ?: BabyProfile.getDefaultPhotoUri(),
            color = tintData.value!!
        )
        viewModelScope.launch {
            val id = App.database.insertBabyProfile(profile)
            App.database.insertTrackingPoints(TrackingPoint.createDefaults(id))
            App.database.insertAchievements(AchievementRecord.getAllTypes().map { type ->
                AchievementRecord(profileId = id, achievementId = type, isAchieved = false)
            })
            App.database.insertMoments(Moment.createBirthdayMoments(id, profile.birthDate))
        }
    }

    fun updateProfile() {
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
