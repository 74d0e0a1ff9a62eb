/*
 * Shows the weight detail screen for one baby profile. onCreate inflates the chart layout and has
 * GrowthViewModel read the profile from the launching intent. It then builds a weight-for-age
 * percentile chart and attaches LiveData observers that fill the header rows and the chart as data
 * arrives. Ads load only inside the consent callback. A result launcher passed to the diary screen
 * asks for an interstitial whenever that screen returns, and finish stores a preference flag for
 * an interstitial.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.binding.DetailChartBinding
import app.tracker.model.TrackingPoint
import app.tracker.model.TrackingPoint.TrackingPointType
import app.tracking.PercentileType
import ext.setGone
import ext.setVisible
import app.viewmodel.BaseActivity
import app.viewmodel.GrowthViewModel
import ads.ConsentManager
import ads.InterstitialManager
import ads.NativeAdLoader
import charts.GrowthChartBuilder
import ui.InfoDialog
import ui.InfoDialog2

class ActivityWeight : BaseActivity() {

    companion object {
        /**
         * Launches through the caller's launcher, so the caller's result callback runs when this
         * screen closes.
         */
        fun start(context: Context, babyProfileId: Long, adOnCloseLauncher: ActivityResultLauncher<Intent>) {
            val intent = Intent(
                context, ActivityWeight::class.java
            ).apply {
                putExtra("babyProfileId", babyProfileId)
            }
            adOnCloseLauncher.launch(intent)
        }
    }

    private val viewModel: GrowthViewModel by viewModels()
    private lateinit var binding: DetailChartBinding
    private lateinit var chart: GrowthChartBuilder
    /**
     * Lazy, so the loader is first built inside the consent callback in onCreate, after the
     * activity exists.
     */
    private val adManager by lazy {
        NativeAdLoader(
            this,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            TrackingPoint.styleFor(this, TrackingPointType.WEIGHT),
            this
        )
    }

    private val weightSync by lazy { InterstitialManager(this, this) }

    /**
     * The result itself is ignored: any return from a screen launched with adOnCloseLauncher asks
     * for an interstitial, and isPremium goes along.
     */
    private fun onAdResult(result: ActivityResult) {
        weightSync.showIfReady(isPremium)
    }

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity reaches STARTED.
     */
    private val adOnCloseLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onAdResult(it) }


    private fun bindObservers() {

        viewModel.babyProfile.observe(this) {
            setStatusBarColor2(it.color)
        }

        // A null latest weight resets the row to "-" so an older value is not left on screen.
        viewModel.weights.observe(this) { latestWeight ->
            if (latestWeight != null) {
                binding.row4.setValue(
                    UnitFormatter.formatMass(this, latestWeight.value)
                )
                return@observe
            }
            binding.row4.setValue("-")
        }

        viewModel.heights.observe(this) { height ->
            if (height != null) {
                binding.row3.setTitle(
                    UnitFormatter.formatMass(this, height.value)
                )
                binding.row3.setValue(TimeFormatter.formatDateWithPattern(height.date, "dMMMMyyyy"))
                return@observe
            }
            binding.row3.setTitle("-")
            binding.row3.setValue("-")
        }

        // Unlike rows 3 and 4, a null value leaves row1 as it was.
        viewModel.ageRange.observe(this) {
            if (it != null) {
                binding.row1.setValue(
                    UnitFormatter.formatMass(this, it.value)
                )
            }
        }

        // A null value keeps whatever data the chart already shows.
        viewModel.growthData.observe(this) {
            if (it != null) {
                chart.setChartData(it)
            }
        }
    }

    private fun setupClickListeners() {
        binding.header.setBackClickListener { finishAfterTransition() }
        binding.header.setCardClickListener {
            InfoDialog(this, TrackingPointType.WEIGHT).show()
        }
        binding.header.setFabClickListener {
            ActivityWeightAddEditRecord.launch(
                this,
                viewModel.getBabyProfileId()
            )
        }
        // Passing adOnCloseLauncher means returning from the diary goes through onAdResult.
        binding.row2.setOnActionClickListener {
            ActivityWeightDiary.Navigator.launch(
                this,
                viewModel.getBabyProfileId(),
                adOnCloseLauncher
            )
        }
        binding.backButton.setOnClickListener { view ->
            openInfoDialog(view)
        }
    }

    private fun openInfoDialog(view: View) {
        InfoDialog2(this).showMessageDialog()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailChartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.loadFromIntent(intent)
        binding.header.setTrackPoint(TrackingPointType.WEIGHT)
        // The chart must be assigned before bindObservers, because the growthData observer
        // dereferences this lateinit property.
        chart = GrowthChartBuilder(
            this,
            binding.chartPercentiles,
            PercentileType.WEIGHT_AGE
        )
        bindObservers()
        setupClickListeners()
        // The container's visibility is set before consent finishes, so premium users never see
        // the ad area.
        if (isPremium) {
            binding.adContainer.setGone()
        } else {
            binding.adContainer.setVisible()
        }
        // Both ad requests wait for consent initialization and run only in its callback.
        ConsentManager.initialize(this) {
            weightSync.loadAd(isPremium)
            adManager.show2(binding.adContainer, isPremium)
        }

    }

    override fun finish() {
        // The flag is written on every finish path, including back, the header back button and the
        // widget case in onPause.
        PrefsManager.setShowInterstitial(true)
        super.finish()
    }

    override fun onPause() {
        // When opened from the widget, leaving the screen closes it. The isChangingConfigurations
        // check stops a rotation or other recreation from being treated as leaving.
        if (viewModel.isLaunchedFromWidget && !isChangingConfigurations) {
            finish()
        }
        super.onPause()
    }


}
