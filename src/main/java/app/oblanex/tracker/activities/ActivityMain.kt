/*
 * The app's home screen: it counts stored baby profiles on a background thread, then either builds
 * the tracking list or sends the user to onboarding. The onboarding result runs the same setup or
 * closes the screen. Setup runs in a fixed order (content view, recycler, observers, click
 * listeners) because the records observer writes into the adapter, which only exists after
 * setupRecycler. On each resume the last used profile id is pushed into the view model, and its
 * profile and records LiveData then drive the header colours and the list. Screens opened through
 * recordLauncher report back to onRecordResult, which may show one interstitial ad.
 */
package app.oblanex.tracker.activities

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.ShareHelper
import app.oblanex.tracker.reminders.ActivityReminders
import app.oblanex.tracker.widget.WidgetProvider
import app.oblanex.tracker.widget.WidgetProviderBottle
import app.oblanex.tracker.widget.WidgetProviderBreastfeeding
import app.oblanex.tracker.widget.WidgetProviderDiaper
import app.oblanex.tracker.widget.WidgetProviderHead
import app.oblanex.tracker.widget.WidgetProviderHeight
import app.oblanex.tracker.widget.WidgetProviderMeal
import app.oblanex.tracker.widget.WidgetProviderPumping
import app.oblanex.tracker.widget.WidgetProviderSleep
import app.tracker.binding.HomeScreenBinding
import app.viewmodel.BabyIdViewModel
import app.viewmodel.BaseActivity
import ads.ConsentManager
import ads.InterstitialManager
import adapter.TrackingListAdapter
import extensions.applyIconInsets
import ext.getBooleanResource
import ext.isPortrait
import ext.setGone
import ext.setVisible
import app.tracker.model.BabyProfile
import app.tracker.model.TrackingPoint.TrackingPointType
import apprater.RateManager
import apprater.RaterView
import splash.SplashScreenHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.AnimIds
import resources.FlagResourceIds
import resources.ResourceIds
import resources.StringRes
import ui.BabyProfileActionsSheet
import ui.RecordTypeListener

class ActivityMain : BaseActivity(), RecordTypeListener {

    /**
     * Inflated early in onCreate, before any profile check, so views such as raterContainer can be
     * reached even while no content view is set.
     */
    private lateinit var binding: HomeScreenBinding
    /**
     * Assigned only in setupRecycler; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: TrackingListAdapter

    /**
     * One-shot flag, so the list entry animation plays on the first records delivery only and not
     * on every later update.
     */
    private var animateOnLoad = true

    private val viewModel: BabyIdViewModel by viewModels()

