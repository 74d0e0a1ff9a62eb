/*
 * Backs the breastfeeding recording screen. loadExtras pushes a record id and a profile id into
 * LiveData, and the record id decides how the first BreastfeedingRecord is built: restored from
 * preferences, built from history, started new or loaded from the repository. recordMediator takes
 * that record as its value, and the setters change it in place and then call reassign.
 * startTimerLoop reads the stored per-side interval lists every 250 ms and writes their totals
 * into the record. launchSyncLoop saves the record to the repository. loadExtras must run first,
 * because the other calls read profileId.value with !! or through getProfileId.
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
import app.oblanex.tracker.managers.PrefsManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import enums.BreastSide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.tracker.model.BreastfeedingRecord
import ext.reassign
import ext.toSeconds

class RecordBreastFeedingViewModel : ViewModel() {
    /**
     * Set in loadExtras when the record id is above zero; it makes launchSyncLoop call
     * updateRecord instead of insertRecord.
     */
    private var existingRecord = false
    private var launchedFromWidget = false

    private val recordId = MutableLiveData<Long>()
    private val profileId = MutableLiveData<Long>()

    /**
     * switchMap drops the old repository subscription and subscribes again each time profileId
     * gets a new value.
     */
    private val recordLiveData =
        profileId.switchMap { profileIdProvided ->
            App.trackerRepository.observeBabyProfile(profileIdProvided)
        }

    private val initRecordLiveData = recordId.switchMap { id ->
        liveData {
            // Ids above zero are repository keys; 0L, -1L and -11L are codes for building a record
            // that is not yet stored. The three coded branches read profileId.value with !!, so
            // they need a profile id to be set.
            when (id) {
                -11L -> {
                    // currentSide only feeds the log line here; restoreFromPreferences receives
                    // just the profile id.
                    val currentSide = PrefsManager.getCurrentBreastfeedingSide(profileId.value!!)
                    FirebaseCrashlytics.getInstance()
                        .log("initRecord creation id = -11L and Breast Side is - $currentSide and Baby Profile Id ${profileId.value}")
                    emit(
                        BreastfeedingRecord.restoreFromPreferences(profileId.value!!)
                    )
                }
                -1L -> {
                    val currentSide = PrefsManager.getCurrentBreastfeedingSide(profileId.value!!)
                    FirebaseCrashlytics.getInstance()
                        .log("initRecord creation id = -1L and Breast Side is - $currentSide and Baby Profile Id ${profileId.value}")
                    emit(
                        BreastfeedingRecord.createFromHistory(
                            profileId.value!!,
                            currentSide
                        )
                    )
                }
                0L -> {
                    FirebaseCrashlytics.getInstance().log("initRecord creation id = 0L")
                    emit(BreastfeedingRecord.startNew(profileId.value!!))
                }
                else -> {
                    FirebaseCrashlytics.getInstance().log("initRecord creation id = load from repo")
                    val trackerRepository = App.trackerRepository
                    emit(trackerRepository.getRecord(id))
                }
            }
        }
    }

    private val recordMediator = MediatorLiveData<BreastfeedingRecord>().apply {
        // Each record emitted by initRecordLiveData becomes the mediator's value, and the setters
        // below then change that same object in place.
        addSource(initRecordLiveData) {
            value = it
        }
    }

    // Sums (end - start) of every interval; an end of -1 means the interval is still running.
    private fun computeTotalDuration(durations: List<Pair<Long, Long>>): Long {
        // Example: intervals (1000, 4000) and (5000, 7000) sum to 5000 ms; the total is cut to
        // whole seconds and stays in ms, as setLeftTime/setRightTime take it. An empty list gives 0.
        var total = 0L
        if (durations.isNotEmpty()) {
            durations.forEach { entry: Pair<Long, Long> ->
                val endTime =
                    if (entry.second == -1L) System.currentTimeMillis() else entry.second
                total += endTime - entry.first
            }
        }
        total = total.toSeconds() * 1000
        return total
    }

    /**
     * Sets the default breast and time values for the recently create breastfeeding session
     * based on passed recordId.
     */
    fun initDefaultSides() {
        // A null record id compares false, so only -1L and -11L reset anything; for every other
        // id, prefs stay as they are.
        if (recordId.value?.equals(-1L) == true || recordId.value?.equals(-11L) == true) {
            PrefsManager.setCurrentBreastfeedingSide(profileId.value!!, BreastSide.NONE)
            PrefsManager.saveListOfDurations(
                profileId.value!!,
                BreastSide.LEFT,
                ArrayList()
            )
            PrefsManager.saveListOfDurations(
                profileId.value!!,
                BreastSide.RIGHT,
                ArrayList()
            )
            PrefsManager.saveListOfDurations(
                profileId.value!!,
                BreastSide.NONE,
                ArrayList()
            )
        }
    }

    fun getRecordLiveData() = recordLiveData

    fun getProfileId(): Long {
        // Throws while loadExtras has not set the profile id yet.
        return profileId.value ?: throw IllegalArgumentException("Id wasn't set yet!")
    }

    fun getRecordMediator() = recordMediator
    fun getInitRecordLiveData() = initRecordLiveData
    fun isLaunchedFromWidget() = launchedFromWidget

    /**
     * Each call starts one coroutine that does one repository write. It throws through !! if the
     * mediator holds no record yet.
     */
    fun launchSyncLoop() =
        viewModelScope.launch {
            if (existingRecord) {
                App.trackerRepository.updateRecord(recordMediator.value!!)
            } else {
                App.trackerRepository.insertRecord(recordMediator.value!!)
            }
        }

    fun loadExtras(intent: Intent) {
        // Bundle.getLong returns 0 for an absent key. So when the intent has extras, a missing id
        // lands in the 0L branch, and the throw runs only when extras is null.
        recordId.value =
            intent.extras?.getLong("keyExtraBreastFeedingRecordId")
                ?: throw IllegalArgumentException("Record id must be provided")
        profileId.value =
            intent.extras?.getLong("babyProfileId")
                ?: throw IllegalArgumentException("Profile id must be provided")
        // Ids of 0, -1 and -11 all count as new records and are inserted.
        existingRecord = recordId.value!! > 0
        launchedFromWidget =
            intent.extras?.getBoolean("launchedFromWidget") ?: false
    }

    fun setNotes(notes: Editable?) {
        // Unlike the setters below, this one changes the comment without calling reassign. It does
        // nothing while the mediator holds no record.
        recordMediator.value?.comment = notes.toString()
    }

    /**
     * When the mediator holds no record, the assignment is skipped through the safe call, but
     * reassign still runs.
     */
    fun setLeftTime(time: Long) {
        recordMediator.value?.leftDuration = time
        recordMediator.reassign()
    }

    fun setRightTime(time: Long) {
        recordMediator.value?.rightDuration = time
        recordMediator.reassign()
    }

    fun setBreastTime(time: Long) {
        recordMediator.value?.endTime = time
        recordMediator.reassign()
    }

    fun setBreastSide(newBreastSide: BreastSide) {
        recordMediator.value?.lastSide = newBreastSide
        recordMediator.reassign()
    }


    /**
     * The loop waits on IO and moves each tick to Main, because the setters change mediator state.
     * Recomputing every 250 ms lets a running interval (end -1) grow on screen. It stops when
     * viewModelScope or the returned Job is cancelled.
     */
    fun startTimerLoop() = viewModelScope.launch(Dispatchers.IO) {
        while (isActive) {
            withContext(Dispatchers.Main) {
                // If the profile id is unset, getProfileId throws inside the coroutine.
                val id = getProfileId()
                val leftDurations = PrefsManager.getListOfDurations(
                    id,
                    BreastSide.LEFT
                ) ?: ArrayList()
                setLeftTime(
                    computeTotalDuration(
                        leftDurations,
                    )
                )
                val rightDurations = PrefsManager.getListOfDurations(
                    id,
                    BreastSide.RIGHT
                ) ?: ArrayList()
                setRightTime(
                    computeTotalDuration(
                        rightDurations

                    )
                )
            }
            delay(250)
        }
    }
}
