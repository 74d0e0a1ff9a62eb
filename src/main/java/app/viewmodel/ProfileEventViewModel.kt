/*
 * Backs a screen for one baby profile and its breastfeeding records. readIntent sets the profile
 * id, which loads the profile and then the event details for that profile's babyId through chained
 * switchMap. saveRecord and deleteRecord start repository writes in viewModelScope, and the
 * returned Job lets callers wait or cancel. Any change reaches the screen only through the
 * observed details.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.tracker.model.BreastfeedingRecord
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProfileEventViewModel : ViewModel() {

    private var profileId = MutableLiveData<Long>()

    val profile = profileId.switchMap {
        val repository = App.getRepository()

        repository.observeBabyProfile(it)
    }

    /**
     * Follows the babyId of the current profile and drops the previous details source when a new
     * profile emits.
     */
    val profileDetails = profile.switchMap {
        val repository = App.getRepository()

        repository.observeProfileEventDetails(it.babyId)
    }

    /**
     * The write is cancelled along with viewModelScope when the view model is cleared.
     */
    fun saveRecord(breastfeedingRecord: BreastfeedingRecord): Job {
        return viewModelScope.launch {
            App.getRepository().saveBreastfeedingRecord(breastfeedingRecord)
        }
    }

    /**
     * Throws until readIntent has run.
     */
    fun getProfileId(): Long {
        return profileId.value
                ?: throw IllegalArgumentException("Id wasn't set yet!")
    }

    fun deleteRecord(breastfeedingRecord: BreastfeedingRecord): Job {
        return viewModelScope.launch {
            App.getRepository().deleteBreastfeedingRecord(breastfeedingRecord)
        }
    }

    fun readIntent(intent: Intent) {
        if (intent.extras == null) {
            throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
        }

        // Bundle.getLong gives 0 if the key is absent.
        profileId.value = intent.extras!!.getLong("babyProfileId")
    }

}
