/*
 * Derives a baby's profile and tracking data from an id read from the launching Intent. The id
 * LiveData switches to the profile, and each profile emission switches to the tracking summary and
 * to two time-window point queries. loadTrackingForPeriod runs a period query off the main thread
 * and posts the result to filteredPointsData. babyId and birthDateMillis throw until the id, and
 * then the profile, are available.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.tracker.model.BabyProfile
import app.tracking.TrackingRecordsByDate
import enums.SleepPeriod
import app.ui.ext.startOfDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TrackingViewModel : ViewModel() {
    private val babyProfileIdData = MutableLiveData<Long>()
    /**
     * This is a getter, so babyProfileData is read at call time, after the property declared below
     * it has been initialized.
     */
    val profile: LiveData<BabyProfile>
        get() = babyProfileData
    private val babyProfileData = babyProfileIdData.switchMap {
        App.trackerRepository.getBabyProfileLiveData(it)
    }
    val profileTrackingData = babyProfileData.switchMap {
        App.trackerRepository.getProfileTrackingLiveData(it.babyId)
    }
    val recentPointsData = babyProfileData.switchMap {
        // The window runs from the start of today to one minute past now. Both bounds are computed
        // only when the profile emits, so they stay fixed until the next emission.
        App.trackerRepository.getPointsBetween(
            it.babyId,
            Date().startOfDay().time,
            System.currentTimeMillis() + 1.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
        )
    }
    val lastSixHoursData = babyProfileData.switchMap {
        // The start is six hours before startOfDay of today, so the window reaches back into the
        // previous evening.
        App.trackerRepository.getPointsBetween(
            it.babyId,
            Date().startOfDay().time - 6.toDuration(DurationUnit.HOURS).inWholeMilliseconds,
            System.currentTimeMillis() + 1.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
        )
    }
    val filteredPointsData = MutableLiveData<List<TrackingRecordsByDate>>()

    fun loadTrackingForPeriod(dates: List<Date>, period: SleepPeriod) =
        viewModelScope.launch(Dispatchers.Default) {
            val trackingList =
                App.trackerRepository.getTrackingPointsForPeriod(babyId, dates, period)
            // LiveData.value must be set on the main thread, so the result is posted back there.
            withContext(Dispatchers.Main) {
                filteredPointsData.value = trackingList
            }
        }

    var launchedFromWidget = false
        private set


    val babyId: Long get() = babyProfileIdData.value ?: throw IllegalArgumentException("Id wasn't set yet!")
    val birthDateMillis: Long
        get() = babyProfileData.value?.birthDate?.time ?: throw IllegalArgumentException("Baby Birth Date not yet set")

    fun readIntentExtras(intent: Intent) {
        babyProfileIdData.value = intent.extras?.getLong("babyProfileId")
            ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
        // Bundle.getBoolean already defaults to false for a missing key, so the elvis operator
        // covers only missing extras.
        launchedFromWidget = intent.extras?.getBoolean("launchedFromWidget") ?: false

    }
}
