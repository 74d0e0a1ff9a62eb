/*
 * Exposes a baby profile, chosen by an id from the launch intent, and the notes list, and writes
 * or deletes notes through the repository in coroutines tied to the ViewModel's lifetime.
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
import app.tracker.model.Note
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resources.ColorRes

class NoteViewModel2 : ViewModel() {

    private val babyProfileId: MutableLiveData<Long> = MutableLiveData()
    val babyProfile: LiveData<BabyProfile> = babyProfileId.switchMap { App.repository.observeBabyProfile(it) }
    /**
     * Throws NullPointerException if loadFromIntent has not set the id.
     */
    fun getBabyProfileId(): Long = babyProfileId.value!!

    /**
     * The profile value is ignored; it only delays loading notes until a profile has been emitted.
     */
    val notes = babyProfile.switchMap { App.repository.observeNotes() }

    fun loadFromIntent(intent: Intent) {
        babyProfileId.value = intent.extras?.getLong("babyProfileId")
                ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
    }

    fun getProfileColor(): Int {
        // Falls back to the default color while the profile is not loaded yet.
        return babyProfile.value?.color ?: App.instance.getColor(ColorRes.defaultColor)
    }

    fun updateNote(note: Note): Job = viewModelScope.launch {
        App.repository.insertNote(note)
    }

    fun deleteNote(note: Note): Job = viewModelScope.launch {
        App.repository.deleteNote(note)
    }

}
