/*
 * Shows the weight records of one baby profile, whose id `launch` puts in the intent, and lets the
 * user add, edit, delete and filter them. The view model's record LiveData drives the adapter.
 * When the monthly preference is on, records are first narrowed by day of month against the
 * profile's birth date. A delete keeps a copy in `deletedItemHolder` so the snackbar's undo can
 * write it back, and both delete and undo ask the widget to refresh. The filter menu item is
 * cached in `onPrepareOptionsMenu`, and `updateFilterIcon` needs that cache to be set first.
 */
package app.oblanex.tracker.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.oblanex.tracker.managers.GrowthCalculator
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.widget.WidgetProvider
import app.tracker.binding.CoordinatedListBinding
import app.tracker.model.TrackingPoint
import app.tracker.model.WeightRecord
import ext.getBooleanResource
import ext.getThemeColor
import ext.isPortrait
import ext.setGone
import ext.setVisible
import app.viewmodel.BaseActivity
import app.viewmodel.RecordViewModel3 as WeightDiaryViewModel
import app.resources.ColorRes
import com.google.android.material.snackbar.Snackbar
import ads.AdCloseLauncher
import adapter.RecordAdapter
import resources.AnimIds
import resources.DrawableRes
import resources.FlagResourceIds
import resources.ResourceIds
import resources.StringRes
import ui.DiarySettingsSheet
import ui.EditableItemSheet
import ui.Identifiable
import ui.ItemActionListener

class ActivityWeightDiary : BaseActivity(), ItemActionListener {
    private val viewModel: WeightDiaryViewModel by viewModels()
    private lateinit var adapter: RecordAdapter
    private lateinit var binding: CoordinatedListBinding
    private lateinit var filterIcon: MenuItem
    /**
     * Assigned only in `onItemClick` before the snackbar appears, and read only by that snackbar's
     * undo action, so it is set whenever undo can run.
     */
    private lateinit var deletedItemHolder: WeightRecord
    /**
     * Starts true so only the first record emission plays the list layout animation; later reloads
     * update the list without it.
     */
    private var animationPending = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatedListBinding.inflate(layoutInflater)
        setSlideAnimation(true)
        setContentView(binding.root)
        // `launch` below stores the profile id in this intent under "babyProfileId".
        viewModel.loadFromIntent(intent)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        binding.fab.backgroundTintList =
            ColorStateList.valueOf(TrackingPoint.colorFor(this, TrackingPoint.TrackingPointType.WEIGHT))

