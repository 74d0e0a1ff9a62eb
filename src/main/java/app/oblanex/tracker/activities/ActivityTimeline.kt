/*
 * Displays a baby profile's tracked records in a lower list, with a filter row in the upper list.
 * The intent extras are read only on first creation. Profile updates recolour the screen and start
 * loading that profile's tracking. Each filtered list from the view model both reloads the points
 * and refreshes the filter row. The resulting points are converted to diary items for the record
 * adapter.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.oblanex.tracker.managers.PrefsManager
import app.tracker.binding.RecyclerListBinding
import diary.DiaryItem
import ads.AdCloseLauncher
import app.tracker.model.BabyProfile
import app.viewmodel.BaseActivity
import app.viewmodel.FilterAdapter
import app.viewmodel.MomentAdapter
import app.viewmodel.TrackingListViewModel
import ext.booleanResource
import ext.isPortrait
import ext.setGone
import ext.setVisible

class ActivityTimeline : BaseActivity() {

    private lateinit var binding: RecyclerListBinding
    private val viewModel: TrackingListViewModel by viewModels()

    private lateinit var adapterFilter: FilterAdapter
    private lateinit var adapterRecords: MomentAdapter

    /**
     * Must run after setupAdapters, because these observers write to the lateinit adapters and
     * would throw if those were unset.
     */
    private fun observeViewModel() {
        viewModel.profileData.observe(this) { profile ->
            setStatusBarColor(profile.color)
            val color = BabyProfile.resolveColor(this, profile.color)
            binding.recyclerOne.setBackgroundColor(color)
            adapterRecords.headerColor = color
            viewModel.loadProfileTracking(profile)
        }

        // Choosing a filter sends it back through setFilteredList, so this observer closes the
        // loop from the filter row to the point list.
        viewModel.filteredListData.observe(this) { list ->
            viewModel.loadFilteredPoints(list)
            adapterFilter.items = list
        }

        viewModel.trackingPointsData.observe(this) { list ->
            if (list.isEmpty()) binding.tvEmptyState.setVisible() else binding.tvEmptyState.setGone()
            adapterRecords.submitList(DiaryItem.converter.convert(list).toMutableList())
        }
    }

    private fun onBackClick(v: View) {
        supportFinishAfterTransition()
    }

    private fun setupAdapters() {
        adapterFilter = FilterAdapter { viewModel.setFilteredList(it) }
        binding.recyclerOne.adapter = adapterFilter
        // Two columns only when in portrait and booleanResource is true; every other case gets a
        // single column.
        binding.recyclerTwo.layoutManager = if (isPortrait && booleanResource) GridLayoutManager(this, 2) else LinearLayoutManager(this)
        adapterRecords = MomentAdapter()
        binding.recyclerTwo.adapter = adapterRecords
    }

    /**
     * The flag is set on every exit path, including the toolbar back arrow via
     * supportFinishAfterTransition.
     */
    override fun finish() {
        PrefsManager.showInterstitial = true
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Skipped on recreation, because the viewModels() instance survives configuration changes
        // and keeps its state.
        if (savedInstanceState == null) {
            viewModel.readIntentExtras(intent)
        }

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        setupAdapters()
        observeViewModel()
    }

    companion object Launcher {
        /**
         * Passes the profile id under the "babyProfileId" extra and launches through the ad
         * launcher instead of calling startActivity directly.
         */
        fun start(context: Context, babyProfileId: Long, adOnCloseLauncher: AdCloseLauncher) {
            val intent = Intent(context, ActivityTimeline::class.java).apply {
                putExtra("babyProfileId", babyProfileId)
            }
            adOnCloseLauncher.launch(intent)
        }
    }
}
