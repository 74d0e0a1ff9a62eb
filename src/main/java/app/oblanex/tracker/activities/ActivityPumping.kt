/*
 * Shows a pumping report for one baby profile: a bar chart and per-day left, right and total
 * averages for the chosen dates, plus the volumes and time of the latest session. onCreate
 * inflates the layout, passes the launch intent to the view model, builds the chart and then wires
 * observers and listeners. Date picker selections call viewModel.loadDates, and each resulting
 * dates emission drives both the totals and the chart. For non-premium users, the native ad and
 * the interstitial load only after consent initialization finishes, and the interstitial is shown
 * when the diary screen returns.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import ads.ConsentManager
import ads.InterstitialManager
import ads.NativeAdLoader
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.binding.ExtendedChartReportBinding
import app.tracker.model.PumpingRecord
import app.tracker.model.TrackingPoint
import app.tracking.TrackingRecordsByDate
import ext.isToday
import ext.setGone
import ext.setVisible
import app.viewmodel.BabyProfileViewModel3 as PumpingViewModel
import app.viewmodel.BaseActivity
import charts.PumpingBarChart
import java.util.Date
import kotlin.math.ceil
import enums.BreastSide
import resources.R
import ui.InfoDialog

class ActivityPumping : BaseActivity() {

    private val viewModel: PumpingViewModel by viewModels()

    private lateinit var chart: PumpingBarChart
    private lateinit var binding: ExtendedChartReportBinding
    /**
     * Lazy, so the loader is first built inside the consent callback in onCreate rather than at
     * construction.
     */
    private val adController: NativeAdLoader by lazy {
        NativeAdLoader(
            this,
            "ca-app-pub-0000000000000000/0000000000", TrackingPoint.colorOf(
                this,
                TrackingPoint.TrackingPointType.PUMPING
            ), this
        )
    }
    private val trackerHelper: InterstitialManager by lazy {
        InterstitialManager(this, this)
    }
    /**
     * Registered at field initialization because activity result launchers must be registered
     * before the activity reaches STARTED.
     */
    private val adCloseLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onAdClosed(result) }

    /**
     * Runs each time an activity launched through adCloseLauncher returns, and only asks the
     * interstitial manager to show an ad that is ready, passing isPremium.
     */
    private fun onAdClosed(result: ActivityResult) {
        trackerHelper.showIfReady(isPremium)
    }


    private fun observeViewModel() {
        // On every profile emission the picker's lower bound is set to the birth date and its
        // selection callback is re-attached, so a picked range reloads records.
        viewModel.babyProfile.observe(this) { profile ->
            this.setStatusBarColor(profile.color)
            binding.dateRangePicker.setPastDate(profile.birthDate)
            binding.dateRangePicker.setupDatePicker(
                profile.birthDate,
                supportFragmentManager
            ) { dates ->
                viewModel.loadDates(dates)
            }
        }

        viewModel.babyProfileDetails.observe(this) { details ->
            if (details != null) {
                // A session from today shows only the time, and an older one also shows day and
                // month.
                val format =
                    if (Date(details.timestampMillis).isToday) "jjmm" else "jjmmdMMM"

                // The icon marks the side used last, and when lastSide is neither LEFT nor RIGHT
                // both icons stay hidden.
                binding.fourthRow.setActionIconVisibility(details.lastSide == BreastSide.LEFT)
                binding.fifthRow.setActionIconVisibility(details.lastSide == BreastSide.RIGHT)

                binding.fourthRow.setValue(
                    UnitFormatter.formatVolume(
                        this,
                        details.volumeLeft
                    )
                )
                binding.fifthRow.setValue(
                    UnitFormatter.formatVolume(
                        this,
                        details.volumeRight
                    )
                )

                // The string resource takes two arguments: the formatted total volume, then the
                // formatted session time.
                binding.seventhRow.setValue(
                    getString(R.string.value_coma_duration_ago).format(
                        UnitFormatter.formatVolume(
                            this,
                            details.volumeTotal
                        ),
                        TimeFormatter.formatMillisWithPattern(details.timestampMillis, format)
                    )
                )
            } else {
                // With no details, placeholders and hidden icons replace whatever an earlier
                // emission left on screen.
                binding.fourthRow.setValue("-")
                binding.fifthRow.setValue("-")
                binding.seventhRow.setValue("-")
                binding.fourthRow.setActionIconVisibility(false)
                binding.fifthRow.setActionIconVisibility(false)
            }
        }

        viewModel.dates.observe(this) { recordsByDate ->
            showTotals(recordsByDate)
            renderChart(recordsByDate)
        }
    }

    private fun setupListeners() {
        binding.headerItem.setBackClickListener {
            finishAfterTransition()
        }
        binding.headerItem.setCardClickListener {
            ui.InfoDialog(this, TrackingPoint.TrackingPointType.PUMPING).show()
        }
        binding.headerItem.setFabClickListener {
            // The add/edit screen starts directly, while the diary goes through adCloseLauncher so
            // that its return reaches onAdClosed.
            ActivityPumpingAddEditRecord.start(this, viewModel.getBabyProfileId())
        }

        binding.sixthRow.setOnActionClickListener {
            ActivityPumpingDiary.launch(this, viewModel.getBabyProfileId(), adCloseLauncher)
        }

        // Moving to another week reloads records for the new days.
        binding.dateRangePicker.setWeekChangedListener { weekDays ->
            viewModel.loadDates(weekDays)
        }

    }

    private fun renderChart(list: List<TrackingRecordsByDate>) {
        chart.showRecords(list)
    }

    // Averages are taken over the days that have at least one record.
    private fun showTotals(list: List<TrackingRecordsByDate>) {
        // Only PumpingRecord entries are summed, but a day holding only other record types still
        // counts toward days.
        val items = list.flatMap { it.records }.filterIsInstance<PumpingRecord>()
        val days: Double = list.count { it.records.isNotEmpty() }.toDouble()

        // With no day holding records, all three averages show a dash, which also avoids dividing
        // by zero.
        if (days == 0.0) {
            binding.secondRow.setValue("-")
            binding.firstRow.setValue("-")
            binding.thirdRow.setValue("-")
            return
        }

        // For example, left volumes of 30 and 45 over 2 days give 75 / 2 = 37.5, which rounds up
        // to 38.
        val totalLeftBreatPerDay = ceil(items.sumOf { it.volumeLeft.toDouble() } / days)
        binding.firstRow.setValue(UnitFormatter.formatVolume(this, totalLeftBreatPerDay.toFloat()))

        val totalRightBreastPerDay = ceil(items.sumOf { it.volumeRight.toDouble() } / days)
        binding.thirdRow.setValue(UnitFormatter.formatVolume(this, totalRightBreastPerDay.toFloat()))

        // The total is the sum of the two rounded-up averages, so left 37.5 and right 10 give 38 +
        // 10 = 48 rather than ceil(47.5).
        val total2 = totalLeftBreatPerDay + totalRightBreastPerDay
        binding.secondRow.setValue(UnitFormatter.formatVolume(this, total2.toFloat()))
    }

    override fun finish() {
        // The flag is set before super.finish(), so every way of closing this screen records it.
        PrefsManager.showInterstitial = true
        super.finish()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExtendedChartReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.loadFromIntent(this.intent)
        binding.headerItem.setTrackPoint(TrackingPoint.TrackingPointType.PUMPING)
        this.chart =
            PumpingBarChart(this, binding.chartPumping, binding.emptyStateChart)
        observeViewModel()
        setupListeners()

        if (isPremium) {
            setGone(binding.adContainer)
        } else {
            setVisible(binding.adContainer)
        }

        // Both ads load only after consent initialization calls back, and each receives isPremium.
        ConsentManager.initialize(this) {
            trackerHelper.loadAd(isPremium)
            adController.show2(binding.adContainer, isPremium)
        }
    }

    override fun onPause() {
        // When launched from a widget the screen closes on leaving it, except during a
        // configuration change, when the activity is about to be recreated.
        if (viewModel.launchedFromWidget && !isChangingConfigurations) {
            finish()
        }
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // Re-fires the picker listener so the current range is reloaded after the activity returns
        // from another screen.
        binding.dateRangePicker.notifyListener()
    }

    companion object Launcher {
        /**
         * Starts the screen through the caller's launcher, so the caller gets a result callback
         * when it closes, and the intent carries the profile id that onCreate passes to
         * loadFromIntent.
         */
        fun start(context: Context, babyProfileId: Long, adOnCloseLauncher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, ActivityPumping::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            adOnCloseLauncher.launch(
                intent
            )
        }
    }

}
