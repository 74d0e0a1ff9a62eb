/*
 * Lists the head-measurement records of one profile, read from an EventViewModel, and lets the
 * user delete or edit them. onCreate reads the profile id from the intent, builds the list and
 * then starts observing. Each records update is either passed through
 * GrowthCalculator.filterByDayOfMonth with the birth time, when the monthly preference is set, or
 * shown as is. Tapping a row opens an EditableItemSheet whose callbacks return here: delete comes
 * with a Snackbar undo that re-saves a copy, and edit opens the add/edit screen. Every delete and
 * undo also forces the head widget to refresh.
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
import ads.AdCloseLauncher
import adapter.WeightRecordAdapter
import app.oblanex.tracker.managers.GrowthCalculator
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.widget.WidgetProviderHead
import app.resources.ColorRes
import app.tracker.binding.CoordinatedListBinding
import app.tracker.model.HeadRecord
import app.tracker.model.TrackingPoint
import ext.getBooleanResource
import ext.getThemeColor
import ext.isPortrait
import ext.setGone
import ext.setVisible
import app.viewmodel.BaseActivity
import app.viewmodel.EventViewModel
import com.google.android.material.snackbar.Snackbar
import resources.AnimIds
import resources.DrawableRes
import res.MenuRes
import resources.ResourceIds
import resources.StringRes
import ui.ConfirmDialog
import ui.EditableItemSheet
import ui.Identifiable
import ui.ItemActionListener

class ActivityHeadDiary : BaseActivity(), ItemActionListener {

    private lateinit var binding: CoordinatedListBinding

    private val viewModel: EventViewModel by viewModels()
    private lateinit var adapter: WeightRecordAdapter
    /**
     * Starts true so the layout animation plays only on the first records delivery;
     * applyLayoutAnimation clears it afterwards.
     */
    private var layoutAnimationPending = true


    companion object {

        /**
         * Passes the profile id under the "babyProfileId" extra through the supplied launcher,
         * then replaces the transition with the slide animations on the calling activity.
         */
        fun start(context: Activity, babyProfileId: Long, adOnCloseLauncher: AdCloseLauncher) {
            val intent = Intent(context, ActivityHeadDiary::class.java).apply {
                putExtra("babyProfileId", babyProfileId)
            }
            adOnCloseLauncher.launch(intent)
            context.overridePendingTransition(AnimIds.slideIn, AnimIds.slideOut)
        }
    }



    private fun applyLayoutAnimation() {
        if (!layoutAnimationPending) return
        val controller = AnimationUtils.loadLayoutAnimation(this, AnimIds.layoutAnimation)
        binding.recyclerView.layoutAnimation = controller
        binding.recyclerView.scheduleLayoutAnimation()
        layoutAnimationPending = false
    }

    private fun setupRecyclerView() {
        // Two columns only when in portrait and the boolean resource is true; every other case
        // gets a single column.
        binding.recyclerView.layoutManager = if (isPortrait() && getBooleanResource())
            GridLayoutManager(this, 2)
        else
            LinearLayoutManager(this)

        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // A row click opens an edit sheet tinted with the record's tracking point colour, with
        // this activity as listener, so onItemClick and onItemEdited receive the sheet's actions.
        adapter = WeightRecordAdapter { record ->
            val color = TrackingPoint.getColor(this, record.trackingPointId)
            EditableItemSheet.newInstance(record, color).apply {
                setListener(this@ActivityHeadDiary)
                show(supportFragmentManager, tag)
            }
        }
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.getRecords().observe(this) { headRecords ->
            if (headRecords.isEmpty()) {
                binding.tvEmptyState.setVisible()
            } else {
                binding.tvEmptyState.setGone()
            }
            val monthlyHeadRecords = PrefsManager.monthlyHeadRecords
            if (monthlyHeadRecords) {
                // Relies on the profile LiveData already holding a value when records arrive; the
                // !! throws if it does not.
                val birthDateTime = viewModel.getProfile().value!!.birthDate.time
                adapter.submitRecords(GrowthCalculator.filterByDayOfMonth(birthDateTime, headRecords) as List<HeadRecord>)
            } else if (!monthlyHeadRecords) {
                adapter.submitRecords(headRecords)
            }
            // Runs after the list is submitted so the one-time animation applies to the first
            // populated list; later updates return early.
            applyLayoutAnimation()
        }

        viewModel.getProfile().observe(this) { profile ->
            setStatusBarColor2(profile.color)
        }
    }

    private fun onNavigationBack(v: View) = supportFinishAfterTransition()

    /**
     * Holds the last deleted record for undo; onItemClick assigns it before the Snackbar with the
     * undo action is shown.
     */
    private lateinit var deletedItemHolder: HeadRecord

    private fun onUndoClicked(v: View) {
        // Undo saves the copied record back through updateEvent, then refreshes the widget just as
        // the delete did.
        viewModel.updateEvent(deletedItemHolder)
        WidgetProviderHead.sendForceUpdate(this@ActivityHeadDiary)
    }

    private fun setupAddButton() {
        binding.fab.setOnClickListener { onAddClicked(it) }
    }

    private fun onAddClicked(safeView: View) {
        // Passes false before opening the add screen, whereas onCreate passes true.
        setSlideAnimation(false)
        ActivityHeadAddEditRecord.start(this, viewModel.getProfileId())
    }


    /**
     * Assigned in onPrepareOptionsMenu, so updateFilterIcon cannot run before the menu has been
     * prepared.
     */
    private lateinit var filterIcon: MenuItem
    private fun updateFilterIcon() {
        // With the monthly preference on, the item gets the head tracking colour as tint and the
        // filter-on drawable; otherwise only the drawable changes.
        val icon = if (PrefsManager.monthlyHeadRecords) {
            filterIcon.iconTintList = ColorStateList.valueOf(
                    TrackingPoint.getColor(this, TrackingPoint.Type.HEAD))
            DrawableRes.filterOn
        } else {
            DrawableRes.filterOff
        }
        filterIcon.setIcon(icon)
    }


    override fun onItemClick(item: Identifiable) {
        if (item !is HeadRecord) return
        // Copies the record before it is deleted, so the undo path keeps its own instance.
        deletedItemHolder = item.copy()
        viewModel.deleteEvent(item)
        Snackbar.make(binding.fab, StringRes.recordDeleted, Snackbar.LENGTH_LONG)
                .setTextColor(getThemeColor(ColorRes.textColor))
                .setActionTextColor(getThemeColor(ColorRes.accentColor))
                .setBackgroundTint(getThemeColor(ColorRes.accentColor))
                .setAction(StringRes.undo) { v -> onUndoClicked(v) }
                .show()
        WidgetProviderHead.sendForceUpdate(this@ActivityHeadDiary)
    }

    override fun onItemEdited(item: Identifiable) {
        if (item !is HeadRecord) return
        ActivityHeadAddEditRecord.start(this, viewModel.getProfileId(), item.id)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatedListBinding.inflate(layoutInflater)
        setSlideAnimation(true)
        setContentView(binding.root)

        // Must come before observeViewModel and the add button, which both depend on the profile
        // id read here.
        viewModel.readProfileIdFromIntent(intent)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { v -> onNavigationBack(v) }
        binding.fab.backgroundTintList = ColorStateList.valueOf(TrackingPoint.getColor(
                this, TrackingPoint.Type.HEAD))

        setupRecyclerView()
        setupAddButton()
        observeViewModel()
    }



    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuRes.diaryMenu, menu)
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ResourceIds.actionFilter) {
            ConfirmDialog.newInstance().apply {
                setOnConfirm {
                    // The filter toggles only once the dialog is confirmed; the icon is updated
                    // directly because the menu is not re-prepared at that point.
                    viewModel.toggleFilter()
                    updateFilterIcon()
                }
                show(supportFragmentManager, tag)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs whenever the menu is prepared, reassigning filterIcon and bringing its icon in line
        // with the stored preference.
        filterIcon = menu?.findItem(ResourceIds.actionFilter) as MenuItem
        updateFilterIcon()
        return super.onPrepareOptionsMenu(menu)
    }


}
