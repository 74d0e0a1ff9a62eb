/*
 * Loads one head record for a profile, lets the screen edit it, and saves it back.
 * readIntentExtras sets the record and profile ids, which drive the profile and record switchMaps.
 * record feeds recordLive, the object the setters edit in place. An id of 0 builds a new record
 * prefilled from the profile's last value, and any other id loads the stored one. saveHeadRecord
 * then inserts or updates to match.
 */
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
import app.tracker.model.HeadRecord
import ext.reassign
import kotlinx.coroutines.launch

class HeadRecordViewModel : ViewModel() {

    private val recordId = MutableLiveData<Long>()
    private val profileId = MutableLiveData<Long>()
    private var hasRecord = false

    var launchedFromWidget = false
        private set

    val profile = profileId.switchMap { id ->
        App.repository.profileLive(id)
    }

    val record = recordId.switchMap { recordId ->
        liveData {
            // Needs profileId to be set by the time this block runs, or the assertion throws.
            val profileId = profileId.value!!
            val previousRecord = App.repository.getHeadRecordForProfile(profileId)
            // With no earlier record the new one starts at 0f; an earlier value of 42.5 prefills
            // 42.5.
            val previousHeight = previousRecord?.value ?: 0f

            // Id 0 means a new record, prefilled with the profile's last value
            if (recordId == 0L) {
                emit(HeadRecord.create(profileId, previousHeight))
            } else {
                emit(App.repository.getHeadRecordById(recordId))
            }
        }
    }

    val recordLive = MediatorLiveData<HeadRecord?>().apply {
        addSource(record) { value = it }
    }

    fun saveHeadRecord() = viewModelScope.launch {
        if (hasRecord) {
            // Both branches need record to have emitted into recordLive, or the assertion throws.
            App.repository.updateHeadRecord(recordLive.value!!)
        } else {
            App.repository.insertHeadRecord(recordLive.value!!)
        }
    }

    /**
     * In order for [record] to be automatically updated the ids must be assigned again
     */
    fun readIntentExtras(intent: Intent) {
        recordId.value = intent.extras?.getLong("keyExtraHeadRecordId")
            ?: throw IllegalArgumentException("Record id must be provided")
        profileId.value = intent.extras?.getLong("babyProfileId")
            ?: throw IllegalArgumentException("Profile id must be provided")
        // Id 7 gives true and an update on save; id 0 gives false and an insert.
        hasRecord = (recordId.value ?: 1) != 0L

        launchedFromWidget = intent.extras?.getBoolean("launchedFromWidget") ?: false
    }

    fun setDescription(editable: Editable?) {
        recordLive.value?.comment = editable.toString()
    }

    fun setHeadValue(float: Float) {
        recordLive.value?.headSize = float
        recordLive.reassign()
    }

    fun setHeadId(longValue: Long) {
        recordLive.value?.timestamp = longValue
        recordLive.reassign()
    }
}
