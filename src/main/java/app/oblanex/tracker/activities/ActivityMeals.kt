/*
 * Shows a meal dashboard for one profile: per-day food-group averages, the latest meal record, a
 * bar chart and ads. onCreate reads the profile id from the intent, then registers LiveData
 * observers on ProfileDatesViewModel and listeners that call loadDates, so each week or range
 * change flows back through the dates observer into the summary rows and the chart. Ads load only
 * after the consent callback, and an interstitial is offered whenever a screen opened through
 * adCloseLauncher returns.
 */
package app.oblanex.tracker.activities

import ads.ConsentManager
import ads.InterstitialManager
import ads.NativeAdLoader
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.binding.DashboardContentBinding
import app.tracker.model.MealRecord
import app.tracker.model.TrackingPoint
import app.tracking.TrackingRecordsByDate
import ext.isToday
import ext.setGone
import ext.setVisible
import app.viewmodel.BaseActivity
import app.viewmodel.ProfileDatesViewModel
import charts.FoodGroupBarChart
import java.util.Date
import kotlin.math.ceil
import ui.InfoDialog

class ActivityMeals : BaseActivity() {

    private val viewModel: ProfileDatesViewModel by viewModels()
    private lateinit var binding: DashboardContentBinding
    private lateinit var chart: FoodGroupBarChart

    /**
     * Lazy, so the loader is built on first use, which in this class is inside the consent
     * callback in onCreate.
     */
    private val adManager by lazy {
        NativeAdLoader(
            context = this,
            adId = "ca-app-pub-0000000000000000/0000000000",
            trackPoint = TrackingPoint.of(this, TrackingPoint.TrackingPointType.MEAL),
            lifecycleOwner = this
        )
    }

    private val recordsLoader by lazy { InterstitialManager(this, this) }

