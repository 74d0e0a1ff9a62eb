/*
 * Lets the user pick which baby profile a sleep widget shows. The screen lists profiles from the
 * view model, and the adapter's callback passes the chosen id to saveWidgetConfig. That method
 * stores the id against the widget id from the launching intent, updates the widget and returns
 * RESULT_OK before closing.
 */
package app.oblanex.tracker.widget

import android.app.Activity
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
import ext.isLargeScreen
import ext.isPortrait
import app.profiles.ProfileAdapter
import app.viewmodel.BabyProfileViewModel
import resources.Drawables
import resources.Layouts

class ActivityConfigureWidgetSleep : BaseActivity() {

    private val viewModel: BabyProfileViewModel by viewModels()
    private lateinit var binding: ListScreenBinding
    private lateinit var adapter: ProfileAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this cancelled result in place, leaving by back or the toolbar arrow makes the host
        // discard the widget.
        setResult(Activity.RESULT_CANCELED)
        // Non-premium users are sent to the premium screen
        if (!isPremium()) { finish(); ActivityPremium.start(this) }
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupRecycler()
        // Must follow setupRecycler, since the observer uses the lateinit adapter that
        // setupRecycler assigns.
        observeProfiles()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(Drawables.ic_back)
        binding.toolbar.setNavigationOnClickListener { supportFinishAfterTransition() }
    }

    private fun setupRecycler() {
        // Portrait plus a large screen gives a two-column grid; any other case gives a plain list.
        binding.recyclerView.layoutManager = if (isPortrait() && isLargeScreen())
            GridLayoutManager(this, 2) else LinearLayoutManager(this)
        adapter = ProfileAdapter { id ->
            saveWidgetConfig(id)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun observeProfiles() {
        viewModel.profiles.observe(this) { profiles ->
            adapter.setProfiles(profiles)
        }
    }

    private fun saveWidgetConfig(profileId: Long) {
        // Either a missing intent or missing extras yields INVALID_APPWIDGET_ID.
        val appWidgetId = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        WidgetProviderSleep.setProfileId(this, appWidgetId, profileId)

        val views = RemoteViews(packageName, Layouts.widget_layout)
        AppWidgetManager.getInstance(this).updateAppWidget(appWidgetId, views)
        // Only this path replaces the cancelled result, and the id in the extras tells the host
        // which widget was configured.
        setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        WidgetProviderSleep.sendForceUpdate(this)
        finish()
    }
}
