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
import app.tracker.model.BottleRecord
import app.tracker.model.BottleType
import ext.reassign
import kotlinx.coroutines.launch

class BottleAddEditViewModel : ViewModel() {

    private val recordIdLive = MutableLiveData<Long>()
    private val profileIdLive = MutableLiveData<Long>()
    private var isExistingRecord = false

    /**
     * Data loaded for the current profile id
     */
    val profileBottles = profileIdLive.switchMap { id -> App.getRepository().getProfileById(id) }
    /**
     * Trigger for the current bottle record
     */
    val bottleRecordLive = recordIdLive.switchMap {
        liveData<BottleRecord?> {
            // A new record takes the bottle type and volume of the profile's latest record,
            // falling back to breast milk and 0 when there is none.
            if (it == 0L) {
                val profileId = profileIdLive.value!!
                val lastRecord = App.getRepository().getLatestBottleRecord(profileId)
                val bottleType = lastRecord?.bottleType ?: BottleType.BREAST_MILK
                val volume = lastRecord?.volume ?: 0F
                // profileIdLive must already hold a value here, or the !! fails.
                emit(BottleRecord.create(profileIdLive.value!!, bottleType, volume))
            } else {
                emit(App.getRepository().getBottleRecordById(it))
            }
        }
    }
    /**
     * Live bottle record for editing. Ui should observe this.
     */
    val bottleRecord = MediatorLiveData<BottleRecord?>()

    init {
        // Copies each loaded record into the editable holder that the setters change in place.
        bottleRecord.addSource(bottleRecordLive) { bottleRecord.value = it }
    }
    /**
     * Save or insert bottle record to DB.
     */
    fun saveBottle() = viewModelScope.launch {
        // Fails if called before a record has loaded.
        val record = bottleRecord.value!!
        if (isExistingRecord) App.getRepository().updateBottleRecord(record)
        else App.getRepository().insertBottleRecord(record)
    }

    /**
     * Load data from intent request. This should be a bottle id to load
     * an existing bottle or 0L to create a new one. Also need to pass profile id.
     * @param intent - intent the activity was started with
     */
    fun loadFromIntent(intent: Intent) {
        recordIdLive.value = intent.extras?.getLong("keyExtraBottleRecordId")
            ?: throw IllegalArgumentException("Record id must be provided")
        profileIdLive.value = intent.extras?.getLong("babyProfileId")
            ?: throw IllegalArgumentException("Profile id must be provided")
        // Any nonzero id marks an existing record, so saveBottle updates it; an id of 0 means a
        // new record to insert.
        isExistingRecord = recordIdLive.value == null || recordIdLive.value != 0L
    }

    fun setBottleValue(newBottleValue: BottleType) {
        bottleRecord.value?.bottleType = newBottleValue
        // Reassigning makes observers see the in-place change to the same record object.
        bottleRecord.reassign()
    }

    fun setNote(editable: Editable?) {
        // Changes the note in place without reassign, so observers are not notified of note edits.
        bottleRecord.value?.comment = editable.toString()
    }

    fun setDate(time: Long) {
        bottleRecord.value?.timestamp = time
        bottleRecord.reassign()
    }

    fun setVolume(volume: Float) {
        bottleRecord.value?.volume = volume
        bottleRecord.reassign()
    }
}
