/*
 * Shows notes as cards in a RecyclerView and filters them by text. setNotes keeps a full copy in
 * notes and submits it for display. The filter searches that copy and submits the matching subset,
 * so the shown list can shrink while notes stays complete. Clicking a card passes its note to the
 * constructor callback.
 */
package app.viewmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.managers.LanguageDialog
import app.oblanex.tracker.managers.TimeFormatter
import app.tracker.binding.CardBinding
import app.tracker.model.Note

class NotesAdapter(private val itemClickListener: (text: Note) -> Unit) :
    ListAdapter<Note, NotesAdapter.NoteViewHolder>(Note.diffCallback), Filterable {

    /**
     * The unfiltered source that filtering searches; setNotes replaces its contents.
     */
    val notes = mutableListOf<Note>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val binding = CardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoteViewHolder(parent.context, binding)
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        bindNote(holder, position)
    }

    private fun bindNote(holder: NoteViewHolder, position: Int) {
        val cur = getItem(position)
        holder.bindNoteData(cur)
    }

    /**
     * A null argument empties both the copy and the displayed list.
     */
    fun setNotes(notes: List<Note>?) {
        this.notes.clear()
        this.notes.addAll(notes ?: listOf())
        submitList(notes)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val tagList = mutableListOf<Note>()
                // A blank query, such as spaces only, returns every note.
                if (charSequence.isBlank()) {
                    tagList.addAll(notes)
                } else {
                    // The query and the note text are lowercased with the same locale, so "Milk"
                    // matches a note containing "milk". Only the query is trimmed.
                    val filter = charSequence.toString().lowercase(LanguageDialog.currentLocale).trim()
                    for (note in notes) {
                        if (note.text.lowercase(LanguageDialog.currentLocale).contains(filter))
                            tagList.add(note)
                    }
                }
                val filterResults = Filter.FilterResults()
                filterResults.values = tagList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults?) {
                // The result replaces the displayed list but leaves notes unchanged.
                submitList(filterResults?.values as List<Note>?)
            }
        }
    }

    inner class NoteViewHolder(private val context: Context, private val binding: CardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindNoteData(note: Note) {
            binding.textTwo.text = TimeFormatter.formatMillisWithPattern(
                note.timestamp,
                "jjmmdMMMyyy")
            binding.textOne.text = note.text
            // The listener is set again on every bind, so a recycled card reports its current
            // note.
            binding.root.setOnClickListener { itemClickListener(note) }
        }
    }
}
