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
import app.tracker.model.WeightRecord
import ext.reassign
import kotlinx.coroutines.launch

class WeightAddEditViewModel : ViewModel() {

    private val recordIdLive = MutableLiveData<Long>()
    private val profileIdLive = MutableLiveData<Long>()
    private var isExistingRecord = false
    private var launchedFromWidget = false

    /**
     * Data loaded for the current profile id
     */
    val profileWeights = profileIdLive.switchMap { id -> App.getRepository().getProfileById(id) }
    /**
     * Trigger for the current weight record
     */
    val recordLive = recordIdLive.switchMap {
        liveData<WeightRecord?> {
            val profileId = profileIdLive.value!!
            val lastRecord = App.getRepository().getLatestWeightRecord(profileId)
            val volume = lastRecord?.weightValue ?: 0F
            // An id of 0 builds a new record for the profile, prefilled with the latest recorded
            // weight, or 0 when the profile has none.
            if (it == 0L) emit(WeightRecord.create(profileId, volume))
            else emit(App.getRepository().getWeightRecordById(it))
        }
    }
    /**
     * Live weight record for editing. Ui should observe this.
     */
    val weightRecord = MediatorLiveData<WeightRecord?>()

    init {
        // Copies each loaded record into the editable holder so the setters can change it without
        // touching the loaded source.
        weightRecord.addSource(recordLive) { weightRecord.value = it }
    }
    /**
     * Save or insert weight record to DB.
     */
    fun saveWeight() = viewModelScope.launch {
        // Fails if called before a record has loaded.
        val record = weightRecord.value!!
        if (isExistingRecord) App.getRepository().updateWeightRecord(record)
        else App.getRepository().insertWeightRecord(record)
    }

    /**
     * Load data from intent request. This should be a weight record id to load
     * an existing record or 0L to create a new one. Also need to pass profile id.
     * @param intent - intent the activity was started with
     */
    fun loadFromIntent(intent: Intent) {
        // The record id has to be set before the profile id only if nothing reads profileIdLive
        // inside recordLive before it is set; recordLive reads it with !!, so profileIdLive must
        // hold a value by the time that block runs.
        recordIdLive.value = intent.extras?.getLong("keyExtraWeighRecordId")
            ?: throw IllegalArgumentException("Record id must be provided")
        profileIdLive.value = intent.extras?.getLong("babyProfileId")
            ?: throw IllegalArgumentException("Profile id must be provided")
        // Any nonzero id marks an existing record, so saveWeight updates it; an id of 0 means a
        // new record that is inserted.
        isExistingRecord = recordIdLive.value == null || recordIdLive.value != 0L
        launchedFromWidget = intent.extras?.getBoolean("launchedFromWidget") ?: false
    }

    fun setNote(editable: Editable?) {
        // Changes the note in place without reassign, so observers are not notified of note edits.
        weightRecord.value?.comment = editable.toString()
    }

    fun setDate(time: Long) {
        weightRecord.value?.timestamp = time
        // Reassigning makes observers see the in-place change to the same record object.
        weightRecord.reassign()
    }

    fun setWeightValue(value: Float) {
        weightRecord.value?.weight = value
        weightRecord.reassign()
    }

    fun isLaunchedFromWidget() = launchedFromWidget
}
