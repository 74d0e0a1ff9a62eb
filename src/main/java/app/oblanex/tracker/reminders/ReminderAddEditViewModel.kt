/*
 * Backs the reminder add/edit screen. loadFromIntent feeds the alarm and tracking point ids into
 * two inputs. alarmRecordMap turns them into an AlarmRecord: a fresh one for id 0, otherwise one
 * loaded from App.settings with its times prepared. alarmRecord mirrors that same object for the
 * UI. The setters mutate it in place and call reassign, and toggleAlarm or saveAlarm hand it to
 * App.settings on viewModelScope.
 */
package app.oblanex.tracker.reminders

import android.content.Intent
import android.text.Editable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import ext.reassign
import kotlin.time.Duration.Companion.hours
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.tracker.model.AlarmRecord
import app.tracker.model.AlarmRecord.AlarmType
import app.tracker.model.TrackingPoint

/**
 * ViewModel for adding or editing an alarm reminder
 */
class ReminderAddEditViewModel : ViewModel() {
    /**
     * Source for the switchMap below. A value of 0 means a new record is created instead of
     * loaded.
     */
    private val alarmIdInput = MutableLiveData<Int?>()
    /**
     * Read only when the alarm id is 0, to pick the TrackingPointType of the new record.
     */
    private val profileIdInput = MutableLiveData<Int?>()
    /**
     * Set by loadFromIntent. It chooses addAlarm over updateAlarm in toggleAlarm.
     */
    private var isNewAlarm = false

    /**
     * AlarmRecord full model and data to display in ui
     */
    val alarmRecordMap: LiveData<AlarmRecord?> =
        alarmIdInput.switchMap {
            // Each new id replaces the previous block. For id 0 a new record built from the
            // profile type is emitted, and the block returns before any settings lookup.
            liveData {
                if (it == 0) {
                    val profileType = TrackingPoint.TrackingPointType.fromValue(profileIdInput.value!!)
                    val newAlarm = AlarmRecord.create(profileType)
                    emit(newAlarm)
                    return@liveData
                }
                // If no alarm is found nothing is emitted, so alarmRecord stays unset and the
                // getters below throw.
                val alarm = App.settings.getAlarm(it!!)
                alarm?.let { existingAlarm ->
                    when (existingAlarm.alarmType) {
                        // Stored times of -1 are replaced by defaultTime, and other stored times
                        // go through adjustTime. REPEAT prepares elapsedTime, WEEK prepares
                        // timestamp, and ONE_TIME only fills in a missing timestamp.
                        AlarmType.REPEAT -> {
                            existingAlarm.elapsedTime = if (existingAlarm.elapsedTime == -1L)
                                AlarmUtils.scheduler.defaultTime()
                            else AlarmUtils.scheduler.adjustTime(existingAlarm.elapsedTime)
                        }
                        AlarmType.WEEK -> {
                            existingAlarm.timestamp = if (existingAlarm.timestamp == -1L)
                                AlarmUtils.scheduler.defaultTime()
                            else AlarmUtils.scheduler.adjustTime(existingAlarm.timestamp)
                        }
                        AlarmType.ONE_TIME -> {
                            if (existingAlarm.timestamp == -1L) {
                                existingAlarm.timestamp = AlarmUtils.scheduler.defaultTime()
                            }
                        }
                    }
                    emit(existingAlarm)
                }
            }
        }

    /**
     * Holds the same instance emitted by alarmRecordMap, so in-place edits through the setters are
     * visible from both.
     */
    val alarmRecord = MediatorLiveData<AlarmRecord>().apply {
        // propagate all changes from input
        addSource(alarmRecordMap) { value = it }
    }

    /**
     * Throws IllegalArgumentException until a record has been emitted.
     */
    val days: Map<Int, Int>
        inline get() {
            return alarmRecord.value?.days
                ?: throw IllegalArgumentException("alarmRecord not yet set")
        }

    @ExperimentalTime
    val hourOfAlarm: Int
        /**
         * Uses integer division of triggerTime by 3,600,000 ms; for example, 27,000,000 gives 7.
         */
        inline get() {
            return alarmRecord.value?.let {
                (it.triggerTime / 1.hours.inWholeMilliseconds).toInt()
            } ?: throw IllegalArgumentException("alarmRecord not yet set")
        }

    /**
     * Needs alarmRecord to be set. It persists through addAlarm for a new record and updateAlarm
     * otherwise.
     */
    @ExperimentalTime
    fun toggleAlarm(): Job {
        return viewModelScope.launch {
            if (isNewAlarm) {
                App.settings.addAlarm(App.appContext, alarmRecord.value!!) // Will not be null
            } else {
                App.settings.updateAlarm(App.appContext, alarmRecord.value!!)
            }
        }
    }

    /**
     * Get extras from intent
     */
    fun loadFromIntent(intent: Intent) {
        // Bundle.getInt returns 0 for an absent key, so this throws only when the intent has no
        // extras at all.
        val alarmRecordId = intent.extras?.getInt("keyExtraAlarmRecordId")
            ?: throw IllegalArgumentException("Record id must be provided")
        alarmIdInput.value = alarmRecordId
        val trackingPointId = intent.extras?.getInt("keyExtraTrackingPointId")
            ?: throw IllegalArgumentException("Profile id must be provided")
        profileIdInput.value = trackingPointId

        // An id of 0, including one coming from a missing key, marks the record as new.
        isNewAlarm = alarmIdInput.value == null || alarmIdInput.value == 0
    }

    fun setDays(days: Map<Int, Int>) {
        // With no record loaded, the safe call skips the write and only reassign runs.
        alarmRecord.value?.days = days
        alarmRecord.reassign()
    }

    fun setTimeMillis(time: Long) {
        alarmRecord.value?.triggerTime = time
        alarmRecord.reassign()
    }

    private fun applyRepeatTime(time: Long) {
        alarmRecord.value?.elapsedTime = time
        alarmRecord.reassign()
    }

    private fun applyAlarmTime(time: Long) {
        alarmRecord.value?.timestamp = time
        alarmRecord.reassign()
    }

    fun setAlarmType(alarmType: AlarmType) {
        alarmRecord.value?.alarmType = alarmType
        alarmRecord.reassign()
    }

    fun setLabel(editable: Editable?) {
        // Unlike the other setters, this does not call reassign; the label is only written into
        // the record.
        alarmRecord.value?.comment = editable.toString()
    }

    fun saveAlarm(): Job {
        return viewModelScope.launch {
            // alarmRecordMap.value is the instance edited through alarmRecord, so the changes made
            // by the setters are included.
            App.settings.saveAlarm(App.appContext, alarmRecordMap.value!!) // Will not be null
        }

    }

    /**
     * REPEAT times go to elapsedTime, while ONE_TIME and WEEK times go to timestamp, matching the
     * fields prepared in alarmRecordMap.
     */
    fun applyTimeForType(timeMillis: Long) {
        when (alarmRecord.value?.alarmType
            ?: throw IllegalArgumentException("alarmRecord not yet set")) {
            AlarmType.REPEAT -> {
                applyRepeatTime(timeMillis)
            }
            AlarmType.ONE_TIME, AlarmType.WEEK -> {
                applyAlarmTime(timeMillis)
            }
        }
    }
}