        setupRecyclerView()
        setupAddButton()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(FlagResourceIds.weightDiaryMenu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs each time the menu is prepared, after `onCreateOptionsMenu` inflated it. This
        // caches the filter item that `updateFilterIcon` retints, including after the settings
        // sheet saves.
        filterIcon = menu?.findItem(ResourceIds.actionFilter) as MenuItem
        updateFilterIcon()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ResourceIds.actionFilter -> {
                val sheet = DiarySettingsSheet.newInstance()
                sheet.setOnSave {
                    // Setting the profile id again reloads the records, so the saved filter
                    // setting applies to the records shown next.
                    viewModel.reloadProfile()
                    updateFilterIcon()
                }
                sheet.show(supportFragmentManager, sheet.tag)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // Two columns only when the screen is portrait and the boolean resource is true; every
            // other case gets a single-column list.
            layoutManager = if (isPortrait(this@ActivityWeightDiary) && getBooleanResource(this@ActivityWeightDiary)) {
                GridLayoutManager(this@ActivityWeightDiary, 2)
            } else {
                LinearLayoutManager(this@ActivityWeightDiary)
            }
            addItemDecoration(DividerItemDecoration(this@ActivityWeightDiary, DividerItemDecoration.VERTICAL))
        }
        // Tapping a row opens an edit sheet tinted with the record's tracking point color. The
        // activity is the sheet's listener, so its actions come back to `onItemClick` (delete) and
        // `onItemEdited`.
        adapter = RecordAdapter { selectedRecord ->
            val color = TrackingPoint.colorFor(this, selectedRecord.trackingPointId)
            val sheet = EditableItemSheet.Factory.newInstance(selectedRecord, color)
            sheet.setListener(this)
            sheet.show(supportFragmentManager, sheet.tag)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.babyProfileSummary.observe(this) { weightRecords ->
            if (weightRecords.isEmpty()) binding.tvEmptyState.setVisible() else binding.tvEmptyState.setGone()
            // The preference is read on every emission, so a change saved in the filter sheet
            // takes effect when the reload triggered by `reloadProfile` delivers records.
            val useMonthly = PrefsManager.getMonthlyWeightRecords()
            val display = if (useMonthly) {
                val profile = viewModel.babyProfile.value!!
                // The profile's birth timestamp in milliseconds is the anchor for the day-of-month
                // selection, and the result is cast back to a weight record list for the adapter.
                GrowthCalculator.filterByDayOfMonth(profile.birthDate.time, weightRecords) as List<WeightRecord>
            } else {
                weightRecords
            }
            adapter.updateRecords(display)
            // Only has an effect on the first emission because of the `animationPending` guard.
            applyLayoutAnimation()
        }
        viewModel.babyProfile.observe(this) { profile ->
            setStatusBarColor(profile.color)
        }
    }

    private fun setupAddButton() {
        binding.fab.setOnClickListener(::onAddClicked)
    }

    private fun onBackClicked(view: View) {
        supportFinishAfterTransition()
    }

    private fun onAddClicked(view: View) {
        // Switches off the slide animation enabled in `onCreate` before leaving for the add
        // screen.
        setSlideAnimation(false)
        ActivityWeightAddEditRecord.launch(
            this,
            viewModel.getBabyProfileId()
        )
    }

    private fun onUndoClicked(view: View) {
        // Writes back the copy taken before the delete, so the restored record carries the values
        // it had when removed.
        viewModel.updateRecord(deletedItemHolder)
        WidgetProvider.sendForceUpdate(this)
    }

    override fun onItemClick(item: Identifiable) {
        if (item !is WeightRecord) return
        // The copy is taken before `deleteRecord` so undo still has the record's values after it
        // is removed.
        deletedItemHolder = item.copy()
        viewModel.deleteRecord(item)
        Snackbar.make(binding.fab, StringRes.recordDeleted, Snackbar.LENGTH_LONG)
            .setBackgroundTint(getThemeColor(ColorRes.snackbarBackground))
            .setTextColor(getThemeColor(ColorRes.snackbarText))
            .setActionTextColor(getThemeColor(ColorRes.snackbarText))
            .setAction(StringRes.undo, ::onUndoClicked)
            .show()
        // Refreshes the widget right away, without waiting for the snackbar to be dismissed; undo
        // refreshes it again.
        WidgetProvider.sendForceUpdate(this@ActivityWeightDiary)
    }

    override fun onItemEdited(item: Identifiable) {
        if (item !is WeightRecord) return
        // Passing the record id opens the add/edit screen on an existing record; `onAddClicked`
        // leaves it out to create a new one.
        ActivityWeightAddEditRecord.launch(this, viewModel.getBabyProfileId(), item.id)
    }

    private fun applyLayoutAnimation() {
        if (!animationPending) return
        val animation = AnimationUtils.loadLayoutAnimation(this, AnimIds.listLayoutAnimation)
        binding.recyclerView.layoutAnimation = animation
        binding.recyclerView.scheduleLayoutAnimation()
        // Cleared after the first run so later data updates do not replay the entrance animation.
        animationPending = false
    }

    private fun updateFilterIcon() {
        val useMonthly = PrefsManager.getMonthlyWeightRecords()
        val icon = if (useMonthly) {
            // While the monthly filter is active, the icon is tinted with the weight tracking
            // color as well as switched to the active drawable.
            filterIcon.iconTintList = ColorStateList.valueOf(TrackingPoint.colorFor(
                    this,
                    TrackingPoint.TrackingPointType.WEIGHT
                )
            )
            DrawableRes.icFilterActive
        } else {
            DrawableRes.icFilter
        }
        filterIcon.setIcon(icon)
    }

    companion object Navigator {
        /**
         * Starts the screen through the ad-close launcher with the profile id under
         * "babyProfileId", then sets the open transition for this launch.
         */
        fun launch(context: Activity, babyProfileId: Long, adOnCloseLauncher: AdCloseLauncher) {
            val intent = Intent(context, ActivityWeightDiary::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            adOnCloseLauncher.launch(intent)
            context.overridePendingTransition(AnimIds.openEnter, AnimIds.openExit)
        }
    }
}
