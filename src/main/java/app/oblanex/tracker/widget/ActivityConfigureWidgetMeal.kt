/*
 * Runs the configuration screen for the meal widget: the user picks a baby profile, and the choice
 * is tied to the widget that launched the screen. The flow is the same as for the height widget. A
 * cancelled result and a premium check come first, then the toolbar, the list and a live profile
 * observer. A tap on a profile stores its id through WidgetProviderMeal.setProfileId, updates the
 * widget, returns RESULT_OK with the widget id and forces a provider refresh.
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
import app.viewmodel.BabyProfileViewModel
import app.profiles.ProfileAdapter
import resources.ColorResourceIds
import resources.DrawableRes
import app.tracker.binding.ListScreenBinding
import ext.getBooleanResource
import ext.isPortrait
import app.viewmodel.BaseActivity

class ActivityConfigureWidgetMeal : BaseActivity() {

    private lateinit var binding: ListScreenBinding
    private lateinit var adapter: ProfileAdapter

    private val viewModel: BabyProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exit before a profile is chosen, including the premium redirect, leaves this
        // cancelled result in place for the widget host.
        setResult(Activity.RESULT_CANCELED)
        if (!isPremium()) {
            // finish() only asks the activity to close, so the setup code after this block still
            // runs.
            finish()
            ActivityPremium.start(this)
        }
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupRecyclerView()
        observeProfiles()
    }

    private fun setupToolbar(){
        setSupportActionBar(binding.toolbar)
        binding.toolbar.apply {
            setNavigationIcon(DrawableRes.ic_back)
            setNavigationOnClickListener {
                supportFinishAfterTransition()
            }
        }
    }

    private fun setupRecyclerView() {
        // The grid needs both portrait orientation and a true boolean resource; if either check
        // fails, the list has one column.
        binding.recyclerView.layoutManager = if (isPortrait() && getBooleanResource())
            GridLayoutManager(this, 2)
        else {
            LinearLayoutManager(this)
        }
        // Each tap passes the chosen profile id straight into the save step, which finishes the
        // activity.
        adapter = ProfileAdapter { profileId ->
            saveHeightAndFinish(
                profileId = profileId
            )
        }
        binding.recyclerView.adapter = adapter
    }

    private fun observeProfiles() {
        viewModel.profiles.observe(this) {
            adapter.setProfiles(it)
        }
    }

    /**
     * Saves the selected profileId for the widget, and finishes the activity.
     */

    private fun saveHeightAndFinish(profileId: Long) {

        // A null intent, missing extras or an absent key all give 0.
        val appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            0
        ) ?: 0

        // The mapping from widget id to profile id is written before the refresh below, so the
        // provider finds it when it redraws.
        WidgetProviderMeal.setProfileId(this, appWidgetId, profileId)

        val appWidgetManager = AppWidgetManager.getInstance(this)
        val remoteViews = RemoteViews(packageName, ColorResourceIds.widget_layout)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)

        val resultValue = Intent()
        resultValue.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            appWidgetId
        )
        // The result intent repeats the widget id, which the host uses to confirm this widget.
        setResult(Activity.RESULT_OK, resultValue)
        WidgetProviderMeal.sendForceUpdate(this)
        finish()
    }
}