    // Shows an interstitial once the launched screen returns
    private val adCloseLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            recordsLoader.showIfReady(isPremium())
        }

    private fun observeViewModel() {
        viewModel.profileInfo.observe(this) { info ->
            setStatusBarColor2(info.color)
            binding.dateRangePicker.setPastDate(info.birthDate)
            // The profile's birth date is handed to the picker, and each range the user picks is
            // passed straight to loadDates.
            binding.dateRangePicker.setupDatePicker(info.birthDate, supportFragmentManager) { dates ->
                viewModel.loadDates(dates)
            }
        }

        viewModel.profileDetails.observe(this) { record->
            if (record != null) {
                /**
                 * A record from today shows only the time, while an older record also shows its
                 * day and month.
                 */
                val mealTimePattern = if (Date(record.timestampMillis).isToday()) "jjmm" else "jjmmdMMM"
                binding.mealDiversityView.setRecord(record)
                binding.rowSeven.setValue(UnitFormatter.formatWeight(this, record.totalValue))
                binding.rowSix.setValue(TimeFormatter.formatMillisWithPattern(record.timestampMillis, mealTimePattern))
            }else{
                binding.rowSix.setValue("-")
                binding.rowSeven.setValue("-")
            }
        }

        // Each new list of dates refreshes both the averages and the chart from the same data.
        viewModel.dates.observe(this) { records ->
            updateSummaryCards(records)
            updateChart(records)
        }
    }

    private fun setupListeners() {
        binding.headerView.setBackClickListener({ finishAfterTransition() })
        binding.headerView.setCardClickListener({ InfoDialog(this, TrackingPoint.TrackingPointType.MEAL).show() })
        binding.headerView.setFabClickListener({ ActivityMealsAddEditRecord.start(this, viewModel.getProfileId()) })
        binding.rowThree.setOnActionClickListener({ ActivityMealsDiary.Navigator.launch(this, viewModel.getProfileId(), adCloseLauncher) })
        // Moving to another week reloads that week's dates the same way a picked range does.
        binding.dateRangePicker.setWeekChangedListener { weekDays ->
            viewModel.loadDates(weekDays)
        }
    }

    private fun updateChart(records: List<TrackingRecordsByDate>) {
        chart.showRecords(records)
    }

    private fun updateSummaryCards(records: List<TrackingRecordsByDate>) {
        val mealRecords = records.flatMap { it.records }.filterIsInstance<MealRecord>()
        // A date counts as a day when it has any record at all, not only a meal record.
        val daysCount = records.count { it.records.isNotEmpty() }
        // With no recorded days every row shows a dash, and returning early keeps the averages
        // from dividing by zero.
        if (daysCount == 0) {
            val placeholder = "-"
            binding.rowOne.setValue(placeholder)
            binding.rowFour.setValue(placeholder)
            binding.rowFive.setValue(placeholder)
            binding.rowTen.setValue(placeholder)
            binding.rowTwo.setValue(placeholder)
            binding.rowEight.setValue(placeholder)
            binding.rowNine.setValue(placeholder)
            return
        }
        // Calculate average values based on days with at least one record
        val avgFruits = ceil(mealRecords.sumOf { it.fruitValue.toDouble() }.toFloat() / daysCount.toDouble())
        val avgGrains = ceil(mealRecords.sumOf { it.grainsValue.toDouble() } / daysCount.toDouble())
        val avgVeggies = ceil(mealRecords.sumOf { it.vegetablesValue.toDouble() } / daysCount.toDouble())
        val avgDairy = ceil(mealRecords.sumOf { it.dairyValue.toDouble() } / daysCount.toDouble())
        val avgMeatPoultry = ceil(mealRecords.sumOf { it.meatProteinValue.toDouble() } / daysCount.toDouble())
        val avgOther = ceil(mealRecords.sumOf { it.otherValue.toDouble() } / daysCount.toDouble())
        // Update UI rows
        binding.rowFour.setValue(UnitFormatter.formatWeight(this@ActivityMeals, avgFruits.toFloat()))
        binding.rowFive.setValue(UnitFormatter.formatWeight(this@ActivityMeals, avgGrains.toFloat()))
        binding.rowTen.setValue(UnitFormatter.formatWeight(this@ActivityMeals, avgVeggies.toFloat()))
        binding.rowTwo.setValue(UnitFormatter.formatWeight(this@ActivityMeals, avgDairy.toFloat()))
        binding.rowEight.setValue(UnitFormatter.formatWeight(this@ActivityMeals, avgMeatPoultry.toFloat()))
        binding.rowNine.setValue(UnitFormatter.formatWeight(this@ActivityMeals, avgOther.toFloat()))
        // Total Weight (sum of all components)
        val totalWeight = avgFruits + avgGrains + avgVeggies + avgDairy + avgMeatPoultry + avgOther
        binding.rowOne.setValue(UnitFormatter.formatWeight(this@ActivityMeals, totalWeight.toFloat()))
    }


    companion object {
        /**
         * The screen is opened through the caller's launcher, so the caller's result callback runs
         * when this screen closes. The id goes under the extra key babyProfileId.
         */
        fun start(context: Context, babyProfileId: Long, adOnCloseLauncher: ActivityResultLauncher<Intent>) {
            Intent(context, ActivityMeals::class.java).apply {
                putExtra("babyProfileId", babyProfileId)
            }.also { adOnCloseLauncher.launch(it) }
        }
    }

    /**
     * Every way of closing, including back, the header button and the widget case in onPause, sets
     * the interstitial flag first.
     */
    override fun finish() {
        PrefsManager.setShowInterstitial(true)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DashboardContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The profile id must be read before observers and listeners use viewModel.getProfileId().
        viewModel.loadProfileIdFromIntent(intent)
        binding.headerView.setTrackPoint(TrackingPoint.TrackingPointType.MEAL)
        chart = FoodGroupBarChart(this, binding.chartMeals, binding.emptyStateChart)
        observeViewModel()
        setupListeners()
        // Premium users never see the native ad container.
        if (isPremium()) {
            binding.adContainer.setGone()
        }else{
            binding.adContainer.setVisible()
        }
        // Both ad types are requested only once consent initialization calls back.
        ConsentManager.initialize(this) {
            recordsLoader.loadAd(isPremium())
            /*Native ads*/
            adManager.show2(binding.adContainer , isPremium())
        }
    }

    override fun onPause() {
        // Opened from a widget, the screen closes as soon as it is left. The configuration check
        // keeps it open across a rotation.
        if (viewModel.getIsLaunchedFromWidget() && !isChangingConfigurations) finish()
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to this screen asks the date picker to notify its listener again, so the
        // current dates can be reloaded after edits made on another screen.
        binding.dateRangePicker.notifyListener()
    }
}
