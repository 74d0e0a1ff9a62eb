/*
 * Lets the user choose a baby profile for a home-screen widget that is being set up, then saves
 * the choice and reports success to the widget host. onCreate sets a cancelled result and sends
 * non-premium users to ActivityPremium. It then builds the toolbar, the profile list and the
 * observer that fills it. Tapping a profile in ProfileAdapter calls saveHeightAndFinish, which
 * reads the widget id from the launching intent, stores the profile id through
 * WidgetProviderHeight, pushes a layout and returns RESULT_OK before closing.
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

class ActivityConfigureWidgetHeight : BaseActivity() {

    private lateinit var binding: ListScreenBinding
    private lateinit var adapter: ProfileAdapter

    private val viewModel: BabyProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the cancelled result first means any exit before a profile is tapped reports
        // cancellation, whether through back, the toolbar arrow or the premium gate.
        setResult(Activity.RESULT_CANCELED)
        if (!isPremium()) {
            // finish() does not end onCreate, so the binding, toolbar, list and observer below are
            // still set up before the activity closes.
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
        // A two-column grid is used only when both checks are true, such as portrait with the
        // resource set; landscape always gets a single-column list.
        binding.recyclerView.layoutManager = if (isPortrait() && getBooleanResource())
            GridLayoutManager(this, 2)
        else {
            LinearLayoutManager(this)
        }
        adapter = ProfileAdapter { profileId ->
            saveHeightAndFinish(
                profileId = profileId
            )
        }
        binding.recyclerView.adapter = adapter
    }

    private fun observeProfiles() {
        // Observing with the activity as owner means every new profile list replaces the adapter's
        // contents until the activity is destroyed.
        viewModel.profiles.observe(this) {
            adapter.setProfiles(it)
        }
    }

    /**
     * Saves the selected profileId for the widget, and finishes the activity.
     */

    private fun saveHeightAndFinish(profileId: Long) {

        // Falls back to 0 whether the intent, its extras or the key is missing.
        val appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            0
        ) ?: 0

        // The profile id is stored under this widget id before the update and the forced refresh,
        // so the provider can read it when it redraws.
        WidgetProviderHeight.saveBabyProfileId(this, appWidgetId, profileId)

        val appWidgetManager = AppWidgetManager.getInstance(this)
        val remoteViews = RemoteViews(packageName, ColorResourceIds.widget_layout)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)

        val resultValue = Intent()
        resultValue.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            appWidgetId
        )
        // The host needs the same widget id in the result intent to accept the configuration.
        setResult(Activity.RESULT_OK, resultValue)
        WidgetProviderHeight.sendForceUpdate(this)
        finish()
    }

}
