/*
 * Holds one baby's profile and its tracking points for a screen. The intent id feeds profileId,
 * which switchMaps to the profile LiveData exposed through getRecords. The tracking-point list has
 * two separate paths. loadTrackingPoints fills trackingPointsData from the repository.
 * saveTrackingPoints writes the list last passed to setTrackingPoints, which is empty until that
 * setter is called.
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
import app.tracker.model.TrackingPoint
import kotlinx.coroutines.launch

class TrackingPointsViewModel : ViewModel() {
    private val profileId = MutableLiveData<Long>()
    private val records = profileId.switchMap(ProfileIdToRecords)
    private val trackingPointsData = MutableLiveData<List<TrackingPoint>>(mutableListOf())

    private var trackingPoints: List<TrackingPoint> = emptyList()

    fun getRecords() = records

    fun getTrackingPointsData() = trackingPointsData

    fun loadTrackingPoints() = viewModelScope.launch {
        // Before readProfileIdFromIntent runs, the !! throws NullPointerException inside the
        // launched coroutine.
        trackingPointsData.value = App.repository.getTrackingPoints(profileId.value!!)
    }

    fun saveTrackingPoints() = viewModelScope.launch {
        App.repository.saveTrackingPoints(trackingPoints)
    }

    fun readProfileIdFromIntent(intent: Intent) {
        val args = intent.extras ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
        profileId.value = args.getLong("babyProfileId")
    }

    fun setTrackingPoints(trackingPoints: List<TrackingPoint>) {
        this.trackingPoints = trackingPoints
    }

    private object ProfileIdToRecords : (Long) -> LiveData<BabyProfile> {
        override fun invoke(id: Long) = App.repository.getProfileLiveData(id)
    }
}
