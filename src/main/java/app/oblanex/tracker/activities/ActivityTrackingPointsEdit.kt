/*
 * Lets the user rearrange a profile's tracking points by dragging and then save them. onCreate
 * reads the profile id, builds the recycler and its adapter, observes the view model, attaches the
 * drag helper, and then requests the points. Any change reported by the adapter reveals the save
 * button and hands the new list to the view model. Saving persists that list and closes the
 * screen.
 */
package app.oblanex.tracker.activities

import adapters.TrackingPointsAdapter
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tracker.binding.ListScreenBinding2
import drag.DragStartListener
import drag.ItemMoveCallback
import app.viewmodel.BaseActivity
import app.viewmodel.TrackingPointsViewModel
import ext.booleanResource
import ext.isPortrait
import ext.setVisible

/**
 * Implementing DragStartListener lets the adapter, which receives this activity, ask for a drag
 * through onStartDrag.
 */
class ActivityTrackingPointsEdit : BaseActivity(), DragStartListener {

    private lateinit var binding: ListScreenBinding2

    private lateinit var adapter: TrackingPointsAdapter
    private val viewModel: TrackingPointsViewModel by viewModels()
    private lateinit var itemTouchHelper: ItemTouchHelper

    private fun setupRecycler() {
        // Two columns only in portrait when booleanResource is true; otherwise a single column.
        binding.recyclerView.layoutManager = if (isPortrait && booleanResource) {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }
        // Runs whenever the adapter reports an edit, so the save button appears only after a
        // change and the view model always holds the latest order.
        adapter = TrackingPointsAdapter(this) { trackingPoints ->
            binding.fabSaveChanges.setVisible()
            viewModel.setTrackingPoints(trackingPoints)
        }
        binding.recyclerView.adapter = adapter
        binding.fabSaveChanges.setOnClickListener(::onSaveClick)
    }

    private fun onSaveClick(v: View) {
        viewModel.saveTrackingPoints()
        supportFinishAfterTransition()
    }

    private fun observeViewModel() {
        viewModel.getRecords().observe(this) { profile ->
            setStatusBarColor(profile.color)
            adapter.setProfileColor(profile.color)
            binding.fabSaveChanges.backgroundTintList = ColorStateList.valueOf(profile.color)
        }
        // Each emission replaces the adapter's items wholesale.
        viewModel.getTrackingPointsData().observe(this) { trackingPoints -> adapter.setItems(trackingPoints) }
    }

    private fun onBackClick(v: View) { supportFinishAfterTransition() }

    private fun setupItemTouchHelper() {
        // Needs the adapter that setupRecycler creates, so it must be called after it.
        itemTouchHelper = ItemTouchHelper(ItemMoveCallback(adapter))
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
    }

    /**
     * itemTouchHelper is lateinit, so drags work only once setupItemTouchHelper has run.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) { itemTouchHelper.startDrag(viewHolder) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // Unlike ActivityTimeline, this reads the intent on every creation, recreation included.
        viewModel.readProfileIdFromIntent(intent)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        setupRecycler()
        observeViewModel()
        setupItemTouchHelper()
        // Called last, so the observers and adapter are already in place when the points arrive.
        viewModel.loadTrackingPoints()
    }

    companion object Launcher {
        /**
         * Starts the screen with a plain startActivity, with no ad launcher involved.
         */
        fun start(context: Context, babyProfileId: Long) {
            context.startActivity(Intent(context, ActivityTrackingPointsEdit::class.java).apply { putExtra("babyProfileId", babyProfileId) })
        }
    }
}
