/*
 * Backs a screen that creates or edits one diaper record. readIntent fills the record-id and
 * profile-id inputs; recordData loads the stored record or creates a new one, and diaperValue
 * holds it as the copy the setters change before saveRecord writes it to the database. readIntent
 * has to run first, since both ids and the insert-or-update choice come only from it.
 */
package app.oblanex.tracker.activities

import android.content.Intent
import android.text.Editable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import ext.reassign
import kotlinx.coroutines.launch
import app.tracker.model.DiaperRecord
import app.tracker.model.DiaperType

class DiaperAddEditViewModel : ViewModel() {

    private val recordIdData = MutableLiveData<Long>()
    private val profileIdData = MutableLiveData<Long>()
    private var isEditing = false
    private var launchedFromWidget = false
    val isLaunchedFromWidget: Boolean
        get() = launchedFromWidget


    /**
     * Looks the profile up again whenever profileIdData gets a new id, and only while
     * profileRecord is observed.
     */
    val profileRecord = profileIdData.switchMap { profileId ->
        App.database.getProfileLiveData(profileId)
    }


    // A record id of 0 means a new record is created for the current profile
    val recordData: LiveData<DiaperRecord?> =
        recordIdData.switchMap { recordId ->
            liveData {
                // With id 0 the profile id must already be set, or the !! throws inside the
                // builder.
                val record = if (recordId == 0L) {
                    DiaperRecord.create(profileIdData.value!!)
                } else {
                    App.database.getDiaperRecord(recordId!!)
                }
                emit(record)
            }
        }

    /**
     * Each emission of recordData replaces this value, so edits made before a reload are lost.
     */
    val diaperValue = MediatorLiveData<DiaperRecord?>()

    init {
        diaperValue.addSource(recordData) { record ->
            diaperValue.value = record
        }
    }


    /**
     * Picks insert or update by the flag set in readIntent; if no record has loaded yet, the !!
     * throws inside the coroutine.
     */
    fun saveRecord() = viewModelScope.launch {
        if (isEditing) {
            App.database.updateDiaperRecord(diaperValue.value!!)
        } else {
            App.database.insertDiaperRecord(diaperValue.value!!)
        }
    }

    fun readIntent(intent: Intent) {

        // Bundle.getLong gives 0 for an absent key, so with extras present a missing id becomes 0
        // and leads to a new record.
        recordIdData.value = intent.extras?.getLong("keyExtraDiaperRecordId") ?: throw IllegalArgumentException("Record id must be provided")
        profileIdData.value = intent.extras?.getLong("babyProfileId") ?: throw IllegalArgumentException("Profile id must be provided")

        // Id 0 gives false, so saveRecord inserts; id 42 gives true, so it updates.
        isEditing = recordIdData.value == null || recordIdData.value != 0L
        launchedFromWidget = intent.extras?.getBoolean("launchedFromWidget") ?: false
    }

    fun setNotes(editable: Editable?) {
        // Changes the record in place without reassign, so observers get no new value for the
        // note.
        diaperValue.value?.comment = editable.toString()
    }

    fun updateDiaperValue(newDiaperValue: DiaperType) {
        // The safe call makes this a no-op while no record has loaded.
        diaperValue.value?.diaperType = newDiaperValue
        diaperValue.reassign()
    }

    fun updateTimestamp(timestamp: Long) {
        diaperValue.value?.timestamp = timestamp
        diaperValue.reassign()
    }


}
