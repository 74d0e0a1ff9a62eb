/*
 * Resolves a baby profile and its achievement records from a profile id taken from the launching
 * intent, and saves achievements in the view model's scope. Setting the id drives profile, which
 * in turn drives profileInfo, through chained switchMaps.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.tracker.model.AchievementRecord
import app.tracker.model.BabyProfile
import kotlinx.coroutines.launch

class BirthdateViewModel : ViewModel() {

    private val profileId: MutableLiveData<Long> = MutableLiveData()

    val profile: LiveData<BabyProfile> = profileId.switchMap { profileIdNotNull ->
        App.getInstance().getProfileLiveData(profileIdNotNull)
    }

    val profileInfo: LiveData<List<AchievementRecord>> = profile.switchMap { babyProfile ->
        App.getInstance().getProfileInfoLiveData(babyProfile.babyId)
    }

    fun loadProfileIdFromIntent(intent: Intent) {
        val extras = intent.extras?: throw IllegalArgumentException("Impossible to start this fragment without having " +
            "babyProfile ID")
        // getLong returns 0 when the key is absent, so a missing id still starts the chain.
        profileId.value = extras.getLong("babyProfileId")
    }

    fun saveAchievement(achievement: AchievementRecord) = viewModelScope.launch {
        App.getInstance().saveAchievement(achievement)
    }

    /**
     * Reads the current LiveData value, so it throws until profile has emitted a profile whose
     * birth date is set.
     */
    val birthdateMillis: Long get() {
        return profile.value?.birthDate?.time
            ?: throw IllegalArgumentException("Development Baby Profile Birthdate wasn't set yet!")
    }
}
