/*
 * Exposes one baby profile and data derived from it as chained LiveData, keyed by an id read from
 * an Intent. loadFromIntent sets profileId, findById turns that id into profile, and profile
 * drives the summary and stats queries. The stats record list then feeds timeline. Each link is a
 * switchMap, so a new id swaps every downstream repository query.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.GrowthCalculator
import app.tracker.model.HeightRecord
import app.tracking.GrowthPoint
import app.tracking.PercentileType
import app.ui.ext.endOfDay
import ext.sameDayLastMonth
import app.ui.ext.startOfDay
import collections.CollectionUtils

class BabyProfileViewModel2 : ViewModel() {

    private val profileId = MutableLiveData<Long>()

    /**
     * This only reacts once loadFromIntent has set profileId; until then every chained value stays
     * empty.
     */
    val profile = profileId.switchMap {
        App.instance().trackerRepository().findById(it)
    }

    val sleepSummary = profile.switchMap {
        App.instance().trackerRepository().getSleepSummary(it.babyId)
    }
    /**
     * Stats are bounded by the start and end of the day that sameDayLastMonth returns for the
     * birth date.
     */
    val birthDateRange = profile.switchMap { it ->
        val date = sameDayLastMonth(it.birthDate)
        val start = startOfDay(date).time
        val end = endOfDay(date).time
        App.instance().trackerRepository().getStatsInRange(it.babyId, start, end)
    }
    /**
     * This is the same query as above, but bounded by the birth day itself.
     */
    val dateRange = profile.switchMap { it ->
        val start = startOfDay(it.birthDate).time
        val end = endOfDay(it.birthDate).time
        App.instance().trackerRepository().getStatsInRange(it.babyId, start, end)
    }
    val summary = profile.switchMap {
        App.instance().trackerRepository().getBabyStats(it.babyId)
    }

    /**
     * The liveData builder runs buildTimeline in a coroutine and emits once per stats list; a
     * newer list replaces the pending builder.
     */
    val timeline: LiveData<List<GrowthPoint>> = summary.switchMap {
        liveData { emit(buildTimeline(it)) }
    }

    /**
     * Needs profile to hold a value, which is true when called from timeline because summary only
     * emits after profile does; otherwise the !! throws.
     */
    private suspend fun buildTimeline(baby: List<HeightRecord>): List<GrowthPoint> {
        val type = PercentileType.HEIGHT_AGE.code
        val gender = profile.value!!.gender.code


        // Fallback upper bound of the percentile query when there are no records
        val s = if (baby.isEmpty()) {
            1855F
        } else {
            // Sorts the records newest first and passes the first one with the birth time to
            // estimateDays, giving the percentile query's upper bound.
            GrowthCalculator.estimateDays(CollectionUtils.first(CollectionUtils.sortedByTimestamp(baby)).timestamp, profile.value!!.birthDate.time)
        }
        // Queries height-for-age percentiles for the profile's gender over the range 0 to s.
        val percentile =
            App.instance().trackerRepository().getHeightPercentiles(
                type,
                gender,
                0F,
                s
            )
        val standards = App.instance().trackerRepository().getGrowthStandards()

        return GrowthCalculator.computeGrowthRecords(
            percentile,
            standards,
            baby,
            profile.value!!.birthDate.time
        )
    }

    /**
     * Throws until loadFromIntent has set the id.
     */
    fun getProfileId(): Long {
        return profileId.value ?: throw IllegalArgumentException("Id wasn't set yet!")
    }

    var launchedFromWidget: Boolean = false
        private set
    fun loadFromIntent(intent: Intent) {
        val extras = intent.extras
            ?: throw IllegalArgumentException("Impossible to start this fragment without having babyProfile ID")
        // Bundle.getLong yields 0 when the key is absent, so a missing id still sets id 0 and
        // queries findById with it.
        profileId.value = extras.getLong("babyProfileId")
        launchedFromWidget = intent.extras?.getBoolean("launchedFromWidget") ?: false
    }
}
