/*
 * Shows a profile's sleep records as a list that the user can narrow to day or night sleep.
 * Tapping a row opens an edit sheet, and deleting a record offers an undo snackbar. onCreate reads
 * the profile id from the intent into the view model, then builds the list and the add button
 * before observing, so the adapter exists before the first summary emission reaches it. Each
 * summary emission is filtered by the time-of-day preference, turned into diary items and handed
 * to the adapter, and saving the filter sheet reloads the profile to push a new emission. Deletes
 * and restores also force the sleep widget to refresh.
 */
package app.oblanex.tracker.activities

import adapter.SleepRecordAdapter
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
import app.oblanex.tracker.widget.WidgetProviderSleep
import app.resources.ColorRes
import com.google.android.material.snackbar.Snackbar
import app.tracker.binding.CoordinatedListBinding
import diary.DiaryItem
import enums.SleepPeriod
import ext.getBooleanResource
import ext.getThemeColor
import ext.isPortrait
import ext.setGone
import ext.setVisible
import ads.AdCloseLauncher
import app.tracker.model.SleepRecord
import app.tracker.model.TrackingPoint
import resources.AnimIds
import resources.DrawableRes
import resources.FlagResourceIds
import resources.ResourceIds
import resources.StringRes
import ui.EditableItemSheet
import ui.Identifiable
import ui.ItemActionListener
import ui.ThemePickerSheet
import app.viewmodel.BaseActivity
import app.viewmodel.SleepRecordViewModel

/**
 * Screen that lists the sleep records of a baby profile, filtered by the time of day
 * stored in the preferences, with a layout animation on first load.
 * A deleted record can be restored from the snackbar.
 */
class ActivitySleepDiary : BaseActivity(), ItemActionListener {

    private lateinit var binding: CoordinatedListBinding
    private lateinit var adapter: SleepRecordAdapter
    private val viewModel: SleepRecordViewModel by viewModels()
    /**
     * True until the first summary emission has been shown, so later emissions refresh the list
     * without replaying the entry animation.
     */
    private var firstLoad = true
    /**
     * Assigned in onPrepareOptionsMenu, and updateFilterIcon reads it, so that method depends on
     * the menu having been prepared.
     */
    private lateinit var filterIcon: MenuItem
    /**
     * Holds the copy made on the most recent delete, which the snackbar's undo action reads when
     * clicked, so a later delete replaces what an earlier snackbar would restore.
     */
    private lateinit var deletedRecord: SleepRecord

