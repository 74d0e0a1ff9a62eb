/*
 * Holds the baby profile chosen by the launching intent and the dates saved for it. handleIntent
 * must run first, because it sets the id that drives babyProfile, which in turn drives records,
 * and getBabyProfileId and saveDates also read that id. saveDates writes the dates off the main
 * thread and then publishes the list the database returns through dates.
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
import app.tracker.model.BottleRecord
import app.tracking.TrackingRecordsByDate
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BabyDatesViewModel : ViewModel() {

    private val babyProfileId = MutableLiveData<Long>()

    val dates = MutableLiveData<List<TrackingRecordsByDate>>()

    val babyProfile: LiveData<BabyProfile> = babyProfileId.switchMap { id -> App.database.babyProfileLiveData(id) }

    val records: LiveData<BottleRecord> = babyProfile.switchMap { babyProfile -> App.database.observeBottleRecords(babyProfile.babyId) }

    var launchedFromWidget = false
        private set

    fun getBabyProfileId(): Long {
        return babyProfileId.value ?: throw IllegalArgumentException("Id wasn\'t set yet!")
    }

    fun saveDates(dates: List<Date>) = viewModelScope.launch(Dispatchers.Default) {
        val ds = App.database.saveBabyDates(babyProfileId = getBabyProfileId(), dates = dates)
        // LiveData.value may only be set on the main thread, so the saved list is handed back
        // there before it is assigned.
        withContext(Dispatchers.Main) {
            this@BabyDatesViewModel.dates.value = ds
        }
    }

    fun handleIntent(intent: Intent) {
        // Bundle.getLong returns 0 for a missing key, so this only throws when the intent has no
        // extras at all.
        babyProfileId.value = intent.extras?.getLong("babyProfileId") ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
        launchedFromWidget = intent.extras?.getBoolean("launchedFromWidget") ?: false
    }
}
