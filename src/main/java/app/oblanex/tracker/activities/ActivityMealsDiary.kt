/*
 * Shows one profile's meal records as a list. The view model reads the launch intent, and its
 * records and profile LiveData drive the list, the empty-state text and the status bar colour.
 * Tapping a row opens an EditableItemSheet with this activity as its listener. The sheet's
 * callbacks either delete the record (with a Snackbar undo) or open the edit screen. Each deletion
 * and each undo forces the meal widget to refresh.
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
import app.oblanex.tracker.widget.WidgetProviderMeal
import adapter.MealRecordAdapter
import app.tracker.binding.CoordinatedListBinding
import diary.DiaryItem
import app.tracker.model.MealRecord
import app.tracker.model.TrackingPoint
import app.resources.ColorRes
import ext.getBooleanResource
import ext.getThemeColor
import ext.isPortrait
import ext.setGone
import ext.setVisible
import app.viewmodel.BaseActivity
import app.viewmodel.RecordViewModel2
import ads.AdCloseLauncher
import resources.AnimIds
import resources.StringRes
import com.google.android.material.snackbar.Snackbar
import ui.EditableItemSheet
import ui.Identifiable
import ui.ItemActionListener

class ActivityMealsDiary : BaseActivity(), ItemActionListener {

    private val viewModel: RecordViewModel2 by viewModels()
    private lateinit var binding: CoordinatedListBinding
    private lateinit var adapter: MealRecordAdapter
    /**
     * This is assigned in onItemClick before the Snackbar is shown, so the undo action always
     * finds it set.
     */
    private lateinit var deletedItemHolder: MealRecord
    // The layout animation only runs for the first list update
    private var layoutAnimationPending = true

    companion object Navigator {
        /**
         * The screen is started through the ad launcher rather than startActivity, and the child
         * id is sent as the "babyProfileId" extra. The transition is overridden after the launch
         * call.
         */
        fun launch(
            context: Activity,
            childId: Long,
            adOnCloseLauncher: AdCloseLauncher
        ) {
            val intent = Intent(context, ActivityMealsDiary::class.java)
            intent.putExtra("babyProfileId", childId)
            adOnCloseLauncher.launch(intent)
            context.overridePendingTransition(AnimIds.slideIn, AnimIds.slideOut)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatedListBinding.inflate(layoutInflater)
        setSlideAnimation(true)
        setContentView(binding.root)
        viewModel.handleIntent(intent)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { supportFinishAfterTransition() }
        binding.fab.backgroundTintList = ColorStateList.valueOf(
            TrackingPoint.getTrackingColor(this, TrackingPoint.TrackingPointType.MEAL)
        )
        setupRecycler()
        setupAddButton()
        observeViewModel()
    }

    private fun setupRecycler() {
        // A two-column grid is used only when the device is in portrait and the boolean resource
        // is true. Any other case gets a single-column list.
        binding.recyclerView.layoutManager = when (isPortrait() && getBooleanResource()) {
            true -> GridLayoutManager(this, 2)
            false -> LinearLayoutManager(this)
        }
        // The vertical divider is added whichever layout manager was chosen.
        val dividerItemDecoration =
            DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        // A row click opens a sheet tinted with the record's tracking colour. Because this
        // activity is the sheet's listener, the sheet's actions come back to onItemClick and
        // onItemEdited.
        adapter = MealRecordAdapter { selectedRecord ->
            val color =
                TrackingPoint.getTrackingColor(this, selectedRecord.trackingPoint)
            val bottomSheet =
                EditableItemSheet.Factory.newInstance(selectedRecord, color)
            bottomSheet.setListener(this)
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.records.observe(this) { mealList ->
            if (mealList.isEmpty()) {
                binding.tvEmptyState.setVisible()
            } else {
                binding.tvEmptyState.setGone()
            }
            // Records are converted into DiaryItem entries before the adapter sees them, and every
            // emission replaces the submitted list.
            val diaryItems =
                DiaryItem.toItems(mealList)
            adapter.submitRecords(diaryItems)
            // This runs on every emission, but only the first one animates.
            runListAnimation()
        }
        viewModel.babyProfile.observe(this) { babyProfile ->
            setStatusBarColor2(babyProfile.color)
        }
    }

    private fun setupAddButton() {
        binding.fab.setOnClickListener {
            // Sliding is turned off just before opening the add screen, while onCreate turns it on
            // for this screen.
            setSlideAnimation(false)
            ActivityMealsAddEditRecord.start(
                this,
                viewModel.getBabyProfileId()
            )
        }
    }

    override fun onItemClick(item: Identifiable) {
        if (item !is MealRecord) return
        // A copy is kept before the record is deleted, so that undo can hand it back to
        // restoreRecord.
        deletedItemHolder = item.copy()
        viewModel.deleteRecord(item)
        Snackbar.make(binding.fab, StringRes.recordDeleted, Snackbar.LENGTH_LONG)
            .setBackgroundTint(getThemeColor(this, ColorRes.snackText))
            .setTextColor(getThemeColor(this, ColorRes.snackAction))
            .setActionTextColor(getThemeColor(this, ColorRes.snackAction))
            .setAction(StringRes.undo) {
                // Undo hands the kept copy of the deleted record back to the view model
                viewModel.restoreRecord(deletedItemHolder)
                WidgetProviderMeal.sendForceUpdate(this@ActivityMealsDiary)
            }
            .show()
        // The widget refreshes straight after the delete and again if undo is pressed.
        WidgetProviderMeal.sendForceUpdate(this)
    }

    override fun onItemEdited(item: Identifiable) {
        if (item !is MealRecord) return
        // Passing the record id makes the add/edit screen open this existing record rather than a
        // blank one.
        ActivityMealsAddEditRecord.start(this, viewModel.getBabyProfileId(), item.id)
    }

    private fun runListAnimation() {
        // The fall animation is loaded and scheduled once, then the flag is cleared so later list
        // updates appear without animating.
        if (layoutAnimationPending) {
            val animationController =
                AnimationUtils.loadLayoutAnimation(this, AnimIds.layoutFall)
            binding.recyclerView.layoutAnimation = animationController
            binding.recyclerView.scheduleLayoutAnimation()
            layoutAnimationPending = false
        }
    }

}
