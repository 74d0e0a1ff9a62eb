/*
 * Lists the meal records of the baby profile named by the launching intent, and removes or puts
 * back single records. handleIntent sets the id; babyProfile follows it and records follow the
 * profile. Each switchMap drops the old database source when its input changes. getBabyProfileId
 * throws until that id is set.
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
import app.tracker.model.MealRecord
import app.tracker.model.TimedRecord
import kotlinx.coroutines.launch

class RecordViewModel2 : ViewModel() {

    private var babyProfileId = MutableLiveData<Long>()

    fun getBabyProfileId(): Long {
        return babyProfileId.value ?: throw IllegalArgumentException("Id wasn\'t set yet!")
    }

    val babyProfile: LiveData<BabyProfile> = babyProfileId.switchMap { profileId -> App.database.babyProfileLiveData(profileId) }

    val records: LiveData<List<TimedRecord>> = babyProfile.switchMap { profile -> App.database.mealRecordsLiveData(profile.babyId) }

    /**
     * deleteRecord removes the record and restoreRecord puts it back (the diary's undo).
     */
    fun deleteRecord(record: MealRecord) = viewModelScope.launch {
        App.database.deleteMealRecord(record = record)
    }

    fun restoreRecord(record: MealRecord) = viewModelScope.launch {
        App.database.insertMealRecord(record = record)
    }

    fun handleIntent(intent: Intent) {
        // Bundle.getLong gives 0 for a missing key, so only an intent without extras throws.
        babyProfileId.value = intent.extras?.getLong("babyProfileId") ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
    }
}
