/*
 * Lists every baby profile and acts on the card callbacks that ProfileAdapter sends through the
 * ProfileListener methods implemented here: selecting, editing, deleting, choosing a header and
 * picking an index. The stored last used profile id is shared state: it is written when a profile
 * is chosen and read to block deleting that same profile. An interstitial is loaded once consent
 * setup completes and is offered when a profile is chosen, just before the screen closes. Adding a
 * profile is limited by a count check unless the user is premium.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ProfileAdapter
import adapter.ProfileListener
import app.tracker.binding.HomeScreenBinding2 as ProfileSelectionBinding
import app.oblanex.tracker.core.App
import events.UnitsChangedEvent
import org.greenrobot.eventbus.EventBus
import app.oblanex.tracker.managers.PrefsManager
import app.tracker.model.BabyProfile
import ext.getBooleanResource
import ext.isPortrait
import app.viewmodel.BabyProfileViewModel
import app.viewmodel.BaseActivity
import ads.ConsentManager
import ads.InterstitialManager
import kotlinx.coroutines.launch
import resources.StringRes
import ui.ItemPickerDialog

class ActivityProfileSelection : BaseActivity(), ProfileListener {

    private val viewModel: BabyProfileViewModel by viewModels()
    private lateinit var binding: ProfileSelectionBinding
    private lateinit var adapter: ProfileAdapter
    /**
     * Built on first use, which is either the consent callback or showIfReady, so it is created
     * only after the activity exists.
     */
    private val helper: InterstitialManager by lazy {
        InterstitialManager(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(::navigateBack)
        setupRecycler()
        setupAddButton()
        // setupRecycler must run first because it initialises the lateinit adapter that the
        // profiles observer writes into.
        observeProfiles()

        // The ad load waits for the consent callback and passes the premium flag as it stands when
        // that callback runs.
        ConsentManager.initialize(this) {
            helper.loadAd(isPremium())
        }
    }

    private fun observeProfiles() {
        viewModel.profiles.observe(this) { profiles -> adapter.setItems(profiles) }
    }

    private fun navigateBack(view: View) {
        supportFinishAfterTransition()
    }

    private fun setupRecycler() {
        // Two columns only in portrait with the boolean resource true; otherwise a vertical list.
        val grid = isPortrait(this) && getBooleanResource(this)
        binding.recyclerView.layoutManager = if (grid) {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }
        adapter = ProfileAdapter(this).also { binding.recyclerView.adapter = it }
    }

    private fun setupAddButton() {
        binding.addButton.setOnClickListener(::onAddClicked)
    }

    private fun onAddClicked(view: View): Unit {
        lifecycleScope.launch {
            val count = App.database.countProfiles()
            // Without premium, a new profile can only be added while fewer than two exist
            if (count >= 2 && !isPremium()) {
                ActivityPremium.start(this@ActivityProfileSelection)
            } else {
                ActivityAddEditProfile.launchCreate(this@ActivityProfileSelection)
            }
        }
    }

    override fun onProfileSelected(profile: BabyProfile) {
        // Opens header selection for this profile, passing its babyId.
        ActivityProfileHeaderSelection.start(this, profile.babyId)
    }

    override fun onProfileIndexChanged(profile: BabyProfile) {
        ItemPickerDialog(this, isPremium()) { which ->
            viewModel.updateProfile(profile, which)
            // The event is posted after every pick, whether or not the value changed, so any
            // EventBus subscriber can refresh.
            EventBus.getDefault().post(UnitsChangedEvent())
        }.show()
    }

    override fun onProfileDeleted(profile: BabyProfile) {
        // A tap on the card: the profile's id is stored as last used before an interstitial may show
        // and the screen closes.
        PrefsManager.setLastUsedProfileId(profile.babyId)
        // The premium flag is passed on each call, and finish runs whether or not an ad is shown.
        helper.showIfReady(isPremium())
        finish()
    }

    override fun onProfileDeleteRequested(profile: BabyProfile) {
        // The profile currently in use cannot be deleted
        if (profile.babyId == PrefsManager.getLastUsedProfileId()) {
            com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
                .setTitle(StringRes.delete_profile_not_allowed)
                .setMessage(StringRes.delete_profile_not_allowed_msg)
                .setPositiveButton(StringRes.OK, null)
                .create()
                .show()
        } else {
            // Deletion happens only through the positive button; Cancel just dismisses the dialog.
            com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
                .setTitle(StringRes.delete_profile)
                .setMessage(StringRes.delete_profile_msg)
                .setNegativeButton(getString(StringRes.cancel)) { di, _ -> dismissDialog(di) }
                .setPositiveButton(getString(StringRes.delete)) { di, _ ->
                    deleteProfile(profile, di)
                }
                .create()
                .show()
        }
    }

    private fun deleteProfile(profile: BabyProfile, di: DialogInterface) {
        // The positive delete button routes here; the dialog handle is not used.
        viewModel.deleteProfile(profile)
    }

    private fun dismissDialog(di: DialogInterface) {
        di.dismiss()
    }

    override fun onProfileEditRequested(profile: BabyProfile) {
        // Edit passes the profile's babyId, while launchCreate takes no id.
        ActivityAddEditProfile.launchEdit(this, profile.babyId)
    }

    companion object Launcher {
        fun start(context: Context) {
            // Started with no extras, so the list always shows the profiles from the view model.
            context.startActivity(Intent(context, ActivityProfileSelection::class.java))
        }
    }
}
