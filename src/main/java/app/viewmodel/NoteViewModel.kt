/*
 * Edits one note. handleIntent picks the profile and the note id, assigning noteId fills noteTitle
 * and noteDate, and saveNote writes them back. That assignment launches a coroutine that either
 * clears the fields for a new note or copies them from the stored note. saveNote therefore needs
 * that load finished, or the fields set by the screen, before it runs.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.PrefsManager
import app.tracker.model.BabyProfile
import app.tracker.model.Note
import app.ui.ext.observable
import kotlinx.coroutines.launch
import java.util.Date

class NoteViewModel : ViewModel() {

    private var babyProfileId = MutableLiveData<Long>()

    val babyProfile: LiveData<BabyProfile> = babyProfileId.switchMap { id -> App.database.babyProfileLiveData(id) }

    // Loads the note (or resets the fields for a new one) whenever the id changes
    private var noteId: Long by observable(0L) { newId ->
        viewModelScope.launch {
            // An id of zero or below means a new note, so it starts with an empty title dated now.
            if (newId <= 0) {
                noteTitle.value = ""
                noteDate.value = Date().time
            } else {
                // A positive id with no stored note throws IllegalStateException here.
                val note = checkNotNull(App.database.getNoteById(noteId = newId)) { "Note with id=$newId not found" }
                noteTitle.value = note.text
                noteDate.value = note.timestamp
            }
        }
    }

    val noteDate = MutableLiveData<Long>()

    val noteTitle = MutableLiveData<String>()

    fun saveNote() = viewModelScope.launch {
        val note = Note(
            id = noteId,
            text = noteTitle.value!!,
            timestamp = noteDate.value!!
        )

        // The id decides between the two writes: 0 inserts a new row, while 7 updates note 7.
        if (note.noteId > 0) {
            App.database.updateNote(note = note)
        } else {
            App.database.insertNote(note = note)
        }
    }

    fun handleIntent(intent: Intent) {
        // The last used profile is taken only when the intent has no extras. With extras but no
        // note key, getLong gives 0, which opens an empty note.
        babyProfileId.value = intent.extras?.getLong("babyProfileId") ?: PrefsManager.getLastUsedProfileId()
        noteId = intent.extras?.getLong("keyExtraNoteId") ?: 0
    }
}
