/*
 * Backs a screen for one baby profile and its bottle records. readIntent sets the profile id,
 * which loads the profile and then the details for its babyId through chained switchMap.
 * reloadProfile runs that chain again without a new intent. saveRecord and deleteRecord start
 * repository writes in viewModelScope and return their Job, and changes reach the screen through
 * the observed details.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.tracker.model.BottleRecord
import ext.reassign
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {

    private var profileId = MutableLiveData<Long>()

    val profile = profileId.switchMap {
        val repository = App.getRepository()

        repository.observeBabyProfile(it)
    }

    /**
     * Keyed by the emitted profile's babyId, so each new profile emission replaces the details
     * source.
     */
    val profileDetails = profile.switchMap {
        val repository = App.getRepository()

        repository.observeProfileDetails(it.babyId)
    }

    /**
     * Runs on viewModelScope's default dispatcher and is cancelled when the view model is cleared.
     */
    fun saveRecord(bottleRecord: BottleRecord): Job {
        return viewModelScope.launch {
            App.getRepository().saveBottleRecord(bottleRecord)
        }
    }

    /**
     * Throws until readIntent has set an id.
     */
    fun getProfileId(): Long {
        return profileId.value
                ?: throw IllegalArgumentException("Id wasn't set yet!")
    }

    fun deleteRecord(bottleRecord: BottleRecord): Job {
        return viewModelScope.launch {
            App.getRepository().deleteBottleRecord(bottleRecord)
        }
    }

    fun reloadProfile() {
        // Setting the same id again makes the profile and what hangs off it load anew.
        profileId.reassign()
    }

    fun readIntent(intent: Intent) {
        if (intent.extras == null) {
            throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
        }

        // A missing key reads as 0, which is stored as the id.
        profileId.value = intent.extras!!.getLong("babyProfileId")
    }

}
