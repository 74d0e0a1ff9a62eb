/*
 * Shows one profile's moments as a list, where tapping a row opens an editable sheet, deleting
 * offers an undo Snackbar, a long click opens the photo viewer and the button adds a new moment.
 * onCreate inflates the binding, reads the profile id from the intent only on a fresh start, and
 * then observes the view model. The profile LiveData builds the adapter tinted with the profile
 * color. The records LiveData feeds that adapter and toggles the empty-state text. The activity
 * registers itself as the sheet's listener, so the ItemActionListener callbacks delete, open the
 * photo or start editing.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.oblanex.tracker.managers.PrefsManager
import app.resources.ColorRes
import app.tracker.binding.ListScreenBinding3 as ListScreenBinding
import app.tracker.model.Moment
import ext.getThemeColor
import ext.setGone
import ext.setVisible
import app.viewmodel.BaseActivity
import app.viewmodel.EntryListAdapter
import app.viewmodel.MomentViewModel2 as MomentViewModel
import com.google.android.material.snackbar.Snackbar
import ads.AdCloseLauncher
import resources.AnimIds
import resources.StringRes
import ui.EditableItemSheet
import ui.Identifiable
import ui.ItemActionListener

class ActivityMoments : BaseActivity(), ItemActionListener {
    private lateinit var binding: ListScreenBinding
    private val viewModel: MomentViewModel by viewModels()
    private lateinit var adapter: EntryListAdapter
    private var layoutAnimationPending = true
    /**
     * Copy of the most recently deleted moment, which the undo action writes back; it is only
     * assigned once a delete has happened.
     */
    private lateinit var deletedItemHolder: Moment

    // The list layout animation is played only the first time items arrive.
    private fun runLayoutAnimation() {
        if (!layoutAnimationPending) return
        val controller = AnimationUtils.loadLayoutAnimation(this, AnimIds.listLayoutAnimation)
        binding.recycler.layoutAnimation = controller
        binding.recycler.scheduleLayoutAnimation()
        layoutAnimationPending = false
    }

    private fun observeViewModel() {
        viewModel.getProfile().observe(this) { profile ->
            setStatusBarColor(profile.color)
            binding.fab.backgroundTintList = ColorStateList.valueOf(profile.color)
            // The adapter is rebuilt on each profile emission so its tint follows the profile
            // color, and the list is reattached to it.
            adapter = EntryListAdapter(profile.color) { clickedItem ->
                val showPhoto = clickedItem.photoUri != Moment.emptyStatePhotoUri
                val sheet = EditableItemSheet.newInstance(clickedItem, profile.color, showPhoto)
                sheet.setListener(this)
                sheet.show(supportFragmentManager, sheet.getTag())
            }
            binding.recycler.layoutManager = LinearLayoutManager(this)
            binding.recycler.adapter = adapter
        }

        // An empty list still goes to the adapter, so any old rows are cleared while the
        // empty-state text is shown.
        viewModel.getRecords().observe(this) { list: List<Moment> ->
            if (list.isEmpty()) {
                setVisible(binding.tvEmptyState)
            } else {
                setGone(binding.tvEmptyState)
            }
            adapter.submitList(list)
            runLayoutAnimation()
        }
    }

    private fun onBackClicked(view: View) {
        supportFinishAfterTransition()
    }

    private fun onAddClicked(view: View) {
        ActivityMomentCreateEdit.start(this, viewModel.getProfileId())
    }

    private fun onUndoClicked(view: View) {
        viewModel.updateMoment(deletedItemHolder)
    }

    override fun onItemClick(item: Identifiable) {
        if (item !is Moment) return
        // The copy is taken before deleting, so undo restores the moment's data through
        // updateMoment.
        deletedItemHolder = item.copy()
        viewModel.deleteMoment(item)
        Snackbar.make(binding.fab, StringRes.momentDeleted, Snackbar.LENGTH_LONG)
            .setBackgroundTint(
                getThemeColor(this, ColorRes.snackbarBackground)
            )
            .setTextColor(getThemeColor(this, ColorRes.snackbarText))
            .setActionTextColor(getThemeColor(this, ColorRes.snackbarText))
            .setAction(StringRes.undo) { onUndoClicked(it) }
            .show()
    }

    override fun finish() {
        // Any call to finish sets the interstitial preference to true before the activity closes.
        PrefsManager.setShowInterstitial(true)
        super.finish()
    }

    override fun onItemLongClick(item: Identifiable) {
        if (item !is Moment) return
        ActivityPhotoViewer.start(this, item.photoUri, item.timestamp)
    }

    override fun onItemEdited(item: Identifiable) {
        if (item !is Moment) return
        ActivityMomentCreateEdit.start(this, viewModel.getProfileId(), item.momentId)
    }

    companion object Launcher {
        fun launch(context: Context, profileId: Long, adOnCloseLauncher: AdCloseLauncher) {
            val intent = Intent(context, ActivityMoments::class.java)
            // The profile id travels under the "babyProfileId" extra, and the intent is started
            // through the given launcher rather than through startActivity.
            intent.putExtra("babyProfileId", profileId)
            adOnCloseLauncher.launch(intent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ListScreenBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // After recreation the intent is not read again, and the id is left to the view model,
        // which survives configuration changes.
        if (bundle == null) {
            viewModel.readProfileIdFromIntent(intent)
        }
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked)
        // Observers are registered after setContentView, since both callbacks touch views of the
        // binding.
        observeViewModel()

        binding.fab.setOnClickListener(this::onAddClicked)
    }
}
