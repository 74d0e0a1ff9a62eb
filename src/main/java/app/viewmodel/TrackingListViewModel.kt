/*
 * Keeps the filter state for one baby's tracking list, with the baby id read from the launching
 * Intent. loadProfileTracking builds one filter entry per tracking point, and loadFilteredPoints
 * fetches the records that match the chosen filters. Both calls run on viewModelScope and publish
 * their results through LiveData. readIntentExtras must run before loadFilteredPoints.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.tracker.model.BabyProfile
import app.tracker.model.Selectable
import app.tracker.model.TimedRecord
import kotlinx.coroutines.launch

class TrackingListViewModel : ViewModel() {
    private val babyIdData = MutableLiveData<Long>()
    val profileData = babyIdData.switchMap {
        App.trackerRepository.getBabyProfileLiveData(it)
    }
    val filteredListData = MutableLiveData<List<Selectable>>()
    val trackingPointsData = MutableLiveData<List<TimedRecord>>()

    fun loadProfileTracking(babyProfile: BabyProfile) = viewModelScope.launch {
        val trackingList = App.trackerRepository.getTrackingPoints(babyProfile.babyId)
        val filterList = mutableListOf<Selectable>()
        // Every entry starts disabled.
        trackingList.forEach { filterList.add(Selectable(it, false)) }
        filteredListData.value = filterList
    }

    fun loadFilteredPoints(filterList: List<Selectable>) = viewModelScope.launch {
        // The !! throws NullPointerException if readIntentExtras has not set the id yet.
        val trackingList = App.trackerRepository.getFilteredPoints(babyIdData.value!!, filterList)
        trackingPointsData.value = trackingList
    }

    fun readIntentExtras(intent: Intent) {
        // Bundle.getLong returns 0 for a missing key, so the exception fires only when the Intent
        // has no extras at all.
        babyIdData.value = intent.extras?.getLong("babyProfileId")
            ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
    }

    fun setFilteredList(trackingPointsWithFilter: List<Selectable>) {
        filteredListData.value = trackingPointsWithFilter
    }

}