    /**
     * Lazy, so the manager is created the first time the consent callback or onRecordResult uses
     * it.
     */
    private val interstitialManager: InterstitialManager by lazy {
        InterstitialManager(this, this)
    }

    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * as the Activity Result API requires; it receives the onboarding result.
     */
    private val profileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onProfileResult(result)
    }

    /**
     * Shared by the tracking, timeline, reminders, notes, moments and development screens; each of
     * their returns goes to onRecordResult whatever the result code.
     */
    private val recordLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onRecordResult(result)

    }

    private fun animateLayout() {
        if (!animateOnLoad) return
        val animation = AnimationUtils.loadLayoutAnimation(this, AnimIds.listLayoutAnimation)
        binding.recyclerView.layoutAnimation = animation
        binding.recyclerView.scheduleLayoutAnimation()
        animateOnLoad = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseCrashlytics.getInstance().log("Before showing splash screen")
        SplashScreenHelper.install(this)

        FirebaseCrashlytics.getInstance().log("Before setting binding root")

        binding = HomeScreenBinding.inflate(layoutInflater)

        // The profile count is read on the IO dispatcher, and all view work switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val count = App.getRepository().countProfiles()
            withContext(Dispatchers.Main) {
                // With at least one profile the home UI is built at once; on a fresh install
                // (count 0) onboarding opens and onProfileResult does the setup later.
                if (count > 0) {
                    setContentView(binding.root)
                    setupRecycler()
                    observeData()
                    setupClickListeners()
                } else {
                    ActivityAddEditProfile.launchOnboarding(this@ActivityMain, profileLauncher)
                }
            }
        }
        // savedInstanceState is null only on a fresh start, so recreation (for example rotation)
        // does not add to the launch count.
        if (savedInstanceState == null) {
            RateManager[this].incrementLaunchCount()
        }
        FirebaseCrashlytics.getInstance().log("Loading interstitial")

        // The ad is loaded only inside the consent callback, after consent handling has run.
        ConsentManager.initialize(this) {
            interstitialManager.loadAd(isPremium)
        }

        FirebaseCrashlytics.getInstance().log("Showing rater if eligible")
        showRater()


        // Refresh the home screen widgets after a delay
        this.lifecycleScope.launch {
            FirebaseCrashlytics.getInstance().log("Updating widgets")
            // Waits 5000 ms; lifecycleScope cancels the coroutine if the activity is destroyed
            // first, and then no widget refresh is sent.
            delay(5000)
            updateWidgets()
        }


    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so a stored profile id that changed while
        // another screen was in front takes effect here.
        viewModel.setBabyId(PrefsManager.lastUsedProfileId)
    }

    private fun setupRecycler() {
        // Two grid columns only in portrait when the boolean resource is true; otherwise there is
        // one column.
        binding.recyclerView.layoutManager = if (isPortrait(this) && getBooleanResource(this)) {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }

        // viewModel.babyId is read at click time, so each tracking screen opens for the profile
        // that is current when the row is tapped.
        adapter = TrackingListAdapter(this, isPremium) { type ->
            when (type) {
                TrackingPointType.HEIGHT -> ActivityHeight.launch(this, viewModel.babyId, recordLauncher)
                TrackingPointType.WEIGHT -> ActivityWeight.start(this, viewModel.babyId, recordLauncher)
                TrackingPointType.HEAD -> ActivityHead.start(this, viewModel.babyId, recordLauncher)
                TrackingPointType.SLEEP -> ActivitySleep.start(this, viewModel.babyId, recordLauncher)
                TrackingPointType.DIAPERS -> ActivityDiapers.start(this, viewModel.babyId, recordLauncher)
                TrackingPointType.BREASTFEEDING -> ActivityBreastfeeding.launch(this, viewModel.babyId, recordLauncher)
                TrackingPointType.BOTTLE -> ActivityBottle.start(this, viewModel.babyId, recordLauncher)
                TrackingPointType.MEAL -> ActivityMeals.start(this, viewModel.babyId, recordLauncher)
                TrackingPointType.PUMPING -> ActivityPumping.start(this, viewModel.babyId, recordLauncher)
            }
        }
        binding.recyclerView.adapter = adapter
    }

    private fun observeData() {
        // Observe Profile
        viewModel.profileData.observe(this) { profile ->
            profile?.let {
                // A null profile is skipped, so the header and colours keep their previous values.
                binding.profileHeader.setProfile(it)
                binding.fab.backgroundTintList = ColorStateList.valueOf(it.color)

                // Apply theme colors
                val navColor = BabyProfile.resolveColor(this, it.color)
                binding.bottomBar.backgroundTint = ColorStateList.valueOf(navColor)
                setStatusBarColor2(it.color)
            }
        }

        // Observe Records
        viewModel.trackingPointsData.observe(this) { list ->
            if (list.isEmpty()) {
                binding.tvEmptyState.setVisible()
            } else {
                binding.tvEmptyState.setGone()
            }
            // The adapter is updated even for an empty list, so rows from a previous profile are
            // cleared.
            adapter.updateRecords(list)

            animateLayout()
        }
    }

    /**
     * RESULT_OK builds the home UI, and RESULT_CANCELED (leaving onboarding) closes the activity;
     * any other code does neither.
     */
    private fun onProfileResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            setContentView(binding.root)
            setupRecycler()
            observeData()
            setupClickListeners()
        }
        if (result.resultCode == RESULT_CANCELED) {
            finish()
        }
    }

    private fun setupClickListeners() {
        // FAB / Add Record
        binding.fab.setOnClickListener { onFabClick(it) }

        // Profile Click
        binding.profileHeader.setOnPhotoClickListener {
            ActivityProfileSelection.start(this)
        }

        // Bottom Bar
        binding.bottomBar.setNavigationOnClickListener { onNavClick(it) }
        binding.bottomBar.setOnMenuItemClickListener { onToolbarMenuClick(it) }
    }

    private fun onFabClick(v: View) {
        // Rows are reduced to their trackingPoint objects and copied into an ArrayList for the
        // sheet; if either LiveData has no value yet, the tap does nothing.
        val trackingPoints = viewModel.trackingPointsData.value?.map{ it.trackingPoint }?.toCollection(ArrayList())
        val profile = viewModel.profileData.value
        if (trackingPoints != null && profile != null) {
            val sheet = BabyProfileActionsSheet.newInstance(profile, trackingPoints)
            // Choices in the sheet come back through onRecordTypeSelected and
            // onRemindersRequested.
            sheet.listener = this
            sheet.show(supportFragmentManager, sheet.tag)
        }
    }

    private fun onNavClick(v: View) {
        showOverflowMenu(v)
    }

    private fun onToolbarMenuClick(item: MenuItem): Boolean {
        // Only the timeline item is handled here; other items return false, marking them as not
        // consumed.
        if (item.itemId == ResourceIds.timeline) {
            ActivityTimeline.start(this, viewModel.babyId, recordLauncher)
            return true
        }
        return false
    }

    private fun showOverflowMenu(v: View) {
        val popup = androidx.appcompat.widget.PopupMenu(this, v)
        popup.menuInflater.inflate(FlagResourceIds.mainMenu, popup.menu)

        // For premium users the premium entry is removed, so its branch in onOverflowItemClick is
        // reached only by non-premium users.
        if (isPremium) {
            popup.menu.removeItem(ResourceIds.premium)
        }

        popup.setOnMenuItemClickListener { onOverflowItemClick(it) }
        applyIconInsets(popup)
        popup.show()
    }

    private fun onOverflowItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            ResourceIds.premium -> ActivityPremium.start(this)
            ResourceIds.reminders -> ActivityReminders.launch(this, recordLauncher)
            ResourceIds.notes -> ActivityNotes.launch(this, viewModel.babyId, recordLauncher)
            ResourceIds.moments -> ActivityMoments.launch(this, viewModel.babyId, recordLauncher)
            ResourceIds.development -> ActivityDevelopment.start(this, viewModel.babyId, recordLauncher)
            ResourceIds.trackingPointsEdit -> ActivityTrackingPointsEdit.start(this, viewModel.babyId)
            ResourceIds.preferences -> ActivityPreferences.start(this)
        }
        // Returns true for every item, including ids that no branch matches.
        return true
    }

    private fun showRater() {
        val raterManager = RateManager[this]
        // When the rater is not due, the container is left unchanged.
        if (!raterManager.shouldShowRater()) return
        binding.raterContainer.setVisible()
        val rater = RaterView(this)
        // All three callbacks hide the container; the first also opens app rating, the second
        // opens a feedback email, and the third only dismisses.
        rater.setCallbacks(
            {
                binding.raterContainer.setGone()
                ShareHelper.rateApp(this)
            },
            {
                binding.raterContainer.setGone()
                ShareHelper.sendFeedbackEmail(this, getString(StringRes.feedbackText))
            },
            {
                binding.raterContainer.setGone()
            }
        )
        // Clearing the container first means at most one RaterView is ever attached.
        binding.raterContainer.removeAllViews()
        binding.raterContainer.addView(rater)
    }

    /**
     * A force update goes to each of the nine widget provider classes, one after another.
     */
    private fun updateWidgets() {
        WidgetProvider.sendForceUpdate(this)
        WidgetProviderHeight.sendForceUpdate(this)
        WidgetProviderHead.sendForceUpdate(this)
        WidgetProviderMeal.sendForceUpdate(this)
        WidgetProviderPumping.sendForceUpdate(this)
        WidgetProviderBottle.sendForceUpdate(this)
        WidgetProviderBreastfeeding.sendForceUpdate(this)
        WidgetProviderDiaper.sendForceUpdate(this)
        WidgetProviderSleep.sendForceUpdate(this)
    }

    /**
     * Unlike taps on list rows, these add/edit and timer screens start without recordLauncher, so
     * returning from them never reaches onRecordResult.
     */
    override fun onRecordTypeSelected(type: TrackingPointType) {
        when (type) {
            TrackingPointType.HEIGHT ->
                ActivityHeightAddEditRecord.start(this, viewModel.babyId)
            TrackingPointType.WEIGHT ->
                ActivityWeightAddEditRecord.launch(this, viewModel.babyId)
            TrackingPointType.HEAD ->
                ActivityHeadAddEditRecord.start(this, viewModel.babyId)
            TrackingPointType.MEAL ->
                ActivityMealsAddEditRecord.start(this, viewModel.babyId)
            TrackingPointType.PUMPING ->
                ActivityPumpingAddEditRecord.start(this, viewModel.babyId)
            TrackingPointType.BOTTLE ->
                ActivityBottleAddEditRecord.start(this, viewModel.babyId)
            TrackingPointType.BREASTFEEDING ->
                ActivityBreastfeedingTimer.start(this, viewModel.babyId)
            TrackingPointType.DIAPERS ->
                ActivityDiaperAddEditRecord.start(this, viewModel.babyId)
            TrackingPointType.SLEEP ->
                ActivitySleepTimer.start(this, viewModel.babyId)
        }
    }

    override fun onRemindersRequested() {
        ActivityReminders.launch(this, recordLauncher)
    }

    private fun onRecordResult(result: ActivityResult) {
        // The ad is tried only when the flag is set, and the flag is cleared after every result.
        // For example, flag true means one showIfReady attempt and then false, so the next return
        // shows nothing until something sets it again.
        if (PrefsManager.showInterstitial) {
            interstitialManager.showIfReady(isPremium)
        }
        PrefsManager.showInterstitial = false
    }
}
