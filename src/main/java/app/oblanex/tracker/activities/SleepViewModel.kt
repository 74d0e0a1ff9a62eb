package app.oblanex.tracker.activities

import android.content.Intent
import android.text.Editable
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.oblanex.tracker.services.ServiceTimer
import enums.SleepPeriod
import app.tracker.model.SleepRecord
import ext.reassign
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SleepViewModel : ViewModel() {

    private val recordId = MutableLiveData<Long>()
    private val profileId = MutableLiveData<Long>()
    private var editing : Boolean = false

    //Observes the database for the current profile
    val latestRecord = profileId.switchMap {
        App.repository.observeByProfileId(it)
    }

    //Loads the record by id, creates one from the running timer (-1) or a new one using the period of the latest record (0)
    val recordById = recordId.switchMap {
        liveData {
            // An id of -1 builds the record from the running sleep timer. An id of 0 creates a
            // blank record, and any other id loads the stored one.
            if (it == -1L) {
                emit(SleepRecord.createFromTimer(profileId.value!!))
            }
            else if (it == 0L) {
                // A new record repeats the sleep period of the profile's latest record. It falls
                // back to DAY when the profile has none.
                val latestPeriod = App.repository.getLatestSleepRecord(profileId.value!!)?.sleepPeriod ?: SleepPeriod.DAY
                emit(SleepRecord.create(profileId.value!!, latestPeriod))
            }
            else {
                emit(App.repository.getSleepRecordById(it!!))
            }
        }
    }


    //Current record binding
    val record = MediatorLiveData<SleepRecord>().apply {
        // The loaded record is copied into this mutable binding. The setters change it in place
        // and then call reassign so observers see the change.
        addSource(recordById) {
            this.value = it
        }
    }


    var launchedFromWidget: Boolean = false
        private set


    fun stopSleepTimer() {
        // The timer service is stopped only when the record was created from the timer, which is
        // the -1 id.
        if(recordId.value != null && recordId.value == -1L) {
            ServiceTimer.removeCurrentTimer()
        }
    }

    /**
     * Save current record - perform insert or update ops
     */
    fun saveRecord(): Job {
        // This throws inside the coroutine if the record has not been loaded yet, because
        // record.value is still null.
        return viewModelScope.launch {
            // Only positive ids count as editing. Timer records (-1) and new records (0) are
            // inserted.
            if (editing){
                App.repository.updateSleepRecord(record.value!!)
            }
            else {
                App.repository.insertSleepRecord(record.value!!)
            }
        }
    }

    /**
     * Public method to deserialize intend and prepare viewmodel for application
     */
    fun readIntent(intent: Intent) {
        //read record id
        recordId.value = intent.extras?.getLong("keyExtraSleepRecordId")
            ?: throw IllegalArgumentException("Record id must be provided")

        //read profile id
        profileId.value = intent.extras?.getLong("babyProfileId")
            ?: throw IllegalArgumentException("Profile id must be provided")

        //set editing flag
        editing = recordId.value!! > 0L

        //read widget related flags
        launchedFromWidget = intent.extras?.getBoolean("launchedFromWidget") ?: false
    }

    /**
     * Updates the notes of the current record from the edited text
     */
    fun setNotes(editable: Editable?) {
        // This does not call reassign, so observers are not told when the notes change.
        record.value?.comment = editable.toString()
    }

    /**
     * Changing the period reassigns the record so that bound views refresh.
     */
    fun setSleepPeriod(newSleepPeriod: SleepPeriod) {
        record.value?.sleepPeriod = newSleepPeriod
        record.reassign()
    }

    fun setStartTime(value: Long) {
        record.value?.startTime = value
        record.reassign()
    }

    fun setEndTime(value: Long) {
        record.value?.endTime = value
        record.reassign()
    }
}