    companion object {
        /**
         * Puts the profile id in the "babyProfileId" extra of the intent that onCreate hands to
         * the view model, launches through the ad launcher and applies the enter and exit
         * transitions to the calling activity.
         */
        fun start(context: Activity, babyProfileId: Long, adOnCloseLauncher: AdCloseLauncher) {
            val intent = Intent(context, ActivitySleepDiary::class.java).apply {
                putExtra("babyProfileId", babyProfileId)
            }
            adOnCloseLauncher.launch(intent)
            context.overridePendingTransition(AnimIds.enterTransition, AnimIds.exitTransition)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatedListBinding.inflate(layoutInflater)
        setSlideAnimation(true)
        setContentView(binding.root)
        // Loads the profile id before the add button and edit actions can run, since they pass
        // getProfileId to the add/edit screen.
        viewModel.loadProfileIdFromIntent(intent)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { supportFinishAfterTransition() }
        // Tints the add button with the sleep tracking-point color, the same color the active
        // filter icon takes.
        binding.fab.backgroundTintList = ColorStateList.valueOf(TrackingPoint.colorFor(this, TrackingPoint.TrackingPointType.SLEEP))
        setupRecyclerView()
        setupAddButton()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(FlagResourceIds.diaryMenu, menu)
        return true
    }

    /**
     * Only the filter action is handled here, and any other item falls through to the base
     * activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ResourceIds.actionFilter) {
            val sheet = ThemePickerSheet.newInstance()
            sheet.setOnSavedListener {
                // Setting the profile id again triggers a fresh summary emission, which the list
                // shows with the saved filter.
                viewModel.reloadProfile()
                updateFilterIcon()
            }
            sheet.show(supportFragmentManager, sheet.tag)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Captures the filter item each time the menu is prepared, then sets its icon to match the
        // saved filter.
        filterIcon = menu?.findItem(ResourceIds.actionFilter) as MenuItem
        updateFilterIcon()
        return super.onPrepareOptionsMenu(menu)
    }


    private fun observeViewModel() {
        viewModel.summary.observe(this) { sleepRecords ->
            val isEmpty = sleepRecords.isEmpty()
            if (isEmpty) {
                setVisible(binding.tvEmptyState)
            } else {
                setGone(binding.tvEmptyState)
            }
            // For example, with the preference at NIGHT and one day nap plus two night sleeps,
            // only the two night records are converted and shown, while ALL passes every record
            // through.
            val filtered = when (PrefsManager.diaryTimeOfDaySleepRecords) {
                SleepPeriod.DAY -> DiaryItem.toDiaryItems(sleepRecords.filter { it.sleepPeriod == SleepPeriod.DAY })
                SleepPeriod.NIGHT -> DiaryItem.toDiaryItems(sleepRecords.filter { it.sleepPeriod == SleepPeriod.NIGHT })
                SleepPeriod.ALL -> DiaryItem.toDiaryItems(sleepRecords)
            }
            adapter.setRecords(filtered)
            runLayoutAnimation()
        }
        // Colors the status bar with the profile's color each time this value emits.
        viewModel.records.observe(this) { babyProfile ->
            setStatusBarColor2(babyProfile.color)
        }
    }

    private fun runLayoutAnimation() {
        // Runs once per activity instance, on the first emission only.
        if (!firstLoad) return
        val controller = AnimationUtils.loadLayoutAnimation(this, AnimIds.layoutAnimation)
        binding.recyclerView.layoutAnimation = controller
        binding.recyclerView.scheduleLayoutAnimation()
        firstLoad = false
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = when {
            // Two columns are used only when both the portrait check and the boolean resource
            // hold, and one column otherwise.
            isPortrait(this) && getBooleanResource(this) -> GridLayoutManager(this, 2)
            else -> LinearLayoutManager(this)
        }
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Tapping a row opens an edit sheet tinted with that row's tracking-point color, and this
        // activity is its listener, so the sheet's actions arrive in onItemClick and onItemEdited.
        adapter = SleepRecordAdapter { selectedRecord ->
            val color = TrackingPoint.colorFor(this, selectedRecord.trackingPoint)
            val sheet = EditableItemSheet.newInstance(selectedRecord, color)
            sheet.listener = this
            sheet.show(supportFragmentManager, sheet.tag)
        }

        binding.recyclerView.adapter = adapter
    }


    private fun setupAddButton() {
        binding.fab.setOnClickListener {
            // Turns off the slide animation before opening the add screen, and unlike onItemEdited
            // it passes no record id.
            setSlideAnimation(false)
            ActivitySleepAddEditRecord.start(this, viewModel.getProfileId())
        }
    }

    private fun updateFilterIcon() {
        val icon: Int
        // Any filter other than ALL shows the active icon tinted in the sleep color.
        if (PrefsManager.diaryTimeOfDaySleepRecords == SleepPeriod.ALL) {
            icon = DrawableRes.filterInactive
        } else {
            val color = TrackingPoint.colorFor(this, TrackingPoint.TrackingPointType.SLEEP)
            filterIcon.iconTintList = ColorStateList.valueOf(color)
            icon = DrawableRes.filterActive
        }
        filterIcon.setIcon(icon)
    }

    // Removes the record and offers to restore a copy of it from the snackbar.
    override fun onItemClick(item: Identifiable) {
        // Items that are not sleep records are ignored.
        val sleepRecord = item as? SleepRecord ?: return
        // A copy is kept before deleting, so the undo action restores the record as it was when the
        // item was clicked.
        deletedRecord = sleepRecord.copy()
        viewModel.deleteRecord(sleepRecord)
        Snackbar.make(binding.fab, StringRes.recordDeleted, Snackbar.LENGTH_LONG)
            .setBackgroundTint(getThemeColor(this, ColorRes.snackbarBackground))
            .setTextColor(getThemeColor(this, ColorRes.snackbarText))
            .setActionTextColor(getThemeColor(this, ColorRes.snackbarText))
            .setAction(StringRes.undo) {
                // Writes the saved copy back through updateRecord, then refreshes the widget again
                // so it includes the restored record.
                viewModel.updateRecord(deletedRecord)
                WidgetProviderSleep.sendForceUpdate(this)
            }
            .show()
        // Refreshes the sleep widget right after the delete, without waiting for the snackbar to
        // close.
        WidgetProviderSleep.sendForceUpdate(this)
    }

    override fun onItemEdited(item: Identifiable) {
        // Opens the add/edit screen with the profile id and this record's id instead of editing in
        // the sheet.
        val sleepRecord = item as? SleepRecord ?: return
        ActivitySleepAddEditRecord.start(this, viewModel.getProfileId(), sleepRecord.id)
    }

}
