/*
 * Gives a screen one baby profile and its moments. The id from the launching intent feeds
 * profileId, which switchMaps to the repository's profile LiveData. Each profile then switchMaps
 * to the moments for its babyId. Delete and insert run as coroutines in viewModelScope.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.tracker.model.BabyProfile
import app.tracker.model.Moment
import kotlinx.coroutines.launch

class MomentViewModel2 : ViewModel() {
    private val profileId = MutableLiveData<Long>()
    private val profile = profileId.switchMap(ProfileIdToProfile)
    private val records = profile.switchMap(ProfileToRecords)

    fun deleteMoment(moment: Moment) = viewModelScope.launch {
        App.repository.deleteMoment(moment)
    }

    fun getProfile() = profile

    /**
     * Throws NullPointerException if called before readProfileIdFromIntent has set a value.
     */
    fun getProfileId() = profileId.value!!

    fun getRecords() = records

    fun updateMoment(moment: Moment) = viewModelScope.launch {
        App.repository.insertMoment(moment)
    }

    fun readProfileIdFromIntent(intent: Intent) {
        val args = intent.extras ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
        // If the key is missing, getLong yields 0, and that 0 is passed down the chain as the
        // profile id.
        profileId.value = args.getLong("babyProfileId")
    }

    private object ProfileIdToProfile : (Long) -> LiveData<BabyProfile> {
        override fun invoke(id: Long) = App.repository.getProfileLiveData(id)
    }

    private object ProfileToRecords : (BabyProfile) -> LiveData<List<Moment>> {
        override fun invoke(profile: BabyProfile) = App.repository.getMomentsLiveData(profile.babyId)
    }
}
