/*
 * Shows one baby profile's development achievements in a RecyclerView and lets the user set or
 * undo each one. onCreate binds the views, hands the launching intent to BirthdateViewModel, then
 * observes two LiveData streams. The profile stream builds the layout manager and adapter. The
 * record stream fixes each record against the birthdate and passes the list to that adapter, so
 * the profile must arrive first for the lateinit adapter to be set. Taps go through
 * AchievementClickListener: an open record opens a date sheet that reports back through
 * onAchievementDateChanged, while a set record offers an undo snackbar, and both paths save
 * through the same view model.
 */
package app.oblanex.tracker.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.oblanex.tracker.managers.PrefsManager
import com.google.android.material.snackbar.Snackbar
import adapter.AchievementAdapter
import ads.BannerAd
import ads.ConsentManager
import app.tracker.binding.RecyclerScreenBinding
import ext.getBooleanResource
import ext.getThemeColor
import ext.isPortrait
import ext.setGone
import ads.AdCloseLauncher
import app.tracker.model.AchievementRecord
import app.tracker.model.BabyProfile
import app.resources.ColorRes
import resources.AnimIds
import resources.StringRes
import ui.AchievementDateListener
import ui.AchievementDateSheet
import app.viewmodel.BaseActivity
import app.viewmodel.BirthdateViewModel

/**
 * Displays the baby's development achievements and lets the user mark or reset them.
 *
 * Uses a two-column grid or a single-column list depending on the device.
 */
class ActivityDevelopment : BaseActivity(), AchievementDateListener {

    private val viewModel by viewModels<BirthdateViewModel>()
    /**
     * Lazy, so the banner is built only when the consent callback in onCreate first touches it.
     */
    private val adView by lazy { BannerAd(this, "ca-app-pub-0000000000000000/0000000000", this) }

    private lateinit var binding: RecyclerScreenBinding

    private lateinit var adapter: AchievementAdapter
    /**
     * Starts true and is cleared after the first animation, so only the first record list to
     * arrive animates.
     */
    private var shouldAnimateLayout = true

    companion object {
        /**
         * Starts [ActivityDevelopment] with animation.
         *
         * @param context The current activity context.
         * @param babyProfileId The ID of the baby profile.
         * @param adOnCloseLauncher Launcher that starts the screen.
         */
        fun start(
            context: Activity,
            babyProfileId: Long,
            adOnCloseLauncher: AdCloseLauncher,
        ) {
            // The profile ID goes in the "babyProfileId" extra. Launching goes through the ad
            // launcher rather than startActivity, and the transition override is applied right
            // after that launch call.
            Intent(context, ActivityDevelopment::class.java).also { intent ->
                intent.putExtra("babyProfileId", babyProfileId)
                adOnCloseLauncher.launch(intent)
                context.overridePendingTransition(AnimIds.enterTransition, AnimIds.exitTransition)
            }
        }
    }

    // Animate layout changes (once) when adapter updates
    private fun runLayoutAnimation() {
        if (!shouldAnimateLayout) return
        val animation = AnimationUtils.loadLayoutAnimation(this, AnimIds.listLayoutAnimation)
        binding.recycler.layoutAnimation = animation
        binding.recycler.scheduleLayoutAnimation()
        shouldAnimateLayout = false
    }

    // Setup milestone RecyclerView layout and adapter
    private fun setupRecyclerView(babyProfile: BabyProfile) {
        // Two columns only when the screen is portrait and the boolean resource is true; any other
        // case gets a single-column list.
        val layoutManager = if (isPortrait && getBooleanResource())
            GridLayoutManager(this, 2) else LinearLayoutManager(this)

        // A new adapter is built each time the profile emits. The listener holds this profile, so
        // the date sheet and snackbar use its birthdate and color.
        adapter = AchievementAdapter(babyProfile.color, AchievementClickListener(babyProfile, this))

        binding.recycler.apply {
            this.layoutManager = layoutManager
            adapter = this@ActivityDevelopment.adapter
        }
    }

