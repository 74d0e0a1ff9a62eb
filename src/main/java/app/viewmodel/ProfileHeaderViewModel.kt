/*
 * Tracks a baby profile from the id in the launching intent and rewrites its header in storage.
 * updateHeader loads the stored profile rather than the LiveData value, sets the header and saves
 * it back on the Default dispatcher.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.activities.Header
import app.oblanex.tracker.core.App
import app.tracker.model.BabyProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileHeaderViewModel : ViewModel() {

    private val profileId: MutableLiveData<Long> = MutableLiveData()

    val profileInfo: LiveData<BabyProfile> = profileId.switchMap { profileIdNotNull ->
        App.getInstance().getProfileLiveData(profileIdNotNull)
    }

    fun loadProfileIdFromIntent(intent: Intent) {
        val extras = intent.extras?: throw IllegalArgumentException("Impossible to start this fragment without having " +
                "babyProfile ID")
        // A missing key reads as 0 rather than failing.
        profileId.value = extras.getLong("babyProfileId")
    }

    fun updateHeader(header: Header) {
        viewModelScope.launch(Dispatchers.Default) {
            // profileId.value is read off the main thread; the first !! throws if called before
            // loadProfileIdFromIntent.
            val profileInStorage = App.getInstance().loadProfile(profileId.value!!)!!
            // The second !! on the line above throws if storage has no profile for that id.
            profileInStorage.header = header
            App.getInstance().saveProfile(profileInStorage)
        }
    }
}
