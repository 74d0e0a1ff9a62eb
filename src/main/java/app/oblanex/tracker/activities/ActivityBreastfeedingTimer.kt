/*
 * Runs a two-sided breastfeeding timer screen whose per-side time spans are kept through
 * PrefsManager as lists of (start, end) pairs, newest first, where an end of -1 marks the span
 * still running. Taps on the left, right and stop controls close or open those spans and repaint
 * the side icons, while the view model supplies the live record that fills in the duration texts
 * and status bar colour. Finishing adds up each side's spans and opens the add/edit record screen
 * with an argument chosen by which sides reached one minute.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.oblanex.tracker.managers.AnimationHelper
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import ads.BannerAd
import ads.ConsentManager
import app.viewmodel.BaseActivity
import app.tracker.binding.MainScreenBinding2 as MainScreenBinding
import enums.BreastSide
import ext.normalizeTime
import ext.setInvisible
import ext.setVisible
import app.tracker.model.BreastfeedingRecord
import resources.DrawableRes
import kotlin.time.Duration.Companion.minutes

class ActivityBreastfeedingTimer : BaseActivity() {

    private lateinit var binding: MainScreenBinding
    private val viewModel: RecordBreastFeedingViewModel by viewModels()
    private var babyProfileId = 0L
    /**
     * Created on first use, which happens inside the consent callback in onCreate.
     */
    private val bannerAd by lazy { BannerAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this) }

    companion object {
        /**
         * The record id defaults to -11 when not given; finishSession passes -1 when at least one
         * side reached one minute and the default otherwise.
         */
        fun start(context: Context, babyProfileId: Long, recordId: Long = -11L) {
            val intent = Intent(context, ActivityBreastfeedingTimer::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            intent.putExtra("keyExtraBreastFeedingRecordId", recordId)
            context.startActivity(intent)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The profile id must be read from the intent extras here, before the observers and click
        // handlers that use it are set up.
        viewModel.loadExtras(intent)
        babyProfileId = viewModel.getProfileId()

        observeViewModel()
        setupClickListeners()

        ConsentManager.initialize(this) {
            bannerAd.showAd(binding.adContainer, isPremium)
        }
    }

    private fun observeViewModel() {
        // The record is dereferenced with !!, so a null value posted here throws.
        viewModel.getInitRecordLiveData().observe(this) { onRecordInitialized(it!!) }

        // The timer loop starts after the init observer is attached and before the mediator
        // observer that shows its updates.
        viewModel.startTimerLoop()

        viewModel.getRecordMediator().observe(this, this::onRecordUpdated)

        viewModel.getRecordLiveData().observe(this) {
            setStatusBarColor(it.color)
        }
    }

    private fun onRecordInitialized(breastfeedingRecord: BreastfeedingRecord) {
        // Exactly one marker is shown when lastSide is LEFT or RIGHT; with NONE both stay hidden.
        binding.ivLastBreastIndicatorLeft.visibility = if (breastfeedingRecord.lastSide != BreastSide.LEFT) View.INVISIBLE else View.VISIBLE
        binding.ivLastBreastIndicatorRight.visibility = if (breastfeedingRecord.lastSide != BreastSide.RIGHT) View.INVISIBLE else View.VISIBLE

        updateSide(BreastSide.LEFT)
        updateSide(BreastSide.RIGHT)
    }

    /**
     * Restores one side's icon from saved spans: an open newest span (end -1) gives the running
     * look, while an empty list or a closed newest span gives the idle look.
     */
    private fun updateSide(side: BreastSide) {
        val fomatted = PrefsManager.getListOfDurations(babyProfileId, side) ?: mutableListOf()
        if (fomatted.isEmpty() || fomatted.first().second != -1L) {
            setBreastIcon(side, true)
        } else {
            setBreastIcon(side, false)
        }
        // The stop control is shown whenever the side has any span at all, open or closed.
        if (fomatted.isNotEmpty()) setVisible(binding.btnStop)
    }

    private fun onRecordUpdated(data: BreastfeedingRecord?) {
        if (data != null) {
            binding.ivLastBreastIndicatorLeft.visibility =
                if (data.lastSide != BreastSide.LEFT)
                    View.INVISIBLE
                else
                    View.VISIBLE
            binding.ivLastBreastIndicatorRight.visibility =
                if (data.lastSide != BreastSide.RIGHT)
                    View.INVISIBLE
                else
                    View.VISIBLE

            binding.text1.text = TimeFormatter.formatTimeOfDay(data.leftDuration, true)
            binding.text2.text = TimeFormatter.formatTimeOfDay(data.rightDuration, true)
            // The total shows a dash only when both sides sum to zero, e.g. left 120000 ms and
            // right 0 ms still shows the formatted 120000 ms.
            binding.text5.text = if (data.leftDuration + data.rightDuration == 0L)
                "-"
            else
                TimeFormatter.formatTimeOfDay(data.leftDuration + data.rightDuration, true)
        } else {
            // With no record, all three duration texts fall back to a dash.
            binding.text5.text = "-"
            binding.text1.text = "-"
            binding.text2.text = "-"
        }
    }

    private fun setupClickListeners() {
        binding.secondaryButton.setOnClickListener {
            viewModel.initDefaultSides()
            ActivityBreastfeedingAddEditRecord.start(this, babyProfileId)
        }

        binding.image1.setOnClickListener { // LEFT button
            switchSide(BreastSide.LEFT)
        }

        binding.image2.setOnClickListener { // RIGHT button
            switchSide(BreastSide.RIGHT)
        }

        binding.btnStop.setOnClickListener { // NONE button
            switchSide(BreastSide.NONE)
        }

        binding.btnDone.setOnClickListener { // FINISH
            finishSession()
        }

        binding.actionButton.setOnActionClickListener { supportFinishAfterTransition() }

    }

    private fun finishSession() {
        val leftDuration: Long = sumSideDuration(BreastSide.LEFT)
        val rightDuration: Long = sumSideDuration(BreastSide.RIGHT)

        // The four conditions are exclusive and cover every case, so exactly one start call runs;
        // e.g. left 30000 ms and right 90000 ms matches only the second branch and records RIGHT
        // as the current side.
        if (leftDuration >= 1.minutes.inWholeMilliseconds && rightDuration >= 1.minutes.inWholeMilliseconds) {
            ActivityBreastfeedingAddEditRecord.start(this, babyProfileId, -1L)
        }
        if (leftDuration < 1.minutes.inWholeMilliseconds && rightDuration >= 1.minutes.inWholeMilliseconds) {
            PrefsManager.setCurrentBreastfeedingSide(babyProfileId, BreastSide.RIGHT)
            ActivityBreastfeedingAddEditRecord.start(this, babyProfileId, -1L)
        }
        if (rightDuration < 1.minutes.inWholeMilliseconds && leftDuration >= 1.minutes.inWholeMilliseconds) {
            PrefsManager.setCurrentBreastfeedingSide(babyProfileId, BreastSide.LEFT)
            ActivityBreastfeedingAddEditRecord.start(this, babyProfileId, -1L)
        }
        // When neither side reached 60000 ms, the default sides are reset and the record screen
        // opens with the default id.
        if (leftDuration < 1.minutes.inWholeMilliseconds && rightDuration < 1.minutes.inWholeMilliseconds) {
            viewModel.initDefaultSides()
            ActivityBreastfeedingAddEditRecord.start(this, babyProfileId)
        }
        // This screen closes in every case once the next screen has been started.
        finish()
    }

    /**
     * Adds end minus start for every saved span of one side, e.g. spans (1000, 61000) and (100000,
     * 130000) give 90000 ms; a missing list gives 0.
     */
    private fun sumSideDuration(side: BreastSide): Long {
        val formatted = PrefsManager.getListOfDurations(babyProfileId, side) ?: mutableListOf()
        var result = 0L
        if (formatted.isNotEmpty()) {
            formatted.forEach {
                result += (it.second - it.first)
            }
        }
        return result
    }

    private fun switchSide(side: BreastSide) {
        when (side) {
            BreastSide.LEFT -> { // LEFT button
                // The other side's open span is closed first, so at most one side runs after this
                // branch.
                stopSide(BreastSide.RIGHT)
                // startSide toggles, so tapping the side that is already running closes its span
                // instead of opening a new one.
                startSide(BreastSide.LEFT)
                setVisible(binding.btnStop)
                // The finish control is hidden while a side is in use; only the NONE branch shows
                // it again.
                setInvisible(binding.btnDone)
                viewModel.setBreastSide(BreastSide.LEFT)
                PrefsManager.setCurrentBreastfeedingSide(babyProfileId, BreastSide.LEFT)
            }

            BreastSide.RIGHT -> { // RIGHT button
                stopSide(BreastSide.LEFT)
                startSide(BreastSide.RIGHT)
                setVisible(binding.btnStop)
                setInvisible(binding.btnDone)
                viewModel.setBreastSide(BreastSide.RIGHT)
                PrefsManager.setCurrentBreastfeedingSide(babyProfileId, BreastSide.RIGHT)
            }

            BreastSide.NONE -> { // NONE button
                // All open spans are closed before the finish control is shown, so spans are
                // closed when the sum is taken in finishSession.
                stopAll()
                setInvisible(binding.btnStop)
                setVisible(binding.btnDone)
                AnimationHelper.pulseAccelerated(binding.btnDone)
            }
        }
    }


    /**
     * Closes this side's open span, if any, and always shows the idle icon for it.
     */
    private fun stopSide(side: BreastSide) {
        val fomatted = PrefsManager.getListOfDurations(babyProfileId, side)
        closeOpenEntry(side, fomatted ?: mutableListOf())
        setBreastIcon(side, true)
    }

    private fun startSide(side: BreastSide) {
        val fomatted = PrefsManager.getListOfDurations(babyProfileId, side) ?: mutableListOf()
        val firstEntry = fomatted.firstOrNull()
        // Index 0 is checked because new spans are always inserted at the front of the list.
        if (firstEntry?.second == -1L) {
            // Если текущая запись активная — завершить её
            fomatted[0] = Pair(firstEntry.first, normalizeTime(System.currentTimeMillis()))
            setBreastIcon(side, true)
        } else {
            // Иначе начать новую запись
            fomatted.add(0, Pair(normalizeTime(System.currentTimeMillis()), -1L))
            // The running look uses the breast_inactive drawable together with the scale
            // animation.
            setBreastIcon(side, false)
        }
        // The list is saved in both branches, including when it was missing and a new one was
        // built.
        PrefsManager.saveListOfDurations(babyProfileId, side, fomatted)
    }


    /**
     * Saves only when the newest span was open; a closed or empty list is left untouched and not
     * written back.
     */
    private fun closeOpenEntry(side: BreastSide, list: MutableList<Pair<Long, Long>>) {
        val firstEntry = list.firstOrNull()
        if (firstEntry?.second == -1L) {
            list[0] = Pair(firstEntry.first, normalizeTime(System.currentTimeMillis()))
            PrefsManager.saveListOfDurations(babyProfileId, side, list)
        }
    }


    private fun stopAll() {
        // A missing list is skipped here rather than replaced with an empty one.
        PrefsManager.getListOfDurations(babyProfileId, BreastSide.LEFT)?.let {
            closeOpenEntry(BreastSide.LEFT, it)
        }
        PrefsManager.getListOfDurations(babyProfileId, BreastSide.RIGHT)?.let {
            closeOpenEntry(BreastSide.RIGHT, it)
        }
        // NONE resets both sides to the idle drawable and clears both animations, whatever the
        // false flag says.
        setBreastIcon(BreastSide.NONE, false)
    }

    private fun setBreastIcon(side: BreastSide, isActive: Boolean) {
        val drawable = if (!isActive) {
            ContextCompat.getDrawable(this, DrawableRes.breast_inactive)
        } else ContextCompat.getDrawable(this, DrawableRes.breast_active)

        // image5 and image6 carry the drawables while image1 and image2, the tap targets, carry
        // the animation.
        when (side) {
            BreastSide.LEFT -> {
                binding.image5.setImageDrawable(drawable)
                if (!isActive) binding.image1.setAnimation(AnimationHelper.createScale()) else binding.image1.clearAnimation()
            }

            BreastSide.RIGHT -> {
                binding.image6.setImageDrawable(drawable)
                if (!isActive) binding.image2.setAnimation(AnimationHelper.createScale()) else binding.image2.clearAnimation()
            }

            BreastSide.NONE -> {
                binding.image5.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        DrawableRes.breast_active
                    )
                )
                binding.image6.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        DrawableRes.breast_active
                    )
                )
                binding.image1.clearAnimation()
                binding.image2.clearAnimation()
            }
        }
    }
}
