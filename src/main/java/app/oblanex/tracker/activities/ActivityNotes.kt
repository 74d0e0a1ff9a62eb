/*
 * Shows a searchable list of notes for one baby profile. The profile id comes from the launching
 * intent into the view model, which then feeds the profile colors and the note list to observers.
 * Tapping a note opens an item sheet that reports back through onItemClick, which deletes the note
 * with a snackbar undo, or onItemEdited, which opens the editor. Text typed in the search box
 * filters the adapter.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.oblanex.tracker.managers.PrefsManager
import app.tracker.binding.EditTextListBinding
import com.google.android.material.snackbar.Snackbar
import app.viewmodel.BaseActivity
import app.viewmodel.NoteViewModel2
import app.viewmodel.NotesAdapter
import ext.getThemeColor
import ext.setGone
import ext.setVisible
import ext.showKeyboard
import ads.AdCloseLauncher
import app.tracker.model.BabyProfile
import app.tracker.model.Note
import resources.AnimIds
import resources.StringRes
import app.resources.ColorRes
import ui.EditableItemSheet
import ui.Identifiable
import ui.ItemActionListener

class ActivityNotes : BaseActivity(), ItemActionListener {
    private val viewModel: NoteViewModel2 by viewModels()
    private lateinit var adapter: NotesAdapter
    private lateinit var binding: EditTextListBinding
    /**
     * Holds a copy of the latest deleted note; the undo action reads this field when pressed.
     */
    private lateinit var deletedItemHolder: Note
    /**
     * Stays true until the first note list arrives, so the entry animation runs once per activity
     * instance.
     */
    private var layoutAnimationPending: Boolean = true

    companion object {
        /**
         * The id travels as the "babyProfileId" extra, and the intent is started through the given
         * launcher instead of startActivity.
         */
        fun launch(context: Context, babyProfileId: Long, adOnCloseLauncher: AdCloseLauncher) {
            Intent(context, ActivityNotes::class.java).apply {
                putExtra("babyProfileId", babyProfileId)
                adOnCloseLauncher.launch(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditTextListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Loading only on first creation avoids reloading after recreation, when the view model
        // obtained through viewModels() already holds the data.
        if (savedInstanceState == null) {
            viewModel.loadFromIntent(intent)
        }

        setupToolbar()
        // Must run before observeViewModel, because the notes observer calls the lateinit adapter.
        setupRecyclerView()
        setupSearch()
        observeViewModel()
    }

    override fun onItemClick(item: Identifiable) {
        // Items that are not notes are ignored.
        val safeItem = item as? Note ?: return
        // The copy keeps the note's fields after the original is deleted, so undo can pass it back
        // through updateNote.
        deletedItemHolder = safeItem.copy()
        viewModel.deleteNote(safeItem)
        Snackbar.make(binding.fab, StringRes.noteDeleted, Snackbar.LENGTH_LONG)
            .setTextColor(getThemeColor(this, ColorRes.snackbarText))
            .setBackgroundTint(getThemeColor(this, ColorRes.snackbarBackground))
            .setActionTextColor(getThemeColor(this, ColorRes.snackbarBackground))
            .setAction(StringRes.undo) {
                viewModel.updateNote(deletedItemHolder)
            }.show()
    }

    override fun onItemEdited(item: Identifiable) {
        val safeItem = item as? Note ?: return
        ActivityNoteAddEdit.launch(this, viewModel.getBabyProfileId(), safeItem.noteId)
    }

    override fun finish() {
        // Sets the interstitial preference on every exit that goes through finish.
        PrefsManager.setShowInterstitial(true)
        super.finish()
    }


    private fun applyLayoutAnimation() {
        // Later list updates, such as search results or deletions, refresh the list without
        // replaying the animation.
        if (!layoutAnimationPending) return
        binding.recycler.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(this, AnimIds.layoutAnimation)
        binding.recycler.scheduleLayoutAnimation()
        layoutAnimationPending = false
    }

    private fun observeViewModel() {
        viewModel.babyProfile.observe(this) { profile ->
            setStatusBarColor2(profile.color)

            binding.fab.backgroundTintList = ColorStateList.valueOf(profile.color)
            val resolvedColor = BabyProfile.resolveColor(this, profile.color)
            binding.etSearchBox.setBackgroundColor(resolvedColor)
            binding.etSearchBox.setHintTextColor(profile.color)
        }

        viewModel.notes.observe(this) { notes ->
            if (notes.isEmpty()) binding.tvEmptyState.setVisible()
            else binding.tvEmptyState.setGone()

            adapter.setNotes(notes)
            // The 50 ms delay lets the list update settle before the jump back to the first item.
            binding.recycler.postDelayed({ binding.recycler.scrollToPosition(0) }, 50)
            applyLayoutAnimation()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { supportFinishAfterTransition() }

        binding.fab.setOnClickListener {
            ActivityNoteAddEdit.launch(this, viewModel.getBabyProfileId())
        }
    }

    private fun setupRecyclerView() {
        adapter = NotesAdapter { note ->
            val sheet = EditableItemSheet.newInstance(note, viewModel.getProfileColor())
            sheet.setListener(this)
            sheet.show(supportFragmentManager, sheet.tag)
        }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
    }

    private fun setupSearch() {
        binding.etSearchBox.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // Each change reruns the adapter's filter on the whole current text, so deleting
                // characters widens the results again.
                adapter.filter.filter(s)
            }
        })

        binding.etSearchBox.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.etSearchBox.clearFocus()
                showKeyboard(this)
            }
            // Returning true consumes every editor action, not only Done.
            true
        }
    }

}
