/*
 * Shows the breastfeeding records of one baby profile as a list and lets the user add, edit and
 * delete them. onCreate inflates the layout, hands the launch intent to the view model, then sets
 * up the list, the add button and the observers in that order; the observers need the adapter that
 * setupRecyclerView creates. Each record list from the view model drives both the empty-state text
 * and the adapter contents. Tapping a row opens an editable sheet whose actions come back here
 * through ItemActionListener; a delete keeps a copy for undo and asks the breastfeeding widget to
 * refresh.
 */
package app.oblanex.tracker.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.oblanex.tracker.widget.WidgetProviderBreastfeeding
import adapter.BreastfeedingAdapter
import app.tracker.binding.CoordinatedListBinding
import diary.DiaryItem
import app.tracker.model.BreastfeedingRecord
import app.tracker.model.TrackingPoint
import ext.getBooleanResource
import ext.getThemeColor
import ext.isPortrait
import ext.setGone
import ext.setVisible
import app.viewmodel.BaseActivity
import app.viewmodel.ProfileEventViewModel
import app.resources.ColorRes
import ads.AdCloseLauncher
import com.google.android.material.snackbar.Snackbar
import resources.AnimIds
import resources.StringRes
import ui.EditableItemSheet
import ui.Identifiable
import ui.ItemActionListener

class ActivityBreastfeedingDiary : BaseActivity(), ItemActionListener {
    private lateinit var binding: CoordinatedListBinding
    private val viewModel: ProfileEventViewModel by viewModels()
    /**
     * Starts true and is cleared after the first run, so only the first delivery of records plays
     * the list animation; later updates just change the rows.
     */
    private var shouldAnimate = true
    private lateinit var adapter: BreastfeedingAdapter
    /**
     * Assigned only in onItemClick, and read only by the undo action that onItemClick creates
     * afterwards, so it is always set before use.
     */
    private lateinit var deletedItemHolder: BreastfeedingRecord

    companion object {
        /**
         * Launches through the ad-close launcher rather than startActivity, then applies the enter
         * and exit transitions on the calling activity.
         */
        fun start(context: Activity, babyProfileId: Long, adOnCloseLauncher: AdCloseLauncher) {
            val intent = Intent(context, ActivityBreastfeedingDiary::class.java).apply {
                putExtra("babyProfileId", babyProfileId)
            }
            adOnCloseLauncher.launch(intent)
            context.overridePendingTransition(AnimIds.activityEnter, AnimIds.activityExit)
        }
    }

    private fun runLayoutAnimation() {
        if (!shouldAnimate) return
        val controller = AnimationUtils.loadLayoutAnimation(this, AnimIds.listAppear)
        binding.recyclerView.layoutAnimation = controller
        binding.recyclerView.scheduleLayoutAnimation()
        shouldAnimate = false
    }

    private fun setupRecyclerView() {
        // A two-column grid is used only when the device is in portrait and the boolean resource
        // is true; every other case gets a single-column list.
        val layoutManager = if (isPortrait(this) && getBooleanResource(this))
            GridLayoutManager(this, 2)
        else
            LinearLayoutManager(this)

        binding.recyclerView.layoutManager = layoutManager

        val dividerItemDecoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        // A row tap colours the sheet with that record's tracking point and registers this
        // activity as the listener, so sheet actions arrive in onItemClick and onItemEdited.
        adapter = BreastfeedingAdapter { item ->
            val trackingPoint = TrackingPoint.colorOf(this, item.trackingPointId)
            EditableItemSheet.newInstance(item, trackingPoint).also { sheet ->
                sheet.setListener(this)
                sheet.show(supportFragmentManager, sheet.tag)
            }
        }

        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.profileDetails.observe(this) { items ->
            if (items.isEmpty()) {
                setVisible(binding.tvEmptyState)
            } else {
                setGone(binding.tvEmptyState)
            }
            // Runs for empty lists too, so removing the last record also clears the rows that were
            // shown.
            adapter.updateRecords(DiaryItem.fromRecords(items))
            runLayoutAnimation()
        }

        viewModel.profile.observe(this) { profile ->
            setStatusBarColor2(profile.color)
        }
    }

    private fun setupAddButton() {
        binding.fab.setOnClickListener {
            setSlideAnimation(false)
            ActivityBreastfeedingAddEditRecord.Launcher.start(this, viewModel.getProfileId())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatedListBinding.inflate(layoutInflater)
        setSlideAnimation(true)
        setContentView(binding.root)

        // Runs before observeViewModel, so the observers attach only after the view model has read
        // the launch intent.
        viewModel.readIntent(intent)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { supportFinishAfterTransition() }

        // Tints the add button with the breastfeeding tracking-point colour.
        binding.fab.backgroundTintList =
            ColorStateList.valueOf(TrackingPoint.colorOf(this, TrackingPoint.TrackingPointType.BREASTFEEDING))

        setupRecyclerView()
        setupAddButton()
        observeViewModel()
    }

    override fun onItemClick(item: Identifiable) {
        if (item !is BreastfeedingRecord) return
        // Keep a copy so the snackbar action can hand it back to the view model
        deletedItemHolder = item.copy()
        viewModel.deleteRecord(item)

        Snackbar.make(binding.fab, StringRes.recordDeleted, Snackbar.LENGTH_LONG)
            .setBackgroundTint(getThemeColor(this, ColorRes.snackbarColor))
            .setTextColor(getThemeColor(this, ColorRes.snackbarContentColor))
            .setActionTextColor(getThemeColor(this, ColorRes.snackbarContentColor))
            .setAction(StringRes.undo) {
                // Undo saves the held copy back and refreshes the widget a second time so it shows
                // the restored record.
                viewModel.saveRecord(deletedItemHolder)
                WidgetProviderBreastfeeding.sendForceUpdate(this)
            }
            .show()

        // The widget refresh happens right after the delete, without waiting for the snackbar to
        // close.
        WidgetProviderBreastfeeding.sendForceUpdate(this)
    }

    override fun onItemEdited(item: Identifiable) {
        if (item !is BreastfeedingRecord) return
        // Editing passes the record's id to the add/edit screen, whereas the add button passes
        // only the profile id.
        ActivityBreastfeedingAddEditRecord.Launcher.start(this, viewModel.getProfileId(), item.id)
    }
}
