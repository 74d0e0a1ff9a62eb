/*
 * Lets the user choose which baby profile a newly placed bottle widget shows. onCreate first marks
 * the result cancelled, then builds the toolbar and profile list and feeds the view model's
 * profiles into the adapter. Tapping a profile saves it under the widget id, redraws the widget,
 * returns RESULT_OK with that id and closes.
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
import app.viewmodel.BabyProfileViewModel
import app.profiles.ProfileAdapter
import app.tracker.binding.ListScreenBinding
import ext.getBooleanResource
import ext.isPortrait
import app.viewmodel.BaseActivity
import resources.ColorResourceIds
import resources.DrawableRes

class ActivityConfigureWidgetBottle : BaseActivity() {

    private lateinit var binding: ListScreenBinding
    private lateinit var adapter: ProfileAdapter

    private val viewModel: BabyProfileViewModel by viewModels()

    private fun observeProfiles() {
        // Each emission from the view model replaces the list shown in the adapter.
        viewModel.profiles.observe(this) { adapter.setProfiles(it) }
    }

    private fun saveWidgetAndFinish(profileId: Long) {
        // With no intent, no extras or no id extra, INVALID_APPWIDGET_ID is used and passed
        // unchanged to every step below.
        val widgetId = intent?.extras
            ?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // The profile is saved before the update calls that redraw this widget.
        WidgetProviderBottle.saveProfileId(this, widgetId, profileId)

        // Trigger widget update
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val views = RemoteViews(packageName, ColorResourceIds.widgetLayout)
        appWidgetManager.updateAppWidget(widgetId, views)

        // Return the widget id with the result
        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        }
        // Replaces the RESULT_CANCELED set in onCreate; the widget host keeps the widget only on
        // OK with its id.
        setResult(RESULT_OK, resultValue)

        WidgetProviderBottle.sendForceUpdate(this)
        finish()
    }

    private fun setupRecycler() {
        // A two-column grid only when in portrait and getBooleanResource holds; otherwise a
        // single-column list.
        binding.recyclerView.layoutManager =
            if (isPortrait(this) && getBooleanResource(this)) GridLayoutManager(
                this, 2
            ) else LinearLayoutManager(this)

        adapter = ProfileAdapter { saveWidgetAndFinish(it) }
        binding.recyclerView.adapter = adapter
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(DrawableRes.navigationIcon)
        binding.toolbar.setNavigationOnClickListener { supportFinishAfterTransition() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so leaving by back, the toolbar icon or the premium check reports cancelled to
        // the widget host.
        setResult(RESULT_CANCELED)

        if (!isPremium()) {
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
