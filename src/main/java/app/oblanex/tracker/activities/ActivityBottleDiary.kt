/*
 * Shows a profile's bottle-feeding records as a list, filtered by a bottle type kept in
 * PrefsManager, and lets the user add, edit, delete and undo a delete. onCreate inflates the
 * binding, hands the launching intent to ProfileViewModel, then sets up the list, the add button
 * and the LiveData observers in that order, so the adapter exists before the first emission
 * reaches it. Each profileDetails emission is filtered and submitted to RecordAdapter. Tapping a
 * row opens EditableItemSheet, whose actions come back through ItemActionListener. Saving the
 * filter sheet reloads the profile, which runs the observer again with the new preference.
 */
package app.oblanex.tracker.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.widget.WidgetProviderBottle
import app.resources.ColorRes
import diary.DiaryItem
import adapters.RecordAdapter
import app.tracker.binding.CoordinatedListBinding
import app.tracker.model.BottleRecord
import app.tracker.model.BottleType
import app.tracker.model.TrackingPoint
import app.tracker.model.TrackingPoint.TrackingPointType
import ext.getBooleanResource
import ext.getThemeColor
import ext.isPortrait
import ext.setGone
import ext.setVisible
import app.viewmodel.BaseActivity
import app.viewmodel.ProfileViewModel
import ads.AdCloseLauncher
import com.google.android.material.snackbar.Snackbar
import resources.AnimIds
import resources.DrawableRes
import resources.FlagResourceIds
import resources.ResourceIds
import resources.StringRes
import ui.BottleSettingsSheet
import ui.EditableItemSheet
import ui.ItemActionListener
import ui.ItemModel

class ActivityBottleDiary : BaseActivity(), ItemActionListener {

    private val viewModel: ProfileViewModel by viewModels()
    private lateinit var adapter: RecordAdapter
    private lateinit var binding: CoordinatedListBinding
    private lateinit var filterIcon: MenuItem

    // The list entry animation is only played for the first load
    private var layoutAnimationPending = true
    /**
     * Set on each delete and read by the undo action only when it is tapped, so a second delete
     * replaces it and any still-visible undo restores the newest deleted record.
     */
    private lateinit var deletedItemHolder: BottleRecord

    private fun runLayoutAnimation() {
        // After the first call this returns at once, so later submissions, such as those after a
        // filter change, show no entry animation.
        if (!layoutAnimationPending) return
        val animation = AnimationUtils.loadLayoutAnimation(this, AnimIds.listLayoutAnimation)
        binding.recyclerView.layoutAnimation = animation
        binding.recyclerView.scheduleLayoutAnimation()
        layoutAnimationPending = false
    }

