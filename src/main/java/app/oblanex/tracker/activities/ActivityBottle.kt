/*
 * Shows a bottle-feeding report for one baby profile: a chart over the chosen dates, daily
 * averages of breast milk and formula, and the latest bottle. onCreate inflates the layout and
 * hands the intent to BabyDatesViewModel. It then observes three LiveData streams: babyProfile,
 * records and dates. The date picker passes the dates it selects to viewModel.saveDates, and the
 * dates observer redraws the summary and the chart. Ads load only inside ConsentManager's
 * callback. Returning from the diary, which is opened through adOnCloseLauncher, asks
 * InterstitialManager to show an interstitial.
 */
package app.oblanex.tracker.activities

import ads.ConsentManager
import ads.InterstitialManager
import ads.NativeAdLoader
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import charts.BottleChart
import app.tracker.binding.ChartReportBinding
import ext.isToday
import ext.setGone
import ext.setVisible
import java.util.Date
import kotlin.math.ceil
import app.tracker.model.BottleRecord
import app.tracker.model.BottleType
import app.tracker.model.TrackingPoint
import resources.R
import app.tracking.TrackingRecordsByDate
import ui.InfoDialog
import app.viewmodel.BabyDatesViewModel
import app.viewmodel.BaseActivity

class ActivityBottle : BaseActivity() {

    companion object {
        /**
         * Launches the Bottle activity for a specific baby.
         *
         * @param context Context to start the activity
         * @param babyProfileId ID of the baby profile
         * @param adOnCloseLauncher Launcher to listen for ad close events
         */
        fun start(
            context: Context,
            babyProfileId: Long,
            adOnCloseLauncher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(context, ActivityBottle::class.java).apply {
                putExtra("babyProfileId", babyProfileId)
            }
            // The caller's result launcher is used instead of startActivity, so the caller is
            // called back when this screen closes.
            adOnCloseLauncher.launch(intent)
        }

    }

    private lateinit var binding: ChartReportBinding
    private lateinit var chart: BottleChart

    /**
     * viewModels() scopes the view model to this activity, so it outlives configuration changes
     * such as rotation.
     */
    private val viewModel: BabyDatesViewModel by viewModels()

    // Ad helper for the ad container
    private val adHelper: NativeAdLoader by lazy {
        // The native ad is tinted with the bottle tracking colour. Being lazy, it is built on
        // first use inside the consent callback.
        NativeAdLoader(
            this,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            TrackingPoint.colorFor(this, TrackingPoint.TrackingPointType.BOTTLE),
            this
        )
    }

    private val notifier: InterstitialManager by lazy { InterstitialManager(this, this) }

