/*
 * Lets the user pick which baby profile a newly placed diaper widget shows. onCreate marks the
 * result as cancelled, then builds the toolbar and the profile list and feeds observed profiles
 * into the adapter. Tapping a profile runs applyProfileAndFinish, which stores the choice through
 * WidgetProviderDiaper, returns the widget id as an OK result and closes the screen.
 */
package app.oblanex.tracker.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.oblanex.tracker.activities.ActivityPremium
import app.viewmodel.BaseActivity
import app.tracker.binding.ListScreenBinding
import app.profiles.ProfileAdapter
import app.viewmodel.BabyProfileViewModel
import resources.DrawableRes
import resources.LayoutRes
import ext.getBooleanResource
import ext.isPortrait

class ActivityConfigureWidgetDiaper : BaseActivity() {
    private lateinit var binding: ListScreenBinding
    private lateinit var adapter: ProfileAdapter
    private val viewModel: BabyProfileViewModel by viewModels()

    private fun applyProfileAndFinish(profileId: Long) {
        val intent = intent
        // The id comes from the launching intent's extras; a missing intent, missing extras or a
        // missing key all give INVALID_APPWIDGET_ID.
        val appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        WidgetProviderDiaper.setProfileId(this, appWidgetId, profileId)
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val views = RemoteViews(packageName, LayoutRes.widgetLayout)
        // Pushes the bare widget layout at once; the forced update sent below follows it.
        appWidgetManager.updateAppWidget(appWidgetId, views)

        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        // The widget host reads EXTRA_APPWIDGET_ID from this OK result to keep the widget it is
        // placing.
        setResult(RESULT_OK, resultValue)

        WidgetProviderDiaper.sendForceUpdate(this)
        finish()
    }

    private fun observeProfiles() {
        viewModel.profiles.observe(this) { profiles ->
            adapter.setProfiles(profiles)
        }
    }

    private fun setupRecycler() {
        // Two columns only when the screen is portrait and the boolean resource is true; otherwise
        // a single-column list.
        binding.recyclerView.layoutManager = if (isPortrait(this) && getBooleanResource(this))
            GridLayoutManager(this, 2)
        else LinearLayoutManager(this)

        // The adapter must be assigned here before observeProfiles runs, because the observer
        // writes into this lateinit field.
        adapter = ProfileAdapter { profileId ->
            applyProfileAndFinish(profileId)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(DrawableRes.icBack)
        binding.toolbar.setNavigationOnClickListener { supportFinishAfterTransition() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so that leaving by back or by the toolbar arrow cancels the widget placement.
        setResult(RESULT_CANCELED)

        if (!isPremium) {
            // finish only schedules closing, so the rest of onCreate still runs after the premium
            // screen is started.
            finish()
            ActivityPremium.start(this)
        }

        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setupToolbar()
        setupRecycler()

        observeProfiles()
    }

}
