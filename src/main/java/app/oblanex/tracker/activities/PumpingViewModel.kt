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
import app.oblanex.tracker.managers.PrefsManager
import enums.BreastSide
import app.tracker.model.PumpingRecord
import ext.reassign
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PumpingViewModel : ViewModel() {

    private val recordId = MutableLiveData<Long>()
    private val profileId = MutableLiveData<Long>()
    private var editing : Boolean = false

    //Observes the database for the current profile
    val latestRecord = profileId.switchMap {
        App.repository.observeBabyProfile(it)
    }

    //Loads the record by id, or creates a new one using the breast side of the latest record
    val recordById = recordId.switchMap {
        liveData {
            if (it == 0L) {
                // A new record takes the side of this profile's latest pumping record, or NONE
                // when the profile has no records yet.
                val latestPeriod = App.repository.getLatestPumpingRecord(profileId.value!!)?.lastSide ?: BreastSide.NONE
                emit(PumpingRecord.create(profileId.value!!, latestPeriod))
            }
            else {
                emit(App.repository.getPumpingRecordById(it!!))
            }
        }
    }


    //Current record binding
    val record = MediatorLiveData<PumpingRecord>().apply {
        // The loaded record is copied into this mutable binding. The setters change it in place
        // and then call reassign so observers see the change.
        addSource(recordById) {
            this.value = it
        }
    }


    /**
     * This is written only by readIntent. A missing extra leaves it false.
     */
    var launchedFromWidget: Boolean = false
        private set

    /**
     * Save current record - perform insert or update ops
     */
    fun saveRecord(): Job {
        // This throws inside the coroutine if the record has not been loaded yet, because
        // record.value is still null.
        return viewModelScope.launch {
            // The editing flag comes from readIntent. A record id of 0 gives an insert.
            if (editing){
                App.repository.updatePumpingRecord(record.value!!)
            }
            else {
                App.repository.insertPumpingRecord(record.value!!)
            }
        }
    }

    /**
     * Public method to deserialize intend and prepare viewmodel for application
     */
    fun readIntent(intent: Intent) {
        //read record id
        recordId.value = intent.extras?.getLong("keyExtraPumpingRecordId")
            ?: 0L

        //read profile id
        profileId.value = intent.extras?.getLong("babyProfileId") ?: PrefsManager.lastUsedProfileId

        //set editing flag
        editing = recordId.value == null || recordId.value != 0L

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

    fun setStartTime(value: Long) {
        record.value?.timestamp = value
        record.reassign()
    }

    fun setLeftAmount(value : Float) {
        // Entering an amount also marks that breast as the last side used, so the next new record
        // starts from it.
        setBreastSide(BreastSide.LEFT)
        record.value?.volumeLeft = value
        record.reassign()
    }

    fun setRightAmount(value: Float ) {
        setBreastSide(BreastSide.RIGHT)
        record.value?.volumeRight = value
        record.reassign()
    }

    private fun setBreastSide(value: BreastSide){
        record.value?.lastSide = value
        record.reassign()
    }
}
