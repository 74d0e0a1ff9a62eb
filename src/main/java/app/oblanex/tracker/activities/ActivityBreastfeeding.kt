/*
 * Shows breastfeeding statistics for one baby profile: a header, a date-range picker, a bar chart,
 * summary rows for the chosen range and detail rows for the latest feeding. The profile comes from
 * the launching intent via TimelineViewModel, and the activity then observes three LiveData
 * streams. The profile stream sets the status-bar colour and the picker bounds, ageEntries fills
 * the last-feeding rows, and dates feeds both the averages and the chart. Picker changes call
 * loadDates, which re-emits dates and refreshes both. Ads load only after consent initialisation.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import app.tracker.binding.StatsDashboardBinding
import app.tracker.model.BreastfeedingRecord
import app.tracker.model.TrackingPoint
import app.tracking.TrackingRecordsByDate
import ext.isToday
import ext.setGone
import ext.setVisible
import app.viewmodel.BaseActivity
import app.viewmodel.TimelineViewModel
import ads.ConsentManager
import ads.InterstitialManager
import ads.NativeAdLoader
import charts.BreastfeedBarChartController
import net.time4j.format.TextWidth
import enums.BreastSide
import resources.R
import ui.InfoDialog
import java.util.Date
import kotlin.math.ceil
import kotlin.math.roundToInt

class ActivityBreastfeeding : BaseActivity() {

    private lateinit var binding: StatsDashboardBinding
    private lateinit var chart: BreastfeedBarChartController

    private val viewModel: TimelineViewModel by viewModels()

    /**
     * Built lazily, so it is first created inside the consent callback, once the activity is set
     * up; the call-to-action colour matches the breastfeeding tracking type.
     */
    private val adManager by lazy {
        NativeAdLoader(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            TrackingPoint.callToActionColor(this, TrackingPoint.TrackingPointType.BREASTFEEDING),
            this
        )
    }
    private val sessionController by lazy {
        InterstitialManager(
            this,
            this
        )
    }
    /**
     * Registered as a field because Android requires result launchers to be registered before the
     * activity starts. The diary screen is opened through it, so closing the diary is when a
     * loaded interstitial may be shown.
     */
    private val adCloseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            sessionController.showIfReady(isPremium())
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = StatsDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.loadFromIntent(intent)
        binding.headerItem.setTrackPoint(TrackingPoint.TrackingPointType.BREASTFEEDING)

        chart = BreastfeedBarChartController(
            this,
            binding.chartBreastfeeding,
            binding.emptyStateChart
        )

        bindViewModel()
        setupListeners()


        // Premium users get no ad container
        if (isPremium()) {
            binding.adContainer.setGone()
        } else {
            binding.adContainer.setVisible()
        }

        // Both ad calls wait for the consent callback and pass the premium flag, so the ad
        // managers decide what a premium user sees.
        ConsentManager.initialize(this) {
            sessionController.loadAd(isPremium())
            adManager.show2(binding.adContainer, isPremium())
        }
    }

    private fun bindViewModel() {
        viewModel.babyProfile.observe(this) {
            setStatusBarColor2(it.color)
            binding.rangePicker.setPastDate(it.birthDate)
            // This runs on every profile emission, so the picker is set up again with the current
            // birth date as its lower bound, and each selection reloads dates.
            binding.rangePicker.setupDatePicker(
                it.birthDate,
                supportFragmentManager
            ) { dates -> viewModel.loadDates(dates) }
        }

        viewModel.ageEntries.observe(this) {
            if (it != null) {
                // Uses the shorter pattern when the feeding ended today; otherwise the pattern
                // also carries day and month, so older entries stay unambiguous.
                val pattern = if (Date(it.endTime).isToday()) "jjmm" else "jjmmdMMM"

                // The icon marks the side used last: at most one of the two rows shows it, and
                // neither does if lastSide is neither LEFT nor RIGHT.
                binding.fourthRow.setActionIconVisibility(it.lastSide == BreastSide.LEFT)
                binding.fifthRow.setActionIconVisibility(it.lastSide == BreastSide.RIGHT)
                binding.seventhRow.setValue(
                    String.format(
                        getString(R.string.format_value_coma_duration_ago),
                        TimeFormatter.formatDuration(
                            it.totalDuration,
                            TextWidth.SHORT,
                            setOf(DurationUnit.MINUTES)
                        ),
                        TimeFormatter.formatMillisWithPattern(it.endTime, pattern)
                    )
                )
                binding.fourthRow.setValue(
                    TimeFormatter.formatDuration(
                        it.leftDuration,
                        TextWidth.WIDE,
                        setOf(DurationUnit.MINUTES)
                    )
                )
                binding.fifthRow.setValue(
                    TimeFormatter.formatDuration(
                        it.rightDuration,
                        TextWidth.WIDE,
                        setOf(DurationUnit.MINUTES)
                    )
                )
            } else {
                // A null entry resets every value and both icons, so no figures are left over from
                // an earlier emission.
                binding.seventhRow.setValue("-")
                binding.fourthRow.setValue("-")
                binding.fifthRow.setValue("-")
                binding.fourthRow.setActionIconVisibility(false)
                binding.fifthRow.setActionIconVisibility(false)
            }
        }

        // A single emission drives both views, so summary and chart always describe the same
        // range.
        viewModel.dates.observe(this) {
            updateSummary(it)
            updateChart(it)
        }
    }

    private fun setupListeners() {
        binding.headerItem.setBackClickListener {
            finishAfterTransition()
        }

        binding.headerItem.setCardClickListener {
            InfoDialog(this, TrackingPoint.TrackingPointType.BREASTFEEDING).show()
        }

        binding.headerItem.setFabClickListener {
            ActivityBreastfeedingTimer.start(this, viewModel.getBabyProfileId())
        }

        binding.sixthRow.setOnActionClickListener {
            ActivityBreastfeedingDiary.start(this, viewModel.getBabyProfileId(), adCloseLauncher)
        }

        binding.rangePicker.setWeekChangedListener {
            viewModel.loadDates(it)
        }
    }

    private fun updateChart(records: List<TrackingRecordsByDate>) {
        chart.setRecords(records)
    }

    private fun updateSummary(records: List<TrackingRecordsByDate>) {
        // Records from all days are merged, and only breastfeeding entries are kept for the sums.
        val breastfeedingEntries = records
            .map { it.records }
            .flatten()
            .filterIsInstance<BreastfeedingRecord>()

        // Number of days that have at least one record
        val average = records.count { it.records.isNotEmpty() }.toDouble()

        // Zero days with records means no data; the branch also prevents the divisions below from
        // yielding NaN or Infinity.
        if (average == 0.0) {
            binding.secondRow.setValue("-")

            binding.firstRow.setValue("-")
            binding.thirdRow.setValue("-")
        } else {
            // Total left duration is divided by the number of days with records and rounded up,
            // e.g. a total of 100 over 3 days gives 33.33, shown as 34.
            val leftAverage = ceil(breastfeedingEntries.sumOf { it.leftDuration }.div(average)).toLong()
            binding.firstRow.setValue(
                TimeFormatter.formatDuration(
                    leftAverage,
                    TextWidth.WIDE,
                    setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
                )
            )

            val rightAverage = ceil(breastfeedingEntries.sumOf { it.rightDuration }.div(average)).toLong()
            binding.thirdRow.setValue(
                TimeFormatter.formatDuration(
                    rightAverage,
                    TextWidth.WIDE,
                    setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
                )
            )

            // Sums the two rounded-up averages, so the total can be one unit above the rounded
            // combined average.
            val durationText = TimeFormatter.formatDuration(
                leftAverage + rightAverage,
                TextWidth.SHORT,
                setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
            )

            // Average feedings per day, e.g. 7 entries over 3 days gives 2.33; roundToInt makes it
            // 2, and that number selects the plural form and is also the value shown.
            val avgOccurrence = breastfeedingEntries.size.div(average)

            binding.secondRow.setValue(
                String.format(
                    getString(R.string.format_value_coma_duration_ago), durationText, resources.getQuantityString(
                        R.plurals.durationPlural,
                        avgOccurrence.roundToInt(),
                        avgOccurrence.roundToInt()
                    )
                )
            )
        }
    }

    override fun finish() {
        // Every finish sets the interstitial flag, including the widget path in onPause.
        PrefsManager.setShowInterstitial(true)
        super.finish()
    }

    override fun onRestart() {
        super.onRestart()

        // Fires the picker listener again, so the current range is loaded anew after returning
        // from another screen such as the timer or diary.
        binding.rangePicker.notifyListener()
    }

    override fun onPause() {
        // When opened from a widget the screen closes as soon as it leaves the foreground, but not
        // during a configuration change, where the activity is recreated instead.
        if (viewModel.isLaunchedFromWidget && !isChangingConfigurations) {
            finish()
        }

        super.onPause()
    }

    companion object Launcher {

        /**
         * Starts through the caller's result launcher, so the caller's callback runs when this
         * screen closes; the profile id goes in the babyProfileId extra.
         */
        fun launch(context: Context, babyProfileId: Long, adOnCloseLauncher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, ActivityBreastfeeding::class.java)
            intent.putExtra("babyProfileId", babyProfileId)

            adOnCloseLauncher.launch(intent)
        }
    }
}
