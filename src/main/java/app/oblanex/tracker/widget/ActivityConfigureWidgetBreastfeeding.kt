/*
 * Lets the user choose which baby profile a newly placed breastfeeding widget shows. onCreate
 * marks the result cancelled, sets up the toolbar and list, and pushes the view model's profiles
 * into the adapter. A tap on a profile stores it under the widget id, refreshes the widget, hands
 * back RESULT_OK with that id and finishes.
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

class ActivityConfigureWidgetBreastfeeding : BaseActivity() {

    private lateinit var binding: ListScreenBinding
    private lateinit var adapter: ProfileAdapter

    private val viewModel: BabyProfileViewModel by viewModels()

    private fun observeProfiles() {
        // Every new profile list from the view model replaces the adapter's contents.
        viewModel.profiles.observe(this) { adapter.setProfiles(it) }
    }

    private fun saveWidgetAndFinish(profileId: Long) {
        // Falls back to INVALID_APPWIDGET_ID when the intent, its extras or the id extra is
        // missing, and that value then flows through every call below.
        val widgetId = intent?.extras
            ?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // Stored ahead of the update calls that redraw this widget.
        WidgetProviderBreastfeeding.saveProfileId(this, widgetId, profileId)

        // Trigger widget update
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val views = RemoteViews(packageName, ColorResourceIds.widgetLayout)
        appWidgetManager.updateAppWidget(widgetId, views)

        // Return the widget id with the result
        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        }
        // Overrides the earlier RESULT_CANCELED; the host keeps the widget only when OK arrives
        // with its id.
        setResult(RESULT_OK, resultValue)

        WidgetProviderBreastfeeding.sendForceUpdate(this)
        finish()
    }

    private fun setupRecycler() {
        // Uses two columns only in portrait with getBooleanResource true, else one column.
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
        // Done first so any early exit, whether back, toolbar or the premium check, tells the host
        // the setup was cancelled.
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
