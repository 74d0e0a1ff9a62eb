package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.tracker.model.BabyProfile
import kotlinx.coroutines.launch

class BabyProfileViewModel : ViewModel() {
    val profiles = App.dao.getProfiles()

    fun deleteProfile(
        babyProfile: BabyProfile,
    ) = viewModelScope.launch {
        // Runs in viewModelScope, so the deletion is cancelled if the ViewModel is cleared before it
        // finishes.
        App.dao.deleteBabyProfile(babyProfile)
    }

    fun updateProfile(
        babyProfile: BabyProfile,
        color: Int,
    ) = viewModelScope.launch {
        // Changes the passed object itself, so callers holding it see the new colour even before
        // the update is stored.
        babyProfile.color = color
        App.dao.updateProfile(babyProfile)
    }
}
