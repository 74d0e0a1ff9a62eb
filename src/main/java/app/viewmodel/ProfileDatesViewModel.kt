/*
 * Loads a baby profile and its meal record from a profile id in the launching intent, and notes
 * whether the launch came from a widget. The id feeds profileInfo, which feeds profileDetails,
 * through chained switchMaps. loadDates saves dates for the profile and publishes what was stored
 * to dates.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.tracker.model.MealRecord
import app.tracking.TrackingRecordsByDate
import java.util.Date

class ProfileDatesViewModel : ViewModel() {

    private val profileId: MutableLiveData<Long> = MutableLiveData()
    private var launchedFromWidget: Boolean = false

    val profileInfo: LiveData<BabyProfile> = profileId.switchMap { profileIdNotNull ->
        App.getInstance().getProfileLiveData(profileIdNotNull)
    }

    val profileDetails: LiveData<MealRecord> = profileInfo.switchMap { babyProfile ->
        App.getInstance().getProfileDetailsLiveData(babyProfile.babyId)
    }

    /**
     * Throws until loadProfileIdFromIntent has set the id.
     */
    fun getProfileId(): Long {
        return profileId.value
            ?: throw IllegalArgumentException("Id wasn't set yet!")
    }

    fun getIsLaunchedFromWidget(): Boolean {
        return launchedFromWidget
    }

    val dates = MutableLiveData<List<TrackingRecordsByDate>>()

    fun loadProfileIdFromIntent(intent: Intent) {
        val extras = intent.extras?: throw IllegalArgumentException("Impossible to start this fragment without having " +
             "babyProfile ID")
        profileId.value = extras.getLong("babyProfileId")
        // A missing key reads as false.
        launchedFromWidget = intent.extras?.getBoolean("launchedFromWidget") ?: false

    }

    /**
     * Saving runs on the IO dispatcher, and the result is set back on Main because LiveData.value
     * must be set on the main thread. getProfileId throws inside the coroutine if no id was
     * loaded.
     */
    fun loadDates(dates: List<Date>) = viewModelScope.launch(Dispatchers.IO) {
        val storedDates = App.getInstance().saveDates(getProfileId(), dates)
        withContext(Dispatchers.Main) {
            this@ProfileDatesViewModel.dates.value = storedDates
        }
    }
}
