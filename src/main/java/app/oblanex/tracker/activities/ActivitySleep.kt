/*
 * Runs a sleep dashboard for one baby profile. It watches TrackingViewModel LiveData to fill the
 * summary rows, the last-record row, the day and night totals and a weekly trend chart. Week
 * changes from the date picker, and clicks on the all, day and night tabs, call
 * loadTrackingForPeriod. Each result comes back through filteredPointsData and updates both the
 * averages and the chart. The chosen period is kept in PrefsManager.chartPartOfTheDay, and
 * selectedWeekDays keeps the last week so a tab click can reload it. Ads load after consent
 * initialization and are hidden for premium users.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.oblanex.tracker.managers.DurationUnit.HOURS
import app.oblanex.tracker.managers.DurationUnit.MINUTES
import app.oblanex.tracker.managers.GrowthCalculator
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import app.tracker.binding.DashboardBinding
import charts.SleepTrendChart
import net.time4j.format.TextWidth.SHORT
import net.time4j.format.TextWidth.WIDE
import app.tracker.model.SleepRecord
import app.tracker.model.TrackingPoint
import app.tracker.model.TrackingPoint.TrackingPointType
import enums.SleepPeriod
import enums.SleepPeriod.ALL
import enums.SleepPeriod.DAY
import enums.SleepPeriod.NIGHT
import app.tracking.TrackingRecordsByDate
import app.tracking.TrackingRecordsByDateWithSleepNorms as TrackingRecordsByDateWithSleepNorm
import ext.isToday
import ext.setGone
import ext.setVisible
import app.viewmodel.BaseActivity
import app.viewmodel.TrackingViewModel
import ads.ConsentManager
import ads.InterstitialManager
import ads.NativeAdLoader
import resources.ColorRes
import resources.StringRes
import java.util.Date
import kotlin.math.ceil
import ui.InfoDialog

class ActivitySleep : BaseActivity() {
    /**
     * Registered as a property initializer so it exists before the activity starts, which
     * registerForActivityResult requires. Every result, whatever its code, leads to an
     * interstitial attempt.
     */
    private val adCloseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            showAdOnClose()
        }
    private lateinit var binding: DashboardBinding
    private lateinit var chart: SleepTrendChart
    /**
     * Stays null until the first week-change event, and tab clicks only reload data once it is
     * set.
     */
    private var selectedWeekDays: List<Date>? = null

    /**
     * Lazy, so the manager is built on first use after the activity object exists.
     */
    private val reportHelper: InterstitialManager by lazy {
        InterstitialManager(this, this)
    }

    private val viewModel: TrackingViewModel by viewModels()

    private val adManager: NativeAdLoader by lazy {
        NativeAdLoader(
            this,
            "YOUR_AD_UNIT_ID",
            TrackingPoint.colorFor(this, TrackingPointType.SLEEP),
            this
        )
    }

    private fun showAdOnClose() {
        reportHelper.showIfReady(
            isPremium = isPremium()
        )
    }

    /**
     * Picks one of three GrowthCalculator functions by the persisted period and passes it the
     * day's timestamp and the birth millis. It reads the period stored at the moment it runs, not
     * the period given to the load call.
     */
    private fun computeDayFraction(date: Date): Float {
        val birthMs = viewModel.birthDateMillis
        return when (PrefsManager.chartPartOfTheDay) {
            DAY -> GrowthCalculator.getFeedIntervalHours(date.time, birthMs)
            NIGHT -> GrowthCalculator.getEarlyFeedHours(date.time, birthMs)
            ALL -> GrowthCalculator.getSleepHours(date.time, birthMs)
        }
    }

    /**
     * Builds one chart entry per day in the same order. The index is ignored, and each entry adds
     * a sleepNorm worked out for that day's date.
     */
    private fun buildChartEntries(days: List<TrackingRecordsByDate>) =
        days.mapIndexed { _, d ->
            TrackingRecordsByDateWithSleepNorm(
                date = d.date,
                records = d.records,
                sleepNorm = computeDayFraction(d.date)
            )
        }

    private fun observeViewModel() {
        // A configuração inicial (cor, birthDate e datePicker)
        // é feita neste observer

        viewModel.profile.observe(this) { profile ->
            setStatusBarColor2(profile.color)
            // Runs on every profile emission, so the picker is reconfigured whenever the profile
            // changes. Its callback reloads data with the persisted period.
            binding.dateRangePicker.setPastDate(profile.birthDate)
            binding.dateRangePicker.setupDatePicker(
                profile.birthDate,
                supportFragmentManager
            ) { dates ->
                viewModel.loadTrackingForPeriod(dates, PrefsManager.chartPartOfTheDay)
            }
        }

        viewModel.profileTrackingData.observe(this) { record ->
            record?.let {
                /**
                 * A record that ended today shows only a time, while older records use the longer
                 * pattern that also carries the date.
                 */
                val timePattern = if (Date(it.endTimeMillis).isToday()) "jjmm" else "jjmmdMMM"
                binding.row4.setValue(
                    java.lang.String.format(
                        getString(StringRes.value_coma_duration_ago),
                        TimeFormatter.formatDuration(it.duration, SHORT, setOf(HOURS, MINUTES)),
                        TimeFormatter.formatMillisWithPattern(it.endTimeMillis, timePattern)
                    )
                )
            } ?: binding.row4.setValue("-")
        }

        // Sleep day/night summary cards
        viewModel.recentPointsData.observe(this) { points ->
            points?.let {
                // Adds up end minus start for DAY points only. For example, naps of 1 h and 30 min
                // give 5,400,000 ms. A null list shows "-", while an empty list shows a zero
                // duration.
                val totalDayMs = it.filter { s -> s.sleepPeriod == SleepPeriod.DAY }
                    .sumOf { s -> s.endTimeMillis - s.startTime }
                binding.row5.setValue(
                    TimeFormatter.formatDuration(totalDayMs, WIDE, setOf(HOURS, MINUTES))
                )
            } ?: binding.row5.setValue("-")
        }

        viewModel.lastSixHoursData.observe(this) { points ->
            points?.let {
                // Same summation as the day card, but it keeps NIGHT points from lastSixHoursData
                // and writes to row6.
                val totalNightMs = it.filter { s -> s.sleepPeriod == SleepPeriod.NIGHT }
                    .sumOf { s -> s.endTimeMillis - s.startTime }
                binding.row6.setValue(
                    TimeFormatter.formatDuration(totalNightMs, WIDE, setOf(HOURS, MINUTES))
                )
            } ?: binding.row6.setValue("-")
        }


        // Every filtered result refreshes the averages first and then the chart. Both read the
        // same list.
        viewModel.filteredPointsData.observe(this@ActivitySleep) { recordsByDate ->
            updateAverageSummary(recordsByDate)
            renderChart(buildChartEntries(recordsByDate))
        }
        // Applies the persisted period to the tabs, colors and label when the screen is set up.
        updateTabSelection(PrefsManager.chartPartOfTheDay)
    }


    private fun setupClickListeners() {
        binding.header.setBackClickListener {
            finishAfterTransition()
        }
        binding.header.setCardClickListener {
            InfoDialog(this, TrackingPointType.SLEEP).show()
        }
        binding.header.setFabClickListener {
            ActivitySleepTimer.start(this, viewModel.babyId)
        }
        binding.row3.setOnActionClickListener {
            ActivitySleepDiary.start(this, viewModel.babyId, adCloseLauncher)
        }
        // Loads the week first, then stores it so that later tab clicks can reload the same days
        // with another period.
        binding.dateRangePicker.setWeekChangedListener { weekDays ->

            viewModel.loadTrackingForPeriod(weekDays, PrefsManager.chartPartOfTheDay)
            selectedWeekDays = weekDays
        }
        binding.included.allTab.setOnClickListener { v ->
            onAllTabClicked(v)
        }
        binding.included.dayTab.setOnClickListener { v ->
            onDayTabClicked(v)
        }
        binding.included.nightTab.setOnClickListener { v ->
            onNightTabClicked(v)
        }
    }

    /**
     * With no stored week, the tab only changes the selection and the persisted period, and no
     * data is loaded. The day and night handlers below follow the same pattern.
     */
    private fun onAllTabClicked(v: View) {
        selectedWeekDays?.let { weekDays ->
            viewModel.loadTrackingForPeriod(weekDays, ALL)
        }
        updateTabSelection(ALL)
    }

    private fun onDayTabClicked(v: View) {
        selectedWeekDays?.let { weekDays ->
            viewModel.loadTrackingForPeriod(weekDays, DAY)
        }
        updateTabSelection(DAY)
    }

    private fun onNightTabClicked(v: View) {
        selectedWeekDays?.let { weekDays ->
            viewModel.loadTrackingForPeriod(weekDays, NIGHT)
        }
        updateTabSelection(NIGHT)
    }

    /**
     * Renderiza o gráfico com os dados.
     */
    private fun renderChart(
        entries: List<TrackingRecordsByDateWithSleepNorm>,
    ) {
        chart.allDaysEmpty(entries)
    }


    /**
     * Colors the rows and picker for the period, checks exactly one tab and sets the label. The
     * period is written to PrefsManager only when it differs from the stored value.
     */
    private fun updateTabSelection(period: SleepPeriod) {
        val color = when (period) {
            DAY -> ContextCompat.getColor(this, ColorRes.sleep_day)
            NIGHT -> ContextCompat.getColor(this, ColorRes.sleep_night)
            ALL -> ContextCompat.getColor(this, ColorRes.sleep_all)
        }
        binding.row1.setColor(color)
        binding.row2.setColor(color)
        binding.dateRangePicker.setColor(color)
        binding.included.allTab.isChecked = period == ALL
        binding.included.dayTab.isChecked = period == DAY
        binding.included.nightTab.isChecked = period == NIGHT
        binding.text3.text = SleepPeriod.getLabel(this, period)
        if (period != PrefsManager.chartPartOfTheDay) {
            PrefsManager.chartPartOfTheDay = period
        }
    }

    private fun updateAverageSummary(records: List<TrackingRecordsByDate>) {
        val flatDuration =
            records.flatMap { r -> r.records }.filterIsInstance<SleepRecord>()
        // Counts days that have any records, including days whose records are not SleepRecord.
        // Those days still lower the averages.
        val daysCount = records.count { it.records.isNotEmpty() }.toDouble()

        // Zero counted days shows "-" and avoids dividing by zero.
        if (daysCount == 0.0) {
            binding.row1.setValue("-")
            binding.row2.setValue("-")
        } else {
            // For example, 3 counted days with 25 h of sleep in total give ceil(90,000,000 / 3) =
            // 30,000,000 ms, shown as 8 h 20 min.
            val averageSleepTime =
                ceil(flatDuration.sumOf { it.duration } / daysCount).toLong()

            binding.row1.setValue(
                TimeFormatter.formatDuration(averageSleepTime, WIDE, setOf(HOURS, MINUTES))
            )
            // Rounded up, so 7 sleep records over 3 days give ceil(2.33) = 3.
            val avgNaps: Double = ceil(
                flatDuration.size / daysCount
            )
            binding.row2.setValue(String.format("%.0f", avgNaps))
            // The icon follows the persisted period rather than anything stored in the records.
            binding.row2.setIcon(SleepPeriod.getIcon(this, PrefsManager.chartPartOfTheDay))
        }
    }

    override fun finish() {
        // The flag is set before the superclass finishes the activity.
        PrefsManager.showInterstitial = true
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the observers and listeners use it.
        binding = DashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.readIntentExtras(intent)
        binding.header.setTrackPoint(TrackingPointType.SLEEP)
        // Created before observeViewModel, because the filteredPointsData observer calls
        // renderChart, which reads the lateinit chart.
        chart = SleepTrendChart(this, binding.chartSleep, binding.emptyStateChart)
        observeViewModel()
        setupClickListeners()
        if (isPremium()) {
            setGone(binding.adContainer)
        } else setVisible(binding.adContainer)
        // The interstitial load and the native ad display wait until the consent callback runs.
        // Both pass the premium state.
        ConsentManager.initialize(this) {
            reportHelper.loadAd(isPremium())
            adManager.show2(binding.adContainer, isPremium())
        }
    }

    override fun onPause() {
        // When launched from the widget, the activity closes on pause, except during a
        // configuration change, which would recreate it.
        if (viewModel.launchedFromWidget && !isChangingConfigurations) {
            finish()
        }
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // Asks the date picker to notify its listener again after the activity comes back to the
        // foreground.
        binding.dateRangePicker.notifyListener()
    }

    companion object {

        /**
         * Launches through the caller's launcher, so the caller's result callback runs when this
         * screen closes. The profile id is the only extra added.
         */
        fun start(
            context: Context,
            babyProfileId: Long,
            adOnCloseLauncher: ActivityResultLauncher<Intent>,
        ) {
            val intent = Intent(context, ActivitySleep::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            adOnCloseLauncher.launch(intent)
        }
    }

}
