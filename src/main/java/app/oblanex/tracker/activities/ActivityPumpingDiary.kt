package app.oblanex.tracker.activities

import adapter.BreastfeedRecordAdapter
import ads.AdCloseLauncher
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.oblanex.tracker.R
import app.oblanex.tracker.widget.WidgetProviderPumping
import com.google.android.material.snackbar.Snackbar
import app.viewmodel.BaseActivity
import app.viewmodel.FeedingRecordViewModel
import app.tracker.binding.CoordinatedListBinding
import diary.DiaryItem
import ext.getBooleanResource
import ext.getThemeColor
import ext.isPortrait
import ext.setGone
import ext.setVisible
import app.tracker.model.PumpingRecord
import app.tracker.model.TrackingPoint
import ui.EditableItemSheet
import ui.Identifiable
import ui.ItemActionListener

/**
 * Activity for managing and displaying pumping diary entries.
 *
 * It displays a list of [PumpingRecord] items using [BreastfeedRecordAdapter]
 * and integrates with [FeedingRecordViewModel] to load and observe data.
 */
class ActivityPumpingDiary : BaseActivity(), ItemActionListener {

    private lateinit var binding: CoordinatedListBinding

    private val viewModel by viewModels<FeedingRecordViewModel>()
    private var layoutAnimationPending = true

    private lateinit var adapter: BreastfeedRecordAdapter
    private lateinit var deletedItemHolder: PumpingRecord

    // Plays the list's layout animation only once
    private fun applyLayoutAnimation() {
        // The summary observer fires on every list change, so this flag limits the animation to
        // the first delivery instead of replaying it on each update.
        if (!layoutAnimationPending) return

        val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation)
        binding.recyclerView.layoutAnimation = controller
        binding.recyclerView.scheduleLayoutAnimation()

        layoutAnimationPending = false
    }

    // Setup the RecyclerView with adapter and layout
    private fun setupRecyclerView() {
        // A two-column grid is used only when the activity is in portrait and the boolean resource
        // is true; every other case gets a single-column list.
        binding.recyclerView.layoutManager =
            if (isPortrait(this) && getBooleanResource(this))
                GridLayoutManager(this, 2)
            else
                LinearLayoutManager(this)

        // Dividers are added once here; setupRecyclerView is only called from onCreate, so they do
        // not stack.
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Tapping a record opens an edit sheet tinted with that record's tracking colour, and this
        // activity receives the sheet's callbacks through ItemActionListener.
        adapter = BreastfeedRecordAdapter { selectedRecord ->
            val trackingPoint = TrackingPoint.resolveColor(this, selectedRecord.trackingPoint)
            val sheet = EditableItemSheet.newInstance(selectedRecord, trackingPoint)
            sheet.setListener(this)
            sheet.show(supportFragmentManager, sheet.tag)
        }

        binding.recyclerView.adapter = adapter
    }

    // Observe data changes in the ViewModel
    private fun observeViewModel() {
        viewModel.summary.observe(this) { list ->

            if (list.isEmpty()) setVisible(binding.tvEmptyState)
            else setGone(binding.tvEmptyState)

            val items = DiaryItem.fromRecords(list)
            adapter.setRecords(items)

            applyLayoutAnimation()
        }

        viewModel.records.observe(this) {
            setStatusBarColor2(it.color)
        }
    }

    // Handle back button click
    private fun onBackClick(view: View) {
        supportFinishAfterTransition()
    }

    // Handle undo action after deletion
    private fun onUndoClick(view: View) {
        viewModel.updateRecord(deletedItemHolder)
        // Widgets are refreshed after both the deletion and the undo so the home screen matches
        // the stored records.
        WidgetProviderPumping.sendForceUpdate(this)
    }

    // Set up the floating action button to add new entries
    private fun setupAddButton() {
        binding.fab.setOnClickListener { onAddClick(it) }
    }

    // Handle add button click and navigate to the add/edit diary activity
    private fun onAddClick(view: View) {
        ActivityPumpingAddEditRecord.start(
            context = this,
            babyProfileId = viewModel.getProfileId()
        )
    }

    override fun onItemClick(item: Identifiable) {
        // Only PumpingRecord items are handled; any other Identifiable is ignored.
        if (item !is PumpingRecord) return

        // The copy is kept before deleteRecord so Undo can restore the record as it was; undo
        // before any deletion would hit an uninitialized lateinit and throw.
        deletedItemHolder = item.copy()
        viewModel.deleteRecord(item)

        Snackbar.make(binding.fab, R.string.item_deleted, Snackbar.LENGTH_LONG)
            .setBackgroundTint(getThemeColor(this, R.attr.snackbarBackground))
            .setTextColor(getThemeColor(this, R.attr.snackbarText))
            .setActionTextColor(getThemeColor(this, R.attr.snackbarText))
            .setAction(R.string.undo) { onUndoClick(it) }
            .show()

        WidgetProviderPumping.sendForceUpdate(this)
    }

    override fun onItemEdited(item: Identifiable) {
        // The slide animation is switched off before the type check, so it is off even when the
        // item is ignored.
        setSlideAnimation(false)
        if (item !is PumpingRecord) return

        ActivityPumpingAddEditRecord.start(
            context = this,
            babyProfileId = viewModel.getProfileId(),
            recordId = item.id
        )
    }

    // Companion object to handle navigation with result
    companion object Launcher {

        /**
         * Launches [ActivityPumpingDiary] with the provided baby profile ID
         * through the given [AdCloseLauncher].
         *
         * @param context The starting context (typically an Activity)
         * @param babyId The ID of the selected baby profile
         * @param adOnCloseLauncher The launcher used to start this activity
         */
        fun launch(context: Activity, babyId: Long, adOnCloseLauncher: AdCloseLauncher) {
            val intent = Intent(context, ActivityPumpingDiary::class.java)
            intent.putExtra("babyProfileId", babyId)
            adOnCloseLauncher.launch(intent)
            // The transition override runs after the launch so the enter and exit animations apply
            // to this activity's opening.
            context.overridePendingTransition(R.anim.enter, R.anim.exit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatedListBinding.inflate(layoutInflater)
        // The slide animation is set before setContentView so it is in place when the layout is
        // first shown.
        setSlideAnimation(true)
        setContentView(binding.root)
        // The profile ID is read from the intent before the observers are attached and before the
        // add button can read it.
        viewModel.loadProfileIdFromIntent(intent)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }

        binding.fab.setBackgroundTintList(
            ColorStateList.valueOf(
                TrackingPoint.resolveColor(
                    this,
                    TrackingPoint.TrackingPointType.PUMPING
                )
            )
        )

        setupRecyclerView()
        setupAddButton()
        observeViewModel()
    }
}
