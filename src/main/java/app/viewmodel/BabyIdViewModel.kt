/*
 * Holds the selected baby id and switches both the profile and that baby's tracking points to each
 * new id. Reading babyId returns the stored last used profile id until setBabyId has run.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.PrefsManager
import ext.reassign

class BabyIdViewModel: ViewModel() {
    private val babyIdData = MutableLiveData<Long>()
    val profileData = babyIdData.switchMap {
        App.trackerRepository.getBabyProfileLiveData(it)
    }
    val trackingPointsData = babyIdData.switchMap {
        liveData {
            emit(App.trackerRepository.getTrackingPointsForBaby(it))
        }
    }
    val babyId get() = babyIdData.value ?: PrefsManager.lastUsedProfileId
    fun setBabyId(l:Long){
        babyIdData.value = l
        babyIdData.reassign()
    }

}
