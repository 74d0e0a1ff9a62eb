/*
 * Holds the growth screen's state for one baby profile, taken from the launching Intent. Setting
 * babyProfileId starts a chain of switchMap LiveData: the profile is looked up, several record
 * streams are queried for its babyId, and the full weight list is turned into growth records by
 * computeGrowth inside a liveData coroutine. loadFromIntent must run before getBabyProfileId.
 * Nothing downstream loads until the id is set and the LiveData are observed.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.GrowthCalculator
import app.ui.ext.endOfDay
import ext.sameDayLastMonth
import app.ui.ext.startOfDay
import java.util.Date
import app.tracker.model.BabyProfile
import app.tracking.GrowthPoint as GrowthRecord
import app.tracker.model.HeightRecord
import app.tracker.model.WeightRecord
import app.tracking.PercentileType

class GrowthViewModel : ViewModel() {

    /**
     * Root of every derived LiveData below; each new id restarts the whole chain.
     */
    private val babyProfileId: MutableLiveData<Long> = MutableLiveData()
    private var launchedFromWidget: Boolean = false
    val isLaunchedFromWidget: Boolean
        get() = launchedFromWidget

    val babyProfile: LiveData<BabyProfile> =
        babyProfileId.switchMap { id -> App.getInstance().getBabyProfileLiveData(id) }

    val heights: LiveData<WeightRecord> =
        babyProfile.switchMap { profile ->
            App.getInstance().observeWeightRecords(profile.babyId)
        }

    /**
     * Queries a window covering one whole day, from its start to its end, on the date that
     * sameDayLastMonth returns for the birth date.
     */
    val weights: LiveData<WeightRecord> =
        babyProfile.switchMap { profile ->
            val sameDayLastMonth: Date = profile.birthDate.sameDayLastMonth()
            val begin: Long = sameDayLastMonth.startOfDay().time
            val end: Long = sameDayLastMonth.endOfDay().time
            App.getInstance().getWeightsBetween(profile.babyId, begin, end)
        }

    /**
     * Uses the same day-wide window, but placed on the birth date itself.
     */
    val ageRange: LiveData<WeightRecord> =
        babyProfile.switchMap { profile ->
            val begin: Long = profile.birthDate.startOfDay().time
            val end: Long = profile.birthDate.endOfDay().time
            App.getInstance().getWeightsBetween(profile.babyId, begin, end)
        }

    private val dailyAverages: LiveData<List<WeightRecord>> =
        babyProfile.switchMap { profile ->
            App.getInstance().getWeights(profile.babyId)
        }

    /**
     * A fresh liveData block runs for each emitted weight list. Because switchMap drops the
     * previous source, only the latest list's result reaches observers.
     */
    val growthData: LiveData<List<GrowthRecord>> =
        dailyAverages.switchMap { allWeights ->
            liveData {
                val result: List<GrowthRecord> = computeGrowth(allWeights)
                emit(result)
            }
        }


    fun getBabyProfileId(): Long {
        require(babyProfileId.value != null) { "Id wasn't set yet!" }
        return babyProfileId.value!!
    }

    /**
     * Bundle.getLong returns 0 when the key is absent, so a missing id still passes the check.
     * launchedFromWidget falls back to false.
     */
    fun loadFromIntent(intent: Intent) {
        require(intent.extras != null) { "Impossible to start this fragment without having babyProfile ID" }
        babyProfileId.value = intent.extras!!.getLong("babyProfileId")
        launchedFromWidget = intent.extras?.getBoolean("launchedFromWidget") ?: false
    }

    /**
     * babyProfile.value is set by the time this runs, because dailyAverages only emits after
     * babyProfile has produced a profile.
     */
    private suspend fun computeGrowth(allWeights: List<WeightRecord>): List<GrowthRecord> {
        // without any weights a fixed upper bound is used
        val days: Float = if (allWeights.isEmpty()) {
            1855f
        } else {
            // Uses the first weight in list order, the newest, as getWeights returns records
            // newest first.
            GrowthCalculator.estimateDays(
                allWeights.first().timestamp,
                babyProfile.value!!.birthDate.time
            )
        }
        // Requests weight-for-age percentiles for the profile's gender, from day 0 up to days.
        // These are combined with the reference data and every weight, measured from the birth
        // time.
        return GrowthCalculator.computeGrowthRecords(
            App.getInstance().getPercentiles(
                PercentileType.WEIGHT_AGE.getCode(),
                babyProfile.value!!.gender.code,
                0f, days
            ),
            App.getInstance().getReferenceData(), allWeights, babyProfile.value!!.birthDate.time
        )
    }
}
