/*
 * Loads a baby profile by an id read from an Intent and exposes its sleep record summary, with
 * delete and save of sleep records launched in viewModelScope. profileId drives records through
 * findById, and records drives summary by babyId, so both stay empty until loadProfileIdFromIntent
 * runs.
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
import app.tracker.model.SleepRecord
import ext.reassign
import kotlinx.coroutines.launch

class SleepRecordViewModel : ViewModel() {

    private val profileId = MutableLiveData<Long>()

    val records: LiveData<BabyProfile> = profileId.switchMap {
        App.instance().trackerRepository().findById(it)
    }

    /**
     * Delegates to the reassign extension; records and summary only refresh if that makes
     * profileId emit again.
     */
    fun reloadProfile() {
        profileId.reassign()
    }

    val summary = records.switchMap {
        App.instance().trackerRepository().getSleepRecordSummary(it.babyId)
    }

    fun getProfileId(): Long {
        return profileId.value ?: throw IllegalArgumentException("Id wasn't set yet!")
    }

    fun loadProfileIdFromIntent(intent: Intent) {
        val extras = intent.extras ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
        // A missing babyProfileId key reads as 0, because Bundle.getLong defaults to 0.
        profileId.value = extras.getLong("babyProfileId")
    }

    fun deleteRecord(record: SleepRecord) = viewModelScope.launch {
        App.instance().trackerRepository().deleteSleepRecord(record)
    }

    fun updateRecord(record: SleepRecord) = viewModelScope.launch {
        App.instance().trackerRepository().insertSleepRecord(record)
    }
}
