/*
 * Tracks one baby profile, selected by an id from the launch intent, with its summary, and inserts
 * or deletes weight records through the repository in viewModelScope coroutines.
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
import app.tracker.model.WeightRecord
import ext.reassign
import kotlinx.coroutines.launch

class RecordViewModel3 : ViewModel() {

    private val babyProfileId: MutableLiveData<Long> = MutableLiveData()
    val babyProfile: LiveData<BabyProfile> = babyProfileId.switchMap { App.repository.observeBabyProfile(it) }
    fun getBabyProfileId(): Long = babyProfileId.value ?: throw IllegalArgumentException("Id wasn't set yet!")

    /**
     * Keyed by babyId of the loaded profile, so it re-queries whenever the profile emits.
     */
    val babyProfileSummary = babyProfile.switchMap { App.repository.observeSummary(it.babyId) }

    fun loadFromIntent(intent: Intent) {
        // An intent with no extras throws; extras lacking the key give id 0.
        babyProfileId.value = intent.extras?.getLong("babyProfileId")
                ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
    }

    fun updateRecord(record: WeightRecord) = viewModelScope.launch {
        App.repository.insertRecord(record)
    }

    fun deleteRecord(record: WeightRecord) = viewModelScope.launch {
        App.repository.deleteWeightRecord(record.id)
    }

    fun reloadProfile() {
        // Acts on the id that feeds both switchMap chains above.
        babyProfileId.reassign()
    }


}
