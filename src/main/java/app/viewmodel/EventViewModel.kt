/*
 * Exposes one baby profile and its head records to a screen, keyed by an id read from the
 * launching intent. Setting profileId drives a two-stage switchMap chain: the id picks the
 * repository's profile LiveData, and each emitted profile picks the head-record LiveData for its
 * babyId. Deletes and inserts run in viewModelScope, so they are cancelled when the ViewModel is
 * cleared.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.PrefsManager
import app.tracker.model.BabyProfile
import app.tracker.model.HeadRecord
import ext.reassign
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EventViewModel : ViewModel() {
    private val profileId = MutableLiveData<Long>()
    private val profile = profileId.switchMap(ProfileIdToProfile)
    private val records = profile.switchMap(ProfileToRecords)

    fun deleteEvent(record: HeadRecord): Job = viewModelScope.launch {
        App.repository.deleteHeadRecord(record.id)
    }

    fun getProfile() = profile

    /**
     * Throws IllegalArgumentException with this message if readProfileIdFromIntent has not yet set
     * a value.
     */
    fun getProfileId() = requireNotNull(profileId.value) { "Id wasn't set yet!" }

    fun getRecords() = records

    fun updateEvent(record: HeadRecord) = viewModelScope.launch {
        App.repository.insertHeadRecord(record)
    }

    /**
     * The preference is flipped before reloadProfile runs, so the reload happens after the new
     * setting is stored.
     */
    fun toggleFilter() {
        PrefsManager.monthlyHeadRecords = !PrefsManager.monthlyHeadRecords
        reloadProfile()
    }

    fun reloadProfile() {
        profileId.reassign()
    }

    fun readProfileIdFromIntent(intent: Intent) {
        val args = intent.extras ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
        // Bundle.getLong returns 0 when the key is absent, so extras without babyProfileId give id
        // 0 instead of an error.
        profileId.value = args.getLong("babyProfileId")
    }

    private object ProfileIdToProfile : (Long) -> LiveData<BabyProfile> {
        override fun invoke(profileId: Long) = App.repository.getProfileLiveData(profileId)
    }

    private object ProfileToRecords : (BabyProfile) -> LiveData<List<HeadRecord>> {
        override fun invoke(profile: BabyProfile) = App.repository.getHeadRecordsLiveData(profile.babyId)
    }
}
