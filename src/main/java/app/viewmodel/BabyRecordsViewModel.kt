/*
 * Lists the height records of the baby profile named by the launching intent, and deletes or
 * restores single records. Setting the id in handleIntent starts the chain: babyProfile follows
 * the id and records follow the profile. Each switchMap drops the old database source when its
 * input changes. reloadProfile pushes the current id through that chain again.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.tracker.model.BabyProfile
import app.tracker.model.HeightRecord
import app.tracker.model.TimedRecord
import ext.reassign
import kotlinx.coroutines.launch
import java.io.File

class BabyRecordsViewModel : ViewModel() {

    private var babyProfileId = MutableLiveData<Long>()

    fun getBabyProfileId(): Long {
        return babyProfileId.value ?: throw IllegalArgumentException("Id wasn't set yet!")
    }

    val babyProfile: LiveData<BabyProfile> = babyProfileId.switchMap { profileId -> App.database.babyProfileLiveData(profileId) }

    val records: LiveData<List<HeightRecord>> = babyProfile.switchMap { profile -> App.database.getHeights(profile.babyId) }

    fun deleteRecord(record: HeightRecord) = viewModelScope.launch {
        App.database.deleteHeightRecord(record = record)
        // After the row is gone, the photo file at the record's URI path is removed if it is still
        // on disk.
        File(record.photoUri.path!!).apply {
            if (exists()) {
                delete()
            }
        }
    }

    /**
     * Puts a deleted record back (the diary's undo).
     */
    fun restoreRecord(record: HeightRecord) = viewModelScope.launch {
        App.database.insertHeightRecord(record = record)
    }

    fun reloadProfile() {
        // Setting the same id again makes the profile and record sources load anew.
        babyProfileId.reassign()
    }

    fun handleIntent(intent: Intent) {
        // A missing babyProfileId key yields 0 from getLong, so only an intent without extras
        // reaches the exception.
        babyProfileId.value = intent.extras?.getLong("babyProfileId") ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
    }
}
