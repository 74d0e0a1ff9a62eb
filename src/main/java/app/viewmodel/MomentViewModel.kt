/*
 * Backs a moment edit screen. loadFromIntent sets the profile id and then the moment id, and
 * setting the moment id fills the name, timestamp and photo LiveData, either from the stored
 * moment or with an empty one. saveMoment builds a Moment from those fields, updates it when its
 * id is positive and inserts it otherwise.
 */
package app.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.tracker.model.Moment
import app.ui.ext.observable
import kotlinx.coroutines.launch

class MomentViewModel : ViewModel() {
    private var profileId = MutableLiveData<Long>()

    /**
     * The profile is queried again each time profileId receives a new value.
     */
    val momentsByProfile = profileId.switchMap { id -> App.dao.getProfileLiveData(id) }

    // Changing the id loads the stored moment, or starts an empty one for ids <= 0
    private var momentId: Long by observable(0L) { id ->
        viewModelScope.launch {
            if (id <= 0L) {
                // Reads profileId, so profileId must be set before momentId, which loadFromIntent
                // does.
                populate(Moment(name = "", profileId = profileId.value!!, timestamp = 0L))
            } else {
                val moment = App.dao.getMoment(id)
                populate(moment!!)
            }
        }
    }

    val nameData = MutableLiveData<String>()
    val timestampData = MutableLiveData<Long>()
    val photoUriData = MutableLiveData<Uri>()

    private fun populate(entry: Moment) {
        nameData.value = entry.name
        timestampData.value = entry.timestamp
        photoUriData.value = entry.photoUri
    }

    fun saveMoment() = viewModelScope.launch {
        val moment = Moment(
            momentId,
            nameData.value!!,
            profileId.value!!,
            timestampData.value!!,
            photoUriData.value!!,
        )
        if (moment.momentId > 0) {
            App.dao.updateMoment(moment)
        } else {
            App.dao.insertMoment(moment)
        }
    }

    fun loadFromIntent(intent: Intent) {
        // Bundle.getLong returns 0 for a missing key, so the exception is thrown only when the
        // intent has no extras at all. A missing moment id therefore becomes 0 and starts a new,
        // empty moment.
        this.profileId.value = intent.extras?.getLong("babyProfileId")
            ?: throw IllegalArgumentException("Profile id must be provided")
        this.momentId = intent.extras?.getLong("keyExtraMomentId")
            ?: throw IllegalArgumentException("Record id must be provided")
    }
}
