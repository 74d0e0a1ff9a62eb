/*
 * Keeps one baby profile id, taken from the launching intent, and derives live data from it: the
 * profile itself, then its wet diaper events and its pooped or mixed events. Setting the id drives
 * this switchMap chain. loadDates fetches records for chosen dates off the main thread and posts
 * them to dates. readIntent has to run first, because getProfileId throws until an id is set.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.tracker.model.DiaperType
import app.tracking.TrackingRecordsByDate
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BabyEventsViewModel : ViewModel() {
    var launchedFromWidget = false
        private set

    private var profileId = MutableLiveData<Long>()

    /**
     * Runs the query again each time profileId changes, and switchMap stops observing the previous
     * source.
     */
    val allEvents = profileId.switchMap {
        val repository = App.getRepository()

        repository.observeBabyProfile(it)
    }

    /**
     * Keyed by the babyId of each emitted profile rather than by profileId, so a new profile
     * emission restarts this query.
     */
    val wetEvents = allEvents.switchMap {
        val repository = App.getRepository()

        repository.observeWetEvents(it.babyId, DiaperType.WET.code)
    }

    val poopedMixedEvents = allEvents.switchMap {
        val repository = App.getRepository()

        repository.observePoopedMixedEvents(
                it.babyId,
                DiaperType.POOPED.code,
                DiaperType.MIXED.code
        )
    }

    /**
     * Only loadDates writes this, replacing the whole list on the main thread.
     */
    var dates = MutableLiveData<List<TrackingRecordsByDate>>()
        private set

    fun getProfileId(): Long {
        return profileId.value
                ?: throw IllegalArgumentException("Id wasn't set yet!")
    }

    fun loadDates(dates: List<Date>): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val repository = App.getRepository()
            // getProfileId throws inside this coroutine if readIntent has not set an id yet.
            val fetchedDates = repository.fetchDates(getProfileId(), dates)

            // LiveData.value may only be set on the main thread, so the result is handed back
            // there from the IO dispatcher.
            withContext(Dispatchers.Main) {
                this@BabyEventsViewModel.dates.value = fetchedDates
            }
        }
    }

    fun readIntent(intent: Intent) {
        if (intent.extras == null) {
            throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
        }

        // Bundle.getLong returns 0 when the key is missing, so a 0 id goes through unchecked.
        profileId.value = intent.extras!!.getLong("babyProfileId")
        // A missing flag reads as false.
        launchedFromWidget = intent.extras?.getBoolean("launchedFromWidget") ?: false
    }

}
