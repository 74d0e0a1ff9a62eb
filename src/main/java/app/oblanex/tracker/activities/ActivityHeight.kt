/*
 * Shows one profile's height data with a percentile chart and ads. onCreate inflates the binding,
 * passes the launch intent to the view model, builds the chart, then registers LiveData observers
 * that fill the rows and the chart. Ad visibility is set at once from isPremium(), while the
 * interstitial and banner load only inside the consent callback. The diary is opened through
 * adOnCloseLauncher, so returning from it offers an interstitial.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.binding.ChartCardsBinding
import app.tracker.model.TrackingPoint
import app.tracking.PercentileType
import ext.setGone
import ext.setVisible
import app.viewmodel.BabyProfileViewModel2
import app.viewmodel.BaseActivity
import ads.ConsentManager
import ads.InterstitialManager
import ads.NativeAdLoader
import charts.GrowthChartBuilder
import ui.InfoDialog
import ui.InfoDialog2

class ActivityHeight : BaseActivity() {

    private lateinit var binding: ChartCardsBinding
    private val viewModel by viewModels<BabyProfileViewModel2>()
    private lateinit var chart: GrowthChartBuilder

    /**
     * Lazy, so the loader is first built inside the consent callback in onCreate, not during
     * construction.
     */
    private val bannerAd by lazy {
        NativeAdLoader(
            this,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            TrackingPoint.resolveStyle(this, TrackingPoint.Type.HEIGHT),
            this
        )
    }

    private val interstitialAd by lazy {
        InterstitialManager(this, this)
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts. Each
     * time a launched activity returns, an interstitial is shown if one is ready, with the premium
     * flag passed along.
     */
    private val adOnCloseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        interstitialAd.showIfReady(isPremium())
    }

    /**
     * Observe LiveData from ViewModel
     */
    private fun observeViewModel() {

        viewModel.profile.observe(this) {
            setStatusBarColor(it.color)
        }

        viewModel.birthDateRange.observe(this) {
            // A null value shows "-" instead of a length.
            binding.rowFour.setValue(
                it?.let { UnitFormatter.formatLength(this@ActivityHeight,it.height) } ?: "-")

        }

        viewModel.sleepSummary.observe(this) {
            // The title holds the length and the value holds its date, and each falls back to "-"
            // on null.
            binding.rowThree.setTitle(
                it?.let { UnitFormatter.formatLength(this,it.height) } ?: "-")

            binding.rowThree.setValue(
                it?.let {
                    TimeFormatter.formatMillisWithPattern(it.timestamp, "dMMMMyyyy")
                } ?: "-")
        }

        viewModel.dateRange.observe(this) {

            // A null value leaves row one's previous text in place, unlike rows three and four.
            it?.let { binding.rowOne.setValue(UnitFormatter.formatLength(this,it.height)) }
        }
        viewModel.timeline.observe(this) {
            // Null timelines are skipped, so the chart keeps its last data.
            it?.let { data ->
                chart.setChartData(data)
            }
        }
    }

    private fun setupButtons() {

        binding.headerItem.setBackClickListener { finishAfterTransition() }

        binding.headerItem.setCardClickListener {
            InfoDialog(this, TrackingPoint.Type.HEIGHT).show()
        }

        binding.headerItem.setFabClickListener {
            ActivityHeightAddEditRecord.start(
                this,
                viewModel.getProfileId()
            )
        }

        binding.rowTwo.setOnActionClickListener {
            // Passing adOnCloseLauncher makes the diary's return trigger the interstitial check.
            ActivityHeightDiary.startActivity(this, viewModel.getProfileId(),adOnCloseLauncher)
        }

        binding.actionButton.setOnClickListener {
            InfoDialog2(this).showMessageDialog()
        }
    }

    override fun finish() {
        // Set before super.finish(), so the flag is written on every finish path, including the
        // widget exit in onPause.
        PrefsManager.setShowInterstitial(true)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChartCardsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.loadFromIntent(intent)
        binding.headerItem.setTrackPoint(TrackingPoint.Type.HEIGHT)
        // Assigned before observers are registered because the timeline observer uses the lateinit
        // chart.
        chart = GrowthChartBuilder(this, binding.chartPercentiles, PercentileType.HEIGHT_AGE)
        observeViewModel()
        setupButtons()

        if (isPremium()) {
            binding.adContainer.setGone()
        } else {
            binding.adContainer.setVisible()
        }

        ConsentManager.initialize(this) {
            interstitialAd.loadAd(isPremium())

            bannerAd.show2(binding.adContainer, isPremium())
        }
    }

    override fun onPause() {
        // Screens opened from a widget are closed when left
        if (viewModel.launchedFromWidget && !isChangingConfigurations) finish()
        super.onPause()
    }

    companion object{
        /**
         * Starts the screen through the caller's launcher so the caller gets a result when it
         * closes; the id goes under the "babyProfileId" extra.
         */
        fun launch(
            context: Context,
            babyProfileId:Long,
            adOnCloseLauncher: ActivityResultLauncher<Intent>
        ){
            val intent = Intent(context, ActivityHeight::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            adOnCloseLauncher.launch(intent)
        }
    }
}
