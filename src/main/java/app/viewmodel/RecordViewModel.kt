/*
 * Publishes a baby profile and its diaper records for the id taken from the launching intent. The
 * public profile LiveData comes from ProfileIdToRecords, which loads the profile for the id. The
 * public records LiveData comes from ProfileIdToProfile, which asks getBabyLiveData for the
 * emitted profile's babyId. Deletion by id and re-insertion of a whole record run in
 * viewModelScope and return their Job.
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
import app.tracker.model.DiaperRecord
import ext.reassign
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RecordViewModel : ViewModel() {
    private val profileId = MutableLiveData<Long>()
    val profile = profileId.switchMap(ProfileIdToRecords)
    val records = profile.switchMap(ProfileIdToProfile)

    fun deleteRecord(record: DiaperRecord): Job = viewModelScope.launch {
        App.repository.deleteDiaperRecord(record.id)
    }

    fun getProfileId() = requireNotNull(profileId.value) { "Id wasn't set yet!" }

    /**
     * The record is re-inserted as passed, so a caller can keep a deleted record and put it back.
     */
    fun restoreRecord(record: DiaperRecord): Job = viewModelScope.launch {
        App.repository.insertDiaperRecord(record)
    }

    fun reloadProfile() {
        profileId.reassign()
    }

    fun readProfileIdFromIntent(intent: Intent) {
        val args = intent.extras ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
        profileId.value = args.getLong("babyProfileId")
    }

    private object ProfileIdToRecords : (Long) -> LiveData<BabyProfile> {
        override fun invoke(profileId: Long) = App.repository.getProfileLiveData(profileId)
    }

    private object ProfileIdToProfile : (BabyProfile) -> LiveData<List<DiaperRecord>> {
        override fun invoke(profile: BabyProfile) = App.repository.getBabyLiveData(profile.babyId)
    }
}
