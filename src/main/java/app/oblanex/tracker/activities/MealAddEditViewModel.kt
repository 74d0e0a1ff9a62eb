/*
 * Backs a screen that creates or edits one meal record. readIntent fills the record-id and
 * profile-id inputs, with fallbacks when the intent has no extras; recordData loads the stored
 * record or creates a new one for the profile, and mealValue holds it as the copy the setters
 * change. saveRecord then inserts or updates that copy depending on the id read earlier, so
 * readIntent has to run before saving.
 */
package app.oblanex.tracker.activities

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
import app.oblanex.tracker.managers.PrefsManager
import ext.reassign
import kotlinx.coroutines.launch
import app.tracker.model.MealRecord

class MealAddEditViewModel : ViewModel() {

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
    val recordData: LiveData<MealRecord?> = recordIdData.switchMap { recordId ->
        liveData {
            // A new record needs the profile id already set, or the !! throws inside the builder.
            val record = if (recordId == 0L) {
                MealRecord.create(profileIdData.value!!)
            } else {
                App.database.getMealRecord(recordId!!)
            }
            emit(record)
        }
    }

    /**
     * Mirrors each emission of recordData, so a reload replaces any unsaved edits.
     */
    val mealValue = MediatorLiveData<MealRecord?>()

    init {
        mealValue.addSource(recordData) { lastMeal ->
            mealValue.value = lastMeal
        }
    }


    /**
     * If no record has loaded yet, the !! throws inside the launched coroutine.
     */
    fun saveRecord() = viewModelScope.launch {
        if (isEditing) {
            App.database.updateMealRecord(mealValue.value!!)
        } else {
            App.database.insertMealRecord(mealValue.value!!)
        }
    }

    fun readIntent(intent: Intent) {
        // With no extras the id falls back to 0, so the screen opens on a new record; with extras,
        // getLong also gives 0 for an absent key.
        recordIdData.value = intent.extras?.getLong("keyExtraMealRecordId") ?: 0L
        // Without extras the profile falls back to the last used one stored in PrefsManager.
        profileIdData.value = intent.extras?.getLong("babyProfileId") ?: PrefsManager.lastUsedProfileId

        // Id 0 gives false and saveRecord inserts; id 42 gives true and it updates.
        isEditing = recordIdData.value == null || recordIdData.value != 0L
        launchedFromWidget = intent.extras?.getBoolean("launchedFromWidget") ?: false
    }

    fun setNotes(editable: Editable?) {
        // Changes the record in place without reassign, so observers get no new value for the
        // note.
        mealValue.value?.comment = editable.toString()
    }

    /**
     * Each numeric setter writes one field of the loaded record and then calls reassign; while
     * mealValue holds null the safe call skips the write.
     */
    fun updateCalories(value: Float) {
        mealValue.value?.dairyValue = value
        mealValue.reassign()
    }

    fun updateProtein(value: Float) {
        mealValue.value?.fruitValue = value
        mealValue.reassign()
    }

    fun updateFat(value: Float) {
        mealValue.value?.grainsValue = value
        mealValue.reassign()
    }

    fun updateCarbs(value: Float) {
        mealValue.value?.meatProteinValue = value
        mealValue.reassign()
    }

    fun updateQuantity(value: Float) {
        mealValue.value?.otherValue = value
        mealValue.reassign()
    }

    fun updateTime(time: Long) {
        mealValue.value?.timestamp = time
        mealValue.reassign()
    }

    fun updateWeight(value: Float) {
        mealValue.value?.vegetablesValue = value
        mealValue.reassign()
    }


}
