/*
 * Holds the timeline screen's state for one baby profile, taken from the launching Intent. The id
 * LiveData feeds an observed profile, which in turn feeds the breastfeeding records for its
 * babyId. loadDates fetches records for chosen dates on demand and publishes them through dates.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.tracker.model.BabyProfile
import app.tracker.model.BreastfeedingRecord
import app.tracking.TrackingRecordsByDate

class TimelineViewModel : ViewModel() {

    private var launchedFromWidget: Boolean = false
    val isLaunchedFromWidget: Boolean
        get() = launchedFromWidget

    private val babyProfileId: MutableLiveData<Long> = MutableLiveData()
    /**
     * Throws IllegalArgumentException until loadFromIntent has stored an id.
     */
    fun getBabyProfileId(): Long {
        require(babyProfileId.value != null) { "Id wasn't set yet!" }
        return babyProfileId.value!!
    }

    val babyProfile: LiveData<BabyProfile> =
        babyProfileId.switchMap { id ->
            App.getInstance().observeBabyProfile(id)
        }

    fun loadFromIntent(intent: Intent) {
        require(intent.extras != null) { "Impossible to start this fragment without having babyProfile ID" }
        babyProfileId.value = intent.extras!!.getLong("babyProfileId")
        launchedFromWidget = intent.extras?.getBoolean("launchedFromWidget") ?: false
    }

    val ageEntries: LiveData<BreastfeedingRecord> =
        babyProfile.switchMap {profile ->
            App.getInstance().observeBreastfeedingRecords(profile.babyId)
        }

    private val selectedDates: MutableLiveData<List<TrackingRecordsByDate>> = MutableLiveData()

    /**
     * Returns the same MutableLiveData object, so code outside the class can also set it.
     */
    val dates: MutableLiveData<List<TrackingRecordsByDate>>
        get() = selectedDates

    /**
     * The returned Job lets the caller cancel the load or wait for it. The coroutine is also
     * cancelled with viewModelScope when the ViewModel is cleared.
     */
    fun loadDates(dates: List<Date>): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val moments = App.getInstance().findByDates(
                babyProfileId = getBabyProfileId(),
                dates = dates
            )
            // LiveData.value may only be set on the main thread, so the result is handed back to
            // Main after the IO query.
            withContext(Dispatchers.Main) {
                selectedDates.value = moments
            }
        }
    }

}