    private fun setupRecyclerView() {
        // Two columns are used only when the screen is in portrait and getBooleanResource returns
        // true; every other case gets a single-column list.
        binding.recyclerView.layoutManager = if (isPortrait() && getBooleanResource()) {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Tapping a row opens the edit sheet in that record's tracking-point color; this activity
        // is the sheet's listener, so its delete and edit actions arrive in onItemClick and
        // onItemEdited.
        adapter = RecordAdapter { selectedRecord ->
            val color = TrackingPoint.getColor(this, selectedRecord.trackingPointId)
            val editSheet = EditableItemSheet.newInstance(selectedRecord, color)
            editSheet.setListener(this)
            editSheet.show(supportFragmentManager, editSheet.tag)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.profileDetails.observe(this) { bottleRecords ->
            if (bottleRecords.isEmpty()) {
                binding.tvEmptyState.setVisible()
            } else {
                binding.tvEmptyState.setGone()
            }
            // The preference is read on every emission rather than cached, so a saved filter
            // applies at the next reload. A value equal to BREAST_MILK.code or FORMULA.code keeps
            // only that type; any other value, such as -1, shows every record.
            val type = PrefsManager.getDiaryBottleTypeRecords()
            if (type == BottleType.BREAST_MILK.code) {
                val filtered =
                    bottleRecords.filter { it.bottleType == BottleType.BREAST_MILK }
                adapter.submitList(DiaryItem.fromRecords(filtered))
            } else if (type == BottleType.FORMULA.code) {
                val filtered = bottleRecords.filter { it.bottleType == BottleType.FORMULA }
                adapter.submitList(DiaryItem.fromRecords(filtered))
            } else {
                adapter.submitList(DiaryItem.fromRecords(bottleRecords))
            }
            runLayoutAnimation()
        }
        viewModel.profile.observe(this) {
            // The status bar is recolored each time the profile emits.
            setStatusBarColor2(it.color)
        }
    }

    private fun setupFabListener() {
        binding.fab.setOnClickListener {
            setSlideAnimation(false)
            // Only the profile id is passed, which opens the screen for a new record; onItemEdited
            // also passes the record id.
            ActivityBottleAddEditRecord.start(
                this, viewModel.getProfileId()
            )
        }
    }

    private fun updateFilterIcon() {
        val filter = PrefsManager.getDiaryBottleTypeRecords()
        // -1 selects the inactive icon and leaves the tint unchanged; any other value tints the
        // icon with the bottle color and shows the active icon.
        val filterIconRes = if (filter == -1) {
            DrawableRes.filterInactive
        } else {
            filterIcon.iconTintList = ColorStateList.valueOf(
                TrackingPoint.getColor(this, TrackingPointType.BOTTLE)
            )
            DrawableRes.filterActive
        }
        filterIcon.setIcon(filterIconRes)
    }

    override fun onItemClick(item: ItemModel) {
        if (item !is BottleRecord) return
        // Keep a copy so the removal can be undone from the snackbar
        deletedItemHolder = item.copy()
        // The record is deleted at once; undo saves the copy back rather than delaying the delete.
        viewModel.deleteRecord(item)
        Snackbar.make(binding.fab, StringRes.recordDeleted, Snackbar.LENGTH_LONG)
            .setBackgroundTint(getThemeColor(ColorRes.snackbarBackground))
            .setTextColor(getThemeColor(ColorRes.snackbarText))
            .setActionTextColor(getThemeColor(ColorRes.snackbarText))
            .setAction(StringRes.undo) {
                viewModel.saveRecord(deletedItemHolder)
                WidgetProviderBottle.sendForceUpdate(this)
            }
            .show()
        // The widget is refreshed after the delete and again if undo runs, keeping it in step with
        // both changes.
        WidgetProviderBottle.sendForceUpdate(this)
    }

    override fun onItemEdited(item: ItemModel) {
        if (item !is BottleRecord) return
        ActivityBottleAddEditRecord.start(
            this, viewModel.getProfileId(), item.id
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatedListBinding.inflate(layoutInflater)
        setSlideAnimation(true)
        setContentView(binding.root)
        // launch stores the profile id in the intent under babyProfileId, which the view model
        // reads here.
        viewModel.readIntent(intent)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            supportFinishAfterTransition()
        }
        binding.fab.backgroundTintList = ColorStateList.valueOf(
            TrackingPoint.getColor(this, TrackingPointType.BOTTLE)
        )
        setupRecyclerView()
        setupFabListener()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(FlagResourceIds.bottleDiaryMenu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ResourceIds.actionFilter) {
            val sheet = BottleSettingsSheet.create()
            // After the filter is saved, the records are loaded again and the menu icon refreshed
            // to match the new preference.
            sheet.setOnSaveListener {
                viewModel.reloadProfile()
                updateFilterIcon()
            }
            sheet.show(supportFragmentManager, sheet.tag)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu item is captured each time the menu is prepared; updateFilterIcon, also called
        // from the filter sheet's save listener, relies on it being set first.
        filterIcon = menu?.findItem(ResourceIds.actionFilter) as MenuItem
        updateFilterIcon()
        return super.onPrepareOptionsMenu(menu)
    }

    companion object {
        /**
         * The intent goes through the supplied AdCloseLauncher rather than startActivity, and the
         * custom transition is applied right after.
         */
        fun launch(context: Activity, babyProfileId: Long, adOnCloseLauncher: AdCloseLauncher) {
            val i = Intent(context, ActivityBottleDiary::class.java)
            i.putExtra("babyProfileId", babyProfileId)
            adOnCloseLauncher.launch(i)
            context.overridePendingTransition(
                AnimIds.enterTransition, AnimIds.exitTransition
            )
        }
    }
}