    // Launcher to listen for ad close events
    private val adOnCloseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The launcher is created during construction because result launchers must be
            // registered before the activity starts.
            onAdResult(it)
        }

    /**
     * Callback invoked when returning from a launched activity; shows an interstitial if ready
     */
    private fun onAdResult(result: ActivityResult) {
        // The ActivityResult is never inspected, so any return from the launched screen leads to
        // this check. The premium state is passed along with it.
        notifier.showIfReady(isPremium())
    }

    /**
     * Observe ViewModel data and update UI accordingly
     */
    private fun observeViewModel() {
        viewModel.babyProfile.observe(this) { babyProfile ->
            setStatusBarColor2(babyProfile.color)
            binding.dateRangePicker.setPastDate(babyProfile.birthDate)
            binding.dateRangePicker.setupDatePicker(
                babyProfile.birthDate,
                supportFragmentManager
            ) { dates ->
                viewModel.saveDates(dates)
            }
        }

        viewModel.records.observe(this) { lastRecord ->
            if (lastRecord != null) {
                // Today's bottle shows only the time through the "jjmm" skeleton. Older ones add
                // the day and the short month.
                val showTimeOnly = Date(lastRecord.timestamp).isToday()
                val pattern = if (showTimeOnly) "jjmm" else "jjmmdMMM"

                val lastFeed = getString(R.string.valueComaDurationAgo).format(
                    UnitFormatter.formatVolume(this, lastRecord.volume),
                    TimeFormatter.formatMillisWithPattern(lastRecord.timestamp, pattern)
                )
                binding.fifthRow.setValue(lastFeed)
                binding.fourthRow.setValue(BottleType.getLabel(this, lastRecord.bottleType))
                binding.fourthRow.setIcon(BottleType.getTintedIcon(this, lastRecord.bottleType))
            } else {
                // With no record, both rows show a dash, and the fourthRow icon keeps whatever was
                // set before.
                binding.fourthRow.setValue("-")
                binding.fifthRow.setValue("-")
            }
        }

        // Update chart & summary
        viewModel.dates.observe(this) { recordsByDate ->
            updateSummary(recordsByDate)
            // The summary and the chart are built from the same list, and the summary comes first.
            updateChart(recordsByDate)
        }
    }

    /**
     * Setup click listeners for buttons and headers
     */
    private fun setupListeners() {
        binding.headerItem.setBackClickListener { finishAfterTransition() }

        // Info dialog
        binding.headerItem.setCardClickListener {
            InfoDialog(this, TrackingPoint.TrackingPointType.BOTTLE).show()
        }

        // Add bottle record
        binding.headerItem.setFabClickListener {
            ActivityBottleAddEditRecord.start(this, viewModel.getBabyProfileId())
        }

        // Open diary
        binding.sixthRow.setOnActionClickListener {
            // The diary opens through adOnCloseLauncher, so closing it ends in onAdResult.
            ActivityBottleDiary.launch(
                this,
                viewModel.getBabyProfileId(),
                adOnCloseLauncher
            )
        }

        binding.dateRangePicker.setWeekChangedListener { weekDays ->
            viewModel.saveDates(weekDays)
        }
    }

    /**
     * Update the bottle chart
     */
    private fun updateChart(records: List<TrackingRecordsByDate>) {
        chart.update(records)
    }

    /**
     * Update summary statistics: avg breast milk, formula, total feed
     */
    private fun updateSummary(records: List<TrackingRecordsByDate>) {
        val allBottles = records
            .map { it.records }
            .flatten()
            .filterIsInstance<BottleRecord>()

        // The averages divide by the days holding at least one record of any type, not by the days
        // in the range. For example, a week with 300 ml of breast milk spread over 2 active days
        // gives 300 / 2 = 150.
        val daysCount = records.count { it.records.isNotEmpty() }.toDouble()
        // When no day has a record, all three summary rows show a dash and no division by zero
        // happens.
        if (daysCount == 0.0) {
            binding.apply {
                thirdRow.setValue("-")
                firstRow.setValue("-")
                secondRow.setValue("-")
            }
            return
        }

        // ceil rounds up to a whole unit, so 250 over 3 days gives 83.33, shown as 84.
        val avgBreastMilk = ceil(
            allBottles
                .filter { it.bottleType == BottleType.BREAST_MILK }
                .sumOf { it.volume.toDouble() } / daysCount
        )
        binding.firstRow.setValue(UnitFormatter.formatVolume(this, avgBreastMilk.toFloat()))

        val avgFormula = ceil(
            allBottles
                .filter { it.bottleType == BottleType.FORMULA }
                .sumOf { it.volume.toDouble() } / daysCount
        )
        binding.secondRow.setValue(UnitFormatter.formatVolume(this, avgFormula.toFloat()))

        // The two averages are already rounded before they are added, so 84 + 100 gives 184
        // whatever ceil does here.
        val totalFeed = ceil(avgBreastMilk + avgFormula)
        binding.thirdRow.setValue(UnitFormatter.formatVolume(this, totalFeed.toFloat()))
    }

    override fun finish() {
        // Every close through finish sets the shared show-interstitial preference first, including
        // the widget case in onPause.
        PrefsManager.setShowInterstitial(true)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChartReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Extract baby profile ID
        viewModel.handleIntent(intent)

        // Set header type
        binding.headerItem.setTrackPoint(TrackingPoint.TrackingPointType.BOTTLE)

        // Initialize chart
        chart = BottleChart(this, binding.chartBottle, binding.emptyStateChart)

        // The observers start only after chart and binding are assigned. The dates observer calls
        // chart.update, and the lateinit fields would throw if they were read earlier.
        observeViewModel()
        setupListeners()

        // Show or hide the ad container
        if (isPremium()) binding.adContainer.setGone() else binding.adContainer.setVisible()
        // The ad container's visibility is set before consent is resolved. The ads themselves are
        // requested only inside the callback.
        ConsentManager.initialize(this) {
            notifier.loadAd(isPremium())
            adHelper.show2(binding.adContainer, isPremium())
        }
    }

    override fun onPause() {
        // A screen opened from the widget closes as soon as it is left. The exception is a
        // configuration change, where the activity is about to be recreated.
        if (viewModel.launchedFromWidget && !isChangingConfigurations) {
            finish()
        }
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // This runs on coming back from a stopped state, for instance after the add or diary
        // screens. The picker listeners registered earlier send their dates to
        // viewModel.saveDates.
        binding.dateRangePicker.notifyListener()
    }
}
