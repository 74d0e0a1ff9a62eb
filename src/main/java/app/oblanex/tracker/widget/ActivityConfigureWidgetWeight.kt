/*
 * Configures a home-screen widget by letting the user pick a baby profile. The screen starts with
 * a cancelled result and sends non-premium users to the premium screen. Otherwise it lists the
 * view model's profiles. Tapping one passes its Long (named weight) to saveWidgetAndFinish, which
 * stores it against the widget id from the launching intent, pushes a layout, returns RESULT_OK
 * and asks the provider to refresh.
 */
package app.oblanex.tracker.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.oblanex.tracker.activities.ActivityPremium
import app.viewmodel.BaseActivity
import app.tracker.binding.ListScreenBinding
import app.profiles.ProfileAdapter
import app.viewmodel.BabyProfileViewModel
import resources.ColorResourceIds
import resources.DrawableRes
import ext.getBooleanResource
import ext.isPortrait

class ActivityConfigureWidgetWeight : BaseActivity() {
    
    private lateinit var binding: ListScreenBinding
    private lateinit var adapter: ProfileAdapter
    
    private val viewModel: BabyProfileViewModel by viewModels()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Until a profile is picked, backing out leaves RESULT_CANCELED, so the widget host drops
        // the unconfigured widget.
        setResult(RESULT_CANCELED)
        
        if (!isPremium()) {
            finish()
            ActivityPremium.start(this)
        }
        
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        
        setupToolbar()
        setupRecyclerView()
        // Must follow setupRecyclerView, because the observer writes into the lateinit adapter
        // created there.
        observeProfiles()
    }
    
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(DrawableRes.navigationIcon)
        binding.toolbar.setNavigationOnClickListener { onNavigationClicked(it) }
    }
    
    private fun setupRecyclerView() {
        // Two-column grid only in portrait when the boolean resource is true; landscape always
        // gets a single-column list.
        val layoutManager = if (isPortrait(this) && getBooleanResource(this)) {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }
        binding.recyclerView.layoutManager = layoutManager
        
        adapter = ProfileAdapter { weight ->
            saveWidgetAndFinish(weight)
        }
        binding.recyclerView.adapter = adapter
    }
    
    private fun observeProfiles() {
        viewModel.profiles.observe(this) { profiles ->
            adapter.setProfiles(profiles)
        }
    }
    
    private fun onNavigationClicked(view: View) {
        supportFinishAfterTransition()
    }
    
    private fun saveWidgetAndFinish(weight: Long) {
        // A missing extras bundle or a missing key both fall back to INVALID_APPWIDGET_ID.
        val appWidgetId = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        
        // Stored before the widget is updated and the force update is sent.
        WidgetProvider.setWidgetProfileId(this, appWidgetId, weight)
        
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val views = RemoteViews(packageName, ColorResourceIds.widgetLayout)
        appWidgetManager.updateAppWidget(appWidgetId, views)
        
        val result = Intent()
        // The host reads the widget id from this result extra to accept the configuration.
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_OK, result)
        
        WidgetProvider.sendForceUpdate(this)
        finish()
    }
}
