/*
 * Lets the user choose which baby profile a head widget being placed will show. The result starts
 * as cancelled, so the widget is only kept once a profile is tapped. Tapping a list entry saves
 * the profile for the widget id, pushes a bare layout, returns the id as an OK result, forces a
 * widget update and closes. The view model's observed profiles reach the screen only through the
 * adapter, which setupRecycler must create before observeProfiles attaches.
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
import app.viewmodel.BabyProfileViewModel
import app.profiles.ProfileAdapter
import resources.DrawableRes
import resources.LayoutRes
import ext.getBooleanResource
import ext.isPortrait

/**
 * Configuration screen for the head widget. It follows the same flow as the diaper screen but uses
 * BabyProfileViewModel and WidgetProviderHead.
 */
class ActivityConfigureWidgetHead : BaseActivity() {
    private lateinit var binding: ListScreenBinding
    private lateinit var adapter: ProfileAdapter
    private val viewModel: BabyProfileViewModel by viewModels()

    private fun applyProfileAndFinish(profileId: Long) {
        val intent = intent
        // Falls back to INVALID_APPWIDGET_ID when the intent, its extras or the key is missing.
        val appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        WidgetProviderHead.saveProfileId(this, appWidgetId, profileId)
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val views = RemoteViews(packageName, LayoutRes.widgetLayout)

        // Applies the plain widget layout right away; sendForceUpdate below follows it.
        appWidgetManager.updateAppWidget(appWidgetId, views)

        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Returning the same widget id with RESULT_OK tells the host to keep the widget.
        setResult(RESULT_OK, resultValue)

        WidgetProviderHead.sendForceUpdate(this)
        finish()
    }

    private fun setupRecycler() {
        // A two-column grid is used only in portrait when the boolean resource is true; any other
        // case gets a single-column list.
        binding.recyclerView.layoutManager = if (isPortrait(this) && getBooleanResource(this))
            GridLayoutManager(this, 2)
        else LinearLayoutManager(this)
        // Each tap finishes the configuration for the chosen profile id.
        adapter = ProfileAdapter { profileId ->
            applyProfileAndFinish(profileId)
        }

        binding.recyclerView.adapter = adapter
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(DrawableRes.icBack)
        // Closing this way keeps the RESULT_CANCELED set in onCreate, so the widget is not added.
        binding.toolbar.setNavigationOnClickListener { supportFinishAfterTransition() }
    }

    private fun observeProfiles() {
        viewModel.profiles.observe(this) { profiles ->
            adapter.setProfiles(profiles)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any exit before a profile is chosen reports a cancelled configuration.
        setResult(RESULT_CANCELED)

        if (!isPremium) {
            // finish only marks the activity to close, so the binding and list setup below still
            // run.
            finish()
            ActivityPremium.start(this)
        }

        // View-Binding
        binding = ListScreenBinding.inflate(layoutInflater)
        // Binding must be set before setupToolbar and setupRecycler, which both read it.
        setContentView(binding.rootView)

        setupToolbar()
        setupRecycler()
        observeProfiles()
    }
}
