/*
 * Shows one baby profile's diaper records as a list, where the user can delete, undo or edit
 * records, and can limit the list to dirty diapers through a stored preference. The launcher puts
 * the profile id into the intent, and onCreate hands it to the view model before the observers are
 * attached. On each records update, the observer rebuilds the adapter's items and picks the full
 * or the dirty-only list from the preference. The filter sheet's save callback reloads the profile
 * and redraws the menu icon. A delete keeps a copy of the record for the snackbar's undo, and both
 * the delete and the undo force the diaper widget to refresh.
 */
package app.oblanex.tracker.activities

import adapter.TrackingRecordAdapter
import ads.AdCloseLauncher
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
import app.oblanex.tracker.widget.WidgetProviderDiaper
import com.google.android.material.snackbar.Snackbar
import app.tracker.binding.CoordinatedListBinding
import diary.DiaryItem
import ext.getBooleanResource
import ext.getThemeColor
import ext.isPortrait
import ext.setGone
import ext.setVisible
import app.tracker.model.DiaperRecord
import app.tracker.model.DiaperType
import app.tracker.model.TrackingPoint
import resources.AnimIds
import resources.DrawableRes
import resources.FlagResourceIds
import resources.ResourceIds
import resources.StringRes
import app.resources.ColorRes
import ui.DiaperSettingsSheet
import ui.EditableItemSheet
import ui.Identifiable
import ui.ItemActionListener
import app.viewmodel.BaseActivity
import app.viewmodel.RecordViewModel

class ActivityDiapersDiary : BaseActivity(), ItemActionListener {
    companion object DiaperLauncher {
        fun launch(
            context: Activity,
            babyProfileId: Long,
            adOnCloseLauncher: AdCloseLauncher
        ) {
            val intent = Intent(context, ActivityDiapersDiary::class.java).apply {
                // The profile id travels under the "babyProfileId" key, so whatever reads this
                // intent has to use the same key.
                putExtra("babyProfileId", babyProfileId)
            }
            adOnCloseLauncher.launch(intent)
            // The transition is set right after the launch through the ad launcher, so the custom
            // enter and exit animations replace the default ones.
            context.overridePendingTransition(AnimIds.activityEnter, AnimIds.activityExit)
        }
    }

    /**
     * The viewModels delegate scopes the RecordViewModel to this activity, so it outlives
     * configuration changes such as rotation.
     */
    private val viewModel by viewModels<RecordViewModel>()
    private lateinit var binding: CoordinatedListBinding
    private lateinit var adapter: TrackingRecordAdapter
    private lateinit var filterIcon: MenuItem
    /**
     * Holds the copy made at the last delete. It is read only inside the undo action, which can
     * exist only after a delete has set it.
     */
    private lateinit var deletedItemHolder: DiaperRecord
    /**
     * Starts true so the list animates once, on the first records delivery. applyLayoutAnimation
     * then clears it.
     */
    private var layoutAnimationPending: Boolean = true

    private fun applyLayoutAnimation() {
        if (!layoutAnimationPending) return
        val controller = AnimationUtils.loadLayoutAnimation(this, AnimIds.listLayoutAnimation)
        binding.recyclerView.apply {
            layoutAnimation = controller
            scheduleLayoutAnimation()
        }
        layoutAnimationPending = false
    }