    private fun observeViewModel() {
        viewModel.profile.observe(this) { profile ->
            setStatusBarColor(profile.color)
            setupRecyclerView(profile)
        }

        // Records are changed in place before display. With birthdate 1,000,000 ms, a record
        // stamped 900,000 predates birth and is reset to not achieved, with -1 timestamp and age.
        // One stamped 1,500,000 gets an age of 500,000 ms.
        viewModel.profileInfo.observe(this) { achievementRecords ->
            achievementRecords.forEach { record ->
                if (record.isAchieved) {
                    if (viewModel.birthdateMillis > record.timestamp) {
                        record.isAchieved = false
                        record.timestamp = -1
                        record.ageOfAchievement = -1
                    } else {
                        record.ageOfAchievement = record.timestamp - viewModel.birthdateMillis
                    }
                }
            }
            // Throws if the profile stream has not yet set the adapter.
            adapter.setRecords(achievementRecords)
            runLayoutAnimation()
            // The button is hidden on every update but still serves as the snackbar anchor below.
            binding.fabDiaryAddRecord.setGone()
        }
    }

    // Handle back button click
    private fun navigateBack(view: View) {
        // Runs the exit transition, which ends by calling the overridden finish below.
        supportFinishAfterTransition()
    }

    override fun finish() {
        // Set before finishing, so every exit through finish asks for an interstitial.
        PrefsManager.setShowInterstitial(true)
        super.finish()
    }

    /**
     * Reached from the date sheet, whose listener is set to this activity when the sheet is
     * opened.
     */
    override fun onAchievementDateChanged(item: AchievementRecord) {
        viewModel.saveAchievement(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecyclerScreenBinding.inflate(layoutInflater)
        setSlideAnimation(enabled = true)

        setContentView(binding.root)

        // Done before observing, so the streams can load for this profile.
        viewModel.loadProfileIdFromIntent(intent)

        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener(::navigateBack)

        observeViewModel()

        // The banner is shown only once consent setup calls back; isPremium is passed through to
        // it.
        ConsentManager.initialize(this) {
            adView.showAd(binding.adContainer, isPremium)
        }
    }

    /**
     * Implements the function type so it can be handed to the adapter as its click callback.
     */
    private class AchievementClickListener(
        private val babyProfile: BabyProfile,
        private val development: ActivityDevelopment
    ) : (AchievementRecord) -> Unit {
        override fun invoke(selectedAchievement: AchievementRecord) =
            onAchievementSelected(selectedAchievement)

        fun onAchievementSelected(selectedAchievement: AchievementRecord) {
            // A record not yet achieved asks for a date; an achieved one offers undo instead.
            if (!selectedAchievement.isAchieved) {
                val dateSheet = AchievementDateSheet.newInstance(
                    selectedAchievement,
                    babyProfile.birthDate.time,
                    babyProfile.color
                )
                dateSheet.listener = development
                dateSheet.show(development.supportFragmentManager, dateSheet.tag)
            } else {
                Snackbar.make(
                    development.binding.fabDiaryAddRecord,
                    StringRes.achievedMessage,
                    Snackbar.LENGTH_LONG
                )
                    .setBackgroundTint(babyProfile.color)
                    .setTextColor(development.getThemeColor(ColorRes.snackbarForeground))
                    .setActionTextColor(development.getThemeColor(ColorRes.snackbarForeground))
                    .setAction(StringRes.undoAction) {
                        undoAchievement(selectedAchievement, development, it)
                    }
                    .show()
            }
        }

        private fun undoAchievement(
            selectedAchievement: AchievementRecord,
            development: ActivityDevelopment,
            view: View,
        ) {
            // Uses the same -1 timestamp that marks unachieved records above, then saves the
            // change through the view model.
            with(selectedAchievement) {
                isAchieved = false
                timestamp = -1
                development.viewModel.saveAchievement(selectedAchievement)
            }
        }
    }
}
