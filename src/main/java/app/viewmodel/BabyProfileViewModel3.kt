/*
 * Keeps a baby profile id taken from a launch intent and derives from it, through chained
 * switchMap calls, the live profile and its pumping records, plus per-day records loaded on
 * demand. loadFromIntent must run first, since every value starts from that id.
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
import app.tracking.TrackingRecordsByDate
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BabyProfileViewModel3 : ViewModel() {

    private val babyProfileId: MutableLiveData<Long> = MutableLiveData()
    fun getBabyProfileId(): Long = babyProfileId.value ?: throw IllegalArgumentException("Id wasn't set yet!")

    /**
     * Each new id swaps the repository source; nothing is queried until this LiveData is observed.
     */
    val babyProfile: LiveData<BabyProfile> = babyProfileId.switchMap { App.repository.observeBabyProfile(it) }
    val babyProfileDetails = babyProfile.switchMap { App.repository.observePumpingRecords(it.babyId) }

    val dates: MutableLiveData<List<TrackingRecordsByDate>> = MutableLiveData()

    var launchedFromWidget: Boolean = false
        private set

    fun loadFromIntent(intent: Intent) {
        if (intent.extras == null)
            throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")

        // A missing key yields 0 from getLong, not an error.
        babyProfileId.value = intent.extras!!.getLong("babyProfileId")
        launchedFromWidget = if (intent.extras != null) intent.extras!!.getBoolean("launchedFromWidget") else false
    }

    fun loadDates(dates: List<Date>): Job {
        return viewModelScope.launch(Dispatchers.Default) {
            // Runs off the main thread; getBabyProfileId throws here if no id was set yet.
            val _dates = App.repository.getPumpingRecordsByDay(getBabyProfileId(), dates)
            // LiveData.value may only be set on the main thread, hence the switch back.
            withContext(Dispatchers.Main) {
                this@BabyProfileViewModel3.dates.value = _dates
            }
        }
    }

}