    private fun setupRecyclerView() {
        // The list uses a two-column grid only when the screen is in portrait and the boolean
        // resource is true. In every other case it is a single column.
        binding.recyclerView.layoutManager = if (isPortrait() && getBooleanResource()) {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Tapping a row opens an edit sheet tinted with the record's tracking point colour. This
        // activity is the sheet's listener, so onItemClick and onItemEdited receive its actions.
        adapter = TrackingRecordAdapter { selectedRecord ->
            val color = TrackingPoint.colorFor(this, selectedRecord.trackingPointId)
            val sheet = EditableItemSheet.newInstance(selectedRecord, color)
            sheet.setListener(this@ActivityDiapersDiary)
            sheet.show(supportFragmentManager, sheet.tag)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.records.observe(this) { diaperRecords ->
            if (diaperRecords.isEmpty()) {
                binding.tvEmptyState.setVisible()
            } else {
                binding.tvEmptyState.setGone()
            }
            val allItems = DiaryItem.toItems(diaperRecords)
            // Dirty means MIXED or POOPED. For example, one MIXED, one POOPED and one record of
            // another type give two dirty items.
            val dirtyDiapersRecords = diaperRecords.filter {
                (it.diaperType == DiaperType.MIXED) || (it.diaperType == DiaperType.POOPED)
            }
            val dirtyItems = DiaryItem.toItems(dirtyDiapersRecords)
            // The filter setting switches between all records and dirty diapers only
            when {
                // The two conditions cover both values of the preference, so exactly one list is
                // submitted per update.
                !PrefsManager.getDirtyDiapersRecords() -> adapter.submitRecords(allItems)
                PrefsManager.getDirtyDiapersRecords() -> adapter.submitRecords(dirtyItems)
            }
            // This runs after every update, but the pending flag makes only the first one animate.
            this.applyLayoutAnimation()
        }

        viewModel.profile.observe(this) { profile ->
            setStatusBarColor2(profile.color)
        }
    }

    private fun setupAddButton() {
        binding.fab.setOnClickListener {
            setSlideAnimation(false)
            ActivityDiaperAddEditRecord.start(this, viewModel.getProfileId())
        }
    }

    private fun updateFilterIcon() {
        val iconRes: Int
        if (!PrefsManager.getDirtyDiapersRecords()) {
            iconRes = DrawableRes.filter
        } else {
            // The tint is set only in the active branch. Switching back to the plain icon keeps
            // whatever tint was set before.
            filterIcon.iconTintList = ColorStateList.valueOf(
                TrackingPoint.colorFor(this, TrackingPoint.TrackingPointType.DIAPERS)
            )
            iconRes = DrawableRes.filterActive
        }
        filterIcon.setIcon(iconRes)
    }

    // ItemActionListener implementation
    override fun onItemClick(item: Identifiable) {
        if (item is DiaperRecord) {
            // The copy is taken before the delete, so undo restores from this held record.
            deletedItemHolder = item.copy()
            viewModel.deleteRecord(item)
            // The record is already deleted at this point. The snackbar only offers a way back.
            Snackbar.make(binding.fab, StringRes.recordDeleted, Snackbar.LENGTH_LONG)
                .setBackgroundTint(getThemeColor(this, ColorRes.accent))
                .setTextColor(getThemeColor(this, ColorRes.onAccent))
                .setActionTextColor(getThemeColor(this, ColorRes.onAccent))
                .setAction(StringRes.undo) {
                    viewModel.restoreRecord(deletedItemHolder)
                    WidgetProviderDiaper.sendForceUpdate(this)
                }
                .show()
            WidgetProviderDiaper.sendForceUpdate(this)
        }
    }

    override fun onItemEdited(item: Identifiable) {
        if (item is DiaperRecord) {
            // Unlike the add button, this also passes the record id.
            ActivityDiaperAddEditRecord.start(this, viewModel.getProfileId(), item.id)
        }
    }

    // Activity lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before setContentView and before any setup call that touches
        // its views.
        binding = CoordinatedListBinding.inflate(layoutInflater)
        setSlideAnimation(true)
        setContentView(binding.root)
        // The profile id is read from the launch intent before observeViewModel attaches the
        // observers.
        viewModel.readProfileIdFromIntent(intent)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { supportFinishAfterTransition() }
        binding.fab.backgroundTintList = ColorStateList.valueOf(TrackingPoint.colorFor(this, TrackingPoint.TrackingPointType.DIAPERS))
        setupRecyclerView()
        setupAddButton()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(FlagResourceIds.diaryMenu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = when {
        item.itemId == ResourceIds.actionFilter -> {
            val sheet = DiaperSettingsSheet.create()
            sheet.setOnSaveListener {
                // After the filter settings are saved, the records are loaded again and the
                // filter icon redrawn to match the new preference.
                viewModel.reloadProfile()
                updateFilterIcon()
            }
            sheet.show(supportFragmentManager, sheet.tag)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // filterIcon is assigned here. updateFilterIcon, which is also called from the sheet's
        // save callback, depends on that assignment.
        filterIcon = menu?.findItem(ResourceIds.actionFilter) as MenuItem
        updateFilterIcon()
        return super.onPrepareOptionsMenu(menu)
    }
}
