package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.GrowthCalculator
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.binding.ChartCardBinding
import app.tracker.model.HeadRecord
import app.tracking.PercentileType
import app.tracking.GrowthPoint
import androidx.lifecycle.map
import app.ui.ext.endOfDay
import ext.setGone
import ext.setVisible
import ext.sameDayLastMonth
import app.ui.ext.startOfDay
import app.viewmodel.BaseActivity
import ads.ConsentManager
import ads.InterstitialManager
import ads.NativeAdLoader
import charts.GrowthChartBuilder
import app.tracker.model.TrackingPoint
import ui.InfoDialog
import ui.InfoDialog2

/**
 * Screen with the head measurement records of a baby profile
 * and the percentile chart built from them.
 */
class ActivityHead : BaseActivity() {
    companion object {
        /**
         * Starts this screen from @param context through @param adOnCloseLauncher.
         * Provide @param babyId to use this as an ID of the profile to work with.
         */
        fun start(context: Context, babyId: Long, adOnCloseLauncher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, ActivityHead::class.java)
            intent.putExtra("babyProfileId", babyId)
            adOnCloseLauncher.launch(intent)
        }
    }

    private lateinit var binding: ChartCardBinding
    private lateinit var chart: GrowthChartBuilder
    private val viewModel: ActivityHeadViewModel by viewModels()

    // Instantiate the ad manager object
    private val adManager by lazy { NativeAdLoader(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", TrackingPoint.getLayoutId(
        this, TrackingPoint.TrackingPointType.HEAD
    ), this) }
    // Instantiate interstitial manager
    private val tracker by lazy {
        InterstitialManager(this, this)
    }

    /**
     * The launcher is registered at construction, as the result API requires registration before
     * the activity is started.
     */
    private val adCloseLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // Try to show the interstitial after returning to this screen
        tracker.showIfReady(isPremium())
    }

    private fun bindObservers() {
        viewModel.profile.observe(this) { profile ->
            setStatusBarColor2(profile.color)
        }

        viewModel.profileSummary.observe(this) { summary ->
            if (summary != null) {
                binding.rowFourth.setValue(
                    UnitFormatter.formatLength(
                        this,
                        summary.headSize
                    )
                )
            } else {
                binding.rowFourth.setValue("-")
            }
        }

        viewModel.profileSource.observe(this) { source ->
            if (source != null) {
                binding.rowThird.setTitle(
                    UnitFormatter.formatLength(
                        this,
                        source.headSize
                    )
                )
                binding.rowThird.setValue(TimeFormatter.formatMillisWithPattern(source.timestamp, "dMMMMyyyy"))
            } else {
                binding.rowThird.setTitle("-")
                binding.rowThird.setValue("-")
            }
        }

        // When there is no record for the birth day the first row keeps its previous value, unlike
        // the other rows, which reset to "-".
        viewModel.records.observe(this) { record ->
            if (record != null) {
                binding.rowFirst.setValue(
                    UnitFormatter.formatLength(
                        this,
                        record.headSize
                    )
                )
            }
        }

        viewModel.percentiles.observe(this) { percentiles ->
            if (percentiles != null) {
                chart.setChartData(percentiles)
            }
        }
    }

    private fun bindClickListeners() {
        binding.headerItem.setBackClickListener { finishAfterTransition() }
        binding.headerItem.setCardClickListener {
            InfoDialog(
                this,
                TrackingPoint.TrackingPointType.HEAD
            ).show()
        }
        binding.headerItem.setFabClickListener {
            ActivityHeadAddEditRecord.start(this, viewModel.getBabyId())
        }
        binding.rowSecond.setOnActionClickListener {
            // Only the diary goes through adCloseLauncher, so only returning from it tries to show
            // the interstitial.
            ActivityHeadDiary.start(this, viewModel.getBabyId(), adCloseLauncher)
        }
        binding.actionButton.setOnClickListener{ openHelp(it) }
    }

    private fun openHelp(view: View){
        val dialog = InfoDialog2(this)
        dialog.showMessageDialog()
    }

    override fun finish() {
        // The interstitial flag is set on every exit, including back navigation, widget closes and
        // finishAfterTransition.
        PrefsManager.setShowInterstitial(true)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lay out the content of the activity
        binding = ChartCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Init the viewModel with intents passed to activity
        viewModel.readIntent(intent)
        // Initialize the toolbar and chart
        binding.headerItem.setTrackPoint(TrackingPoint.TrackingPointType.HEAD)
        // The chart must exist before bindObservers runs, since the percentiles observer calls
        // chart.setChartData.
        chart = GrowthChartBuilder(this, binding.chartPercentiles, PercentileType.HEAD_AGE)
        // Bind all observers and click listeners
        bindObservers()
        bindClickListeners()
        // Show or hide ads
        if (isPremium()) {
            binding.adContainer.setGone()
        } else {
            binding.adContainer.setVisible()
        }
        // Init ad consent manager, then load the interstitial and the native ad
        ConsentManager.initialize(this) {
            tracker.loadAd(isPremium())
            adManager.show2(binding.adContainer, isPremium())
        }
    }

    override fun onPause() {
        // A widget launch closes the screen as soon as it loses focus, so returning to the app
        // does not land on this screen again.
        if (viewModel.isLaunchedFromWidget() && !isChangingConfigurations) finish() // close the screen when it was opened from a widget
        super.onPause()
    }

    class ActivityHeadViewModel(): ViewModel() {
        /** Contain id of the profile passed from intent. Launched from widget
         * marks if this screen was started from widget **/
        private val babyId = MutableLiveData<Long>()
        private var launchedFromWidget = false


        /** BabyProfile with all its fields used for this screen */
        val profile = babyId.switchMap {
            App.getRepository().getBabyProfileLiveData(it)
        }
        /** Head records of the profile, used to compute the percentile chart **/
        val details = profile.switchMap {
            App.getRepository().getProfileDetails(it.babyId)
        }
        /** Record shown with its date in the third row **/
        val profileSource = profile.switchMap {
            App.getRepository().getProfileSource(it.babyId)
        }
        /** Record within the day given by sameDayLastMonth of the birth date */
        val profileSummary = profile.switchMap {
            // The range covers one whole calendar day, from its start to its end, so any record
            // stamped within that day matches.
            val date = it.birthDate.sameDayLastMonth().run {
                this.startOfDay() to this.endOfDay()
            }
            App.getRepository().getRecordsInRange(it.babyId, date.first.time, date.second.time).map { list -> list.firstOrNull() }
        }
        /** Record within the birth day of the profile **/
        val records = profile.switchMap {
            App.getRepository().getRecordsInRange(
                it.babyId,
                it.birthDate.startOfDay().time,
                it.birthDate.endOfDay().time
            ).map { list -> list.firstOrNull() }
        }
        /** Chart data computed from the percentile curves and [details] **/
        val percentiles = details.switchMap { recordsToWork ->
            liveData<List<GrowthPoint>> {
                emit(computePercentiles(recordsToWork))
            }
        }

        private suspend fun computePercentiles(
            records: List<HeadRecord>
        ): List<GrowthPoint> {
            val repository = App.getRepository()
            // The upper bound of the curve range is the age in days of the first record in the
            // list, the newest; with no records a fixed range of 1855 days is asked for instead.
            val percentiles = records.let {
                repository.getPercentiles(
                    PercentileType.HEAD_AGE.code,
                    profile.value!!.gender.code,
                    0f,
                    if (it.isEmpty()) 1855f // default range when there are no records yet
                    else GrowthCalculator.estimateDays(
                        records.first().timestamp,
                        profile.value!!.birthDate.time
                    )
                )
            }
            val who = App.getRepository().getWhoCurves()
            // The profile is read with !! here; this only holds because details is switched from
            // profile, so profile has emitted before any records reach this point.
            return GrowthCalculator.computeGrowthRecords(percentiles, who, records, profile.value!!.birthDate.time)
        }

        fun getBabyId(): Long {
            // Calling this before readIntent throws, so click handlers rely on onCreate having
            // read the intent.
            return babyId.value ?: throw IllegalArgumentException("Id wasn't set yet!")
        }

        fun isLaunchedFromWidget(): Boolean {
            return launchedFromWidget
        }

        /** Read the id and write to {@link ActivityHeadViewModel#babyId}, throws if the intent has no extras*/
        fun readIntent(intent: Intent) {
            val extras = intent.extras ?: throw
            IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
            // getLong returns 0 when the key is absent, so an intent with extras but no profile id
            // still sets an id of 0 rather than throwing.
            babyId.value = extras.getLong("babyProfileId")
            // The flag defaults to false when the key is missing.
            launchedFromWidget = intent.extras?.getBoolean("launchedFromWidget") ?: false
        }
    }
}
