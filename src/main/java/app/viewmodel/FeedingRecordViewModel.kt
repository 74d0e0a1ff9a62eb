/*
 * Loads a baby profile by an id read from an Intent and exposes its feeding summary, plus
 * coroutine-backed delete and save of pumping records. loadProfileIdFromIntent must run first:
 * profileId drives records via findById, and records drives summary by babyId.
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
import app.tracker.model.PumpingRecord
import kotlinx.coroutines.launch

class FeedingRecordViewModel : ViewModel() {

    private val profileId = MutableLiveData<Long>()

    /**
     * Holds the BabyProfile itself, not a list of records.
     */
    val records: LiveData<BabyProfile> = profileId.switchMap {
        App.instance().trackerRepository().findById(it)
    }
    val summary = records.switchMap {
        App.instance().trackerRepository().getFeedingSummary(it.babyId)
    }

    fun getProfileId(): Long {
        return profileId.value ?: throw IllegalArgumentException("Id wasn't set yet!")
    }

    fun loadProfileIdFromIntent(intent: Intent) {
        val extras = intent.extras ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
        profileId.value = extras.getLong("babyProfileId")
    }

    /**
     * Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared first; the
     * returned Job lets callers wait for it.
     */
    fun deleteRecord(record: PumpingRecord) = viewModelScope.launch {
        App.instance().trackerRepository().removePumpingRecord(record)
    }

    fun updateRecord(record: PumpingRecord) = viewModelScope.launch {
        App.instance().trackerRepository().insertPumpingRecord(record)
    }
}
