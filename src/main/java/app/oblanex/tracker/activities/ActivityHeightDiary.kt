/*
 * Shows one baby profile's height records as a list, or as a two-column grid, filtered by a stored
 * preference: records with photos, monthly records or all records. Records travel from the view
 * model's LiveData through observeRecords into the adapter. Closing the filter sheet reloads the
 * profile, rebuilds the adapter and refreshes the toolbar icon. Tapping a record opens an edit
 * sheet whose callbacks come back here as ItemActionListener: a click deletes the record and
 * offers undo, a long click opens the photo viewer, and edit opens the edit screen.
 * deletedRecordHolder links each deletion to its undo.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.HeightRecordAdapter
import app.oblanex.tracker.R
import app.oblanex.tracker.managers.GrowthCalculator
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.UnitFormatter
import app.oblanex.tracker.widget.WidgetProviderHeight
import ads.AdCloseLauncher
import app.tracker.binding.CoordinatedListBinding
import app.tracker.model.HeightRecord
import app.tracker.model.TrackingPoint
import ext.getBooleanResource
import ext.getThemeColor
import ext.isPortrait
import ext.setGone
import ext.setVisible
import app.viewmodel.BabyRecordsViewModel
import app.viewmodel.BaseActivity
import com.google.android.material.snackbar.Snackbar
import resources.AnimIds
import resources.DrawableRes
import resources.FlagResourceIds
import resources.ResourceIds
import resources.StringRes
import ui.DiaryHeightSheet
import ui.EditableItemSheet
import ui.Identifiable
import ui.ItemActionListener
import ui.RecordFilter as PhotoMode

class ActivityHeightDiary : BaseActivity(), ItemActionListener {

    private val viewModel: BabyRecordsViewModel by viewModels()

    private lateinit var binding: CoordinatedListBinding

    private lateinit var adapter: HeightRecordAdapter

    /**
     * Only the first records emission animates the list; scheduleLayoutAnimation clears this flag,
     * and rebuilding the adapter does not set it again.
     */
    private var layoutAnimationPending = true

    /**
     * Written in onItemClick before the snackbar with the undo action is shown, so handleUndoClick
     * always finds a value.
     */
    private lateinit var deletedRecordHolder: HeightRecord

    /**
     * Assigned in onPrepareOptionsMenu; updateFilterIcon reads it, so it cannot run before the
     * menu has been prepared.
     */
    private lateinit var filterIcon: MenuItem

    companion object {
        /**
         * The intent goes through the launcher rather than startActivity, so the result of the
         * closed screen is delivered to the launcher. The transition is overridden right after the
         * launch.
         */
        fun startActivity(context: Activity, babyProfileId: Long, adOnCloseLauncher: AdCloseLauncher) {
            val intent = Intent(context, ActivityHeightDiary::class.java)
            intent.putExtra("babyProfileId", babyProfileId)

            adOnCloseLauncher.launch(intent)
            context.overridePendingTransition(AnimIds.enterTransition, AnimIds.exitTransition)
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Lifecycle">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatedListBinding.inflate(layoutInflater)
        setSlideAnimation(true)
        setContentView(binding.root)

        // The intent reaches the view model before any observer is attached in observeRecords.
        viewModel.handleIntent(intent)

        // Set up toolbar
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(this::handleBackClick)

        // Set up FAB
        binding.fab.backgroundTintList = ColorStateList.valueOf(
            TrackingPoint.getTypeColor(this, TrackingPoint.TrackingPointType.HEIGHT)
        )

        // Set up components
        setupRecyclerView()
        setupAddButton()
        observeRecords()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(FlagResourceIds.diaryMenu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ResourceIds.actionFilter) {
            val sheet = DiaryHeightSheet.newInstance()
            // The preference may have changed while the sheet was open. The observer reads the
            // adapter field on each emission, so later records go to the rebuilt adapter. That
            // adapter stays empty until records emits again.
            sheet.setOnDismissListener {
                viewModel.reloadProfile()
                setupRecyclerView()
                updateFilterIcon()
            }
            sheet.show(supportFragmentManager, sheet.tag)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The cast throws if the menu is null or has no filter item.
        filterIcon = menu?.findItem(ResourceIds.actionFilter) as MenuItem
        updateFilterIcon()
        return super.onPrepareOptionsMenu(menu)
    }
    // </editor-fold>

    private fun setupAddButton() {
        binding.fab.setOnClickListener(this::handleAddClick)
    }

    private fun setupRecyclerView() {
        // A two-column grid is used only when the screen is portrait and getBooleanResource
        // returns true. Every other case gets a single-column list.
        binding.recyclerView.layoutManager = if (isPortrait(this) && getBooleanResource(this)) {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }

        adapter = HeightRecordAdapter(
            itemClickListener = { record ->
                val trackingPoint = TrackingPoint.getTypeColor(this, record.trackingPointId)
                val isPhotoUri = record.photoUri != HeightRecord.defaultPhotoUri
                val sheet = EditableItemSheet.newInstance(record, trackingPoint, isPhotoUri)
                sheet.setListener(this@ActivityHeightDiary)
                sheet.show(supportFragmentManager, sheet.tag)
            }
        )
        binding.recyclerView.adapter = adapter
    }

    private fun observeRecords() {
        viewModel.records.observe(this) { records ->
            if (records.isEmpty()) {
                binding.tvEmptyState.setVisible()
            } else {
                binding.tvEmptyState.setGone()
            }

            // The filter is read on every emission, so a change only shows after the next records
            // update.
            when (PrefsManager.diaryHeightRecords) {
                // Photo mode keeps only records whose photo URI differs from the default.
                PhotoMode.PHOTO_RECORDS -> adapter.submitRecords(records.filter { it.photoUri != HeightRecord.defaultPhotoUri })
                PhotoMode.MONTHLY_RECORDS -> {
                    // Monthly mode needs a loaded profile because of the non-null assertion. The
                    // birth date's millisecond time is the reference for the day-of-month filter.
                    // The cast back to List<HeightRecord> is unchecked.
                    val startDate = viewModel.babyProfile.value!!.birthDate
                    adapter.submitRecords(GrowthCalculator.filterByDayOfMonth(startDate.time, records) as List<HeightRecord>)
                }

                PhotoMode.ALL_RECORDS -> adapter.submitRecords(records)

                else -> {}
            }

            // Runs on every emission but returns early once the first animation has been
            // scheduled.
            scheduleLayoutAnimation()
        }

        viewModel.babyProfile.observe(this) { profile ->
            setStatusBarColor2(profile.color)
        }
    }

    private fun scheduleLayoutAnimation() {
        if (!layoutAnimationPending) {
            return
        }

        val controller = AnimationUtils.loadLayoutAnimation(this, AnimIds.listLayoutAnimation)
        binding.recyclerView.layoutAnimation = controller
        binding.recyclerView.scheduleLayoutAnimation()
        layoutAnimationPending = false
    }

    private fun handleAddClick(view: View) {
        setSlideAnimation(false)
        // The baby id comes from the loaded profile here, while editing uses getBabyProfileId.
        val profile = viewModel.babyProfile.value!!
        ActivityHeightAddEditRecord.start(this, profile.babyId)
    }

    private fun handleBackClick(view: View) {
        supportFinishAfterTransition()
    }

    // Snackbar action: puts the deleted record back
    private fun handleUndoClick(view: View) {
        viewModel.restoreRecord(deletedRecordHolder)
        // Refreshes the height widget after restoring, just as onItemClick does after deleting.
        WidgetProviderHeight.sendForceUpdate(this)
    }

    private fun updateFilterIcon() {
        val iconResId: Int

        if (PrefsManager.diaryHeightRecords == PhotoMode.ALL_RECORDS) {
            iconResId = DrawableRes.filterOff
        } else {
            iconResId = DrawableRes.filterOn

            // The tint is set only in the filtered branch. The unfiltered branch changes the icon
            // alone.
            filterIcon.iconTintList = ColorStateList.valueOf(
                TrackingPoint.getTypeColor(this, TrackingPoint.TrackingPointType.HEIGHT)
            )
        }

        filterIcon.setIcon(iconResId)
    }

    override fun onItemClick(item: Identifiable) {
        if (item !is HeightRecord) {
            return
        }

        // The copy keeps every field except the photo URI, which is reset to the default. An
        // undone record therefore comes back without its photo, and photo-only mode hides it.
        deletedRecordHolder = item.copy(photoUri = HeightRecord.defaultPhotoUri)
        viewModel.deleteRecord(item)

        // The snackbar is anchored to the FAB and stays for LENGTH_LONG. Its undo action runs
        // handleUndoClick.
        Snackbar.make(binding.fab, StringRes.recordDeleted, Snackbar.LENGTH_LONG)
            .setBackgroundTint(getThemeColor(this, R.attr.snackbarBackground))
            .setTextColor(getThemeColor(this, R.attr.snackbarText))
            .setActionTextColor(getThemeColor(this, R.attr.snackbarText))
            .setAction(StringRes.undo, this::handleUndoClick)
            .show()
        WidgetProviderHeight.sendForceUpdate(this)
    }

    override fun onItemLongClick(item: Identifiable) {
        if (item !is HeightRecord) {
            return
        }

        // The height is formatted with a 28sp number and 16sp unit, then passed to the viewer as a
        // plain string.
        val height = UnitFormatter.formatLength(this, item.height, numberSizeSp = 28, unitSizeSp = 16).toString()
        ActivityPhotoViewer.start(this, item.photoUri, item.timestamp, height)
    }

    override fun onItemEdited(item: Identifiable) {
        if (item !is HeightRecord) {
            return
        }

        // Passing the record id opens the add/edit screen in edit mode for this record.
        ActivityHeightAddEditRecord.start(this, viewModel.getBabyProfileId(), item.id)
    }
}
