/*
 * Shows a diaper summary for one baby profile. The view model reads the profile from the intent,
 * and LiveData observers fill the summary rows, the latest wet and poop or mixed times, and the
 * bar chart. When the date range picker changes week, or the activity restarts, dates are reloaded
 * through the view model. Ads are loaded only after the consent callback. An interstitial is
 * offered when the diary screen, started through adCloseLauncher, returns.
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
import app.tracker.binding.SummaryCardsBinding
import charts.DiaperBarChartController
import app.tracker.model.DiaperRecord
import app.tracker.model.DiaperType
import app.tracker.model.TrackingPoint
import app.tracker.model.TrackingPoint.TrackingPointType
import app.tracking.TrackingRecordsByDate
import ext.isToday
import ext.setGone
import ext.setVisible
import app.viewmodel.BabyEventsViewModel
import app.viewmodel.BaseActivity
import ads.ConsentManager
import ads.InterstitialManager
import ads.NativeAdLoader
import resources.Plurals
import ui.InfoDialog
import java.util.Date
import kotlin.math.roundToInt

class ActivityDiapers : BaseActivity() {

    private val viewModel: BabyEventsViewModel by viewModels()
    private lateinit var binding: SummaryCardsBinding
    private lateinit var chart: DiaperBarChartController

    private val interstitial by lazy { InterstitialManager(this, this) }
    /**
     * registerForActivityResult is called in a field initializer so that it runs before the
     * activity reaches the started state, as the Activity Result API requires.
     */
    private val adCloseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        interstitial.showIfReady(isPremium())
    }
    private val banner by lazy {
        NativeAdLoader(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            TrackingPoint.getCallToActionColor(this, TrackingPointType.DIAPERS),
            this
        )
    }

    companion object {
        /**
         * The screen is started through the caller's launcher, so the caller gets a result
         * callback when this screen finishes.
         */
        fun start(context: Context, babyProfileId: Long, adOnCloseLauncher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, ActivityDiapers::class.java).apply {
                putExtra("babyProfileId", babyProfileId)
            }
            adOnCloseLauncher.launch(intent)
        }
    }

    // Average per day, or "once every N days" when it is below 0.6 per day
    private fun formatShare(count: Double, days: Double): String = when {
        // A zero count returns early, which also keeps days / count from producing Infinity.
        // Example: 2 records over 7 days is 0.29 per day, below 0.6, so 7 / 2 = 3.5 rounds to 4
        // and uses the every_n_days plural. 14 records over 7 days prints "2".
        count == 0.0 -> "-"
        (count / days) < 0.6 ->
            resources.getQuantityString(Plurals.every_n_days, (days / count).roundToInt(), (days / count).roundToInt())
        else -> String.format("%.0f", count / days)
    }

    private fun observeData() {

        // The picker is set up from the birth date, and its callback reloads dates for the chosen
        // range.
        viewModel.allEvents.observe(this) { it ->
            setStatusBarColor(it.color)
            with(binding.dateRangePicker) {
                setPastDate(it.birthDate)
                setupDatePicker(it.birthDate, supportFragmentManager) {
                    viewModel.loadDates(it)
                }
            }
        }

        viewModel.wetEvents.observe(this) {
            if (it != null) {
                // Events from today show only the time pattern. Older events also show day and
                // month.
                val pattern = if (isToday(Date(it.timestamp))) {
                    "jjmm"
                } else {
                    "jjmmdMMM"
                }
                binding.rowEight.setValue(TimeFormatter.formatMillisWithPattern(it.timestamp, pattern))
            } else {
                binding.rowEight.setValue("-")
            }
        }

        viewModel.poopedMixedEvents.observe(this) {
            if (it != null) {
                val pattern = if (isToday(Date(it.timestamp))) {
                    "jjmm"
                } else {
                    "jjmmdMMM"
                }
                // Icon and title follow the record's own type because this row covers both pooped
                // and mixed diapers. On null only the value is reset, so the previous icon and
                // title stay.
                binding.rowSeven.setIcon(DiaperType.getDrawable(this, it.diaperType))
                binding.rowSeven.setTitle(DiaperType.getTitle(this, it.diaperType))
                binding.rowSeven.setValue(TimeFormatter.formatMillisWithPattern(it.timestamp, pattern))
            } else {
                binding.rowSeven.setValue("-")
            }
        }

        // A single dates emission drives both the summary rows and the chart, so they always show
        // the same range.
        viewModel.dates.observe(this) { dates ->
            updateSummary(dates)
            updateChart(dates)
        }
    }

    private fun setupListeners() {
        binding.header.setBackClickListener { finishAfterTransition() }
        binding.header.setCardClickListener {
            InfoDialog(this, TrackingPointType.DIAPERS).show()
        }
        binding.header.setFabClickListener {
            ActivityDiaperAddEditRecord.start(this, viewModel.getProfileId())
        }
        binding.rowSix.setOnActionClickListener {
            ActivityDiapersDiary.launch(this, viewModel.getProfileId(), adCloseLauncher)
        }
        binding.dateRangePicker.setWeekChangedListener { viewModel.loadDates(it) }
    }

    private fun updateChart(records: List<TrackingRecordsByDate>) {
        chart.setRecords(records)
    }

    private fun updateSummary(records: List<TrackingRecordsByDate>) {
        // Only dates with at least one record count as days, so empty dates do not lower the
        // averages. These records are not limited to DiaperRecord, unlike the counts below.
        // Example: 4 non-empty dates with 10 diaper records gives 2.5, and roundToInt shows 3.
        val days = records.count { it.records.isNotEmpty() }.toDouble()
        if (days == 0.0) {
            binding.rowThree.setValue("-")
            binding.rowFive.setValue("-")
            binding.rowFour.setValue("-")
            binding.rowTwo.setValue("-")
            binding.rowOne.setValue("-")
            return
        }

        val diaperRecords = records.flatMap { it.records }.filterIsInstance<DiaperRecord>()
        val totalPerDay = diaperRecords.size.toDouble() / days

        binding.rowThree.setValue(String.format("%d", totalPerDay.roundToInt()))
        // These values count records of each type, not days. formatShare divides them by the
        // number of non-empty days.
        val wetDays = diaperRecords.count { it.diaperType == DiaperType.WET }.toDouble()
        binding.rowFive.setValue(formatShare(wetDays, days))
        val stoolDays = diaperRecords.count { it.diaperType == DiaperType.POOPED }.toDouble()
        binding.rowFour.setValue(formatShare(stoolDays, days))
        val mixedDays = diaperRecords.count { it.diaperType == DiaperType.MIXED }.toDouble()
        binding.rowTwo.setValue(formatShare(mixedDays, days))
        val cleanDays = diaperRecords.count { it.diaperType == DiaperType.CLEAN }.toDouble()
        binding.rowOne.setValue(formatShare(cleanDays, days))
    }

    override fun finish() {
        // The flag is set on every finish, including the one triggered from onPause.
        PrefsManager.setShowInterstitial(true)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SummaryCardsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The intent is read before observers and listeners are set up, because they use
        // viewModel.getProfileId().
        viewModel.readIntent(intent)
        binding.header.setTrackPoint(TrackingPointType.DIAPERS)
        chart = DiaperBarChartController(this, binding.chartDiapers, binding.emptyStateChart)
        observeData()
        setupListeners()
        // The ad container is hidden for premium users, but the ad loaders below still receive
        // isPremium().
        if (isPremium()) {
            binding.adContainer.setGone()
        } else {
            binding.adContainer.setVisible()
        }
        ConsentManager.initialize(this) {
            interstitial.loadAd(isPremium())
            banner.show2(binding.adContainer, isPremium())
        }
    }

    override fun onPause() {
        // An activity launched from the widget finishes when the user leaves it. The exception is
        // a configuration change, where it is recreated instead.
        if (viewModel.launchedFromWidget && !isChangingConfigurations) {
            finish()
        }
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // The picker notifies its listener again. The listener registered in setupListeners calls
        // viewModel.loadDates, so records changed on other screens appear when the user returns.
        binding.dateRangePicker.notifyListener()
    }
}
