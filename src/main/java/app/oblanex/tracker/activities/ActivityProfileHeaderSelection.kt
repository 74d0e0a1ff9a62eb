/*
 * Shows the header choices for one profile and, for premium users, saves the tapped header and
 * closes the screen. Non-premium taps open the premium screen instead. The profile id comes from
 * the "babyProfileId" extra that Launcher.start puts on the intent. Each value emitted by
 * profileInfo builds a new HeaderAdapter filled with the default headers.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.tracker.binding.ToolbarRecyclerBinding
import ext.getBooleanResource
import ext.isPortrait
import app.viewmodel.BaseActivity
import app.viewmodel.HeaderAdapter
import app.viewmodel.ProfileHeaderViewModel

class ActivityProfileHeaderSelection : BaseActivity() {

    private val viewModel: ProfileHeaderViewModel by viewModels()
    private lateinit var binding: ToolbarRecyclerBinding
    private lateinit var adapter: HeaderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the id that Launcher.start stored under "babyProfileId"; this runs before the
        // profileInfo observer is attached.
        viewModel.loadProfileIdFromIntent(intent)

        binding = ToolbarRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { navigateBack(it) }

        // Two columns only when the screen is portrait and the boolean resource is true; landscape
        // always gets a single-column list.
        val grid = isPortrait(this) && getBooleanResource(this)
        binding.recyclerView.layoutManager = if (grid) {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }

        // Each profile emission replaces the adapter, so the premium flag passed to the
        // constructor reflects that moment, while the click handler checks isPremium() again on
        // every tap.
        viewModel.profileInfo.observe(this) { profile ->
            adapter = HeaderAdapter(profile, isPremium()) { selectedHeader ->
                // Choosing a header is a premium feature
                if (!isPremium()) {
                    ActivityPremium.start(this)
                } else {
                    viewModel.updateHeader(selectedHeader)
                    // The screen closes straight after the update call is made.
                    finish()
                }
            }
            binding.recyclerView.adapter = adapter
            adapter.setItems(Header.defaults())
        }

    }

    private fun navigateBack(view: View) {
        supportFinishAfterTransition()
    }

    companion object Launcher {
        fun start(context: Context, babyProfileId: Long) {
            val intent = Intent(context, ActivityProfileHeaderSelection::class.java)
            // This extra is the only one the screen is started with.
            intent.putExtra("babyProfileId", babyProfileId)
            context.startActivity(intent)
        }
    }
}
