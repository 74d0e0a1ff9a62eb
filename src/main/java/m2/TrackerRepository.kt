/*
 * Declares every read and write the app makes on its stored data. Suspend functions cover one-shot
 * queries and changes, and callers must run them inside a coroutine. LiveData-returning functions
 * cover queries that screens observe. An implementation provides only the abstract members. Each
 * default method after them makes exactly one call to an abstract member and passes its arguments
 * through unchanged, so all behaviour lives in the implementation. Many aliases share one target,
 * so changing a target's signature or result type changes every alias that forwards to it. Three
 * aliases recast list LiveData under the interface-wide unchecked-cast suppression.
 */
package m2

import android.content.Context
import androidx.lifecycle.LiveData
import app.tracker.model.AchievementRecord
import app.tracker.model.AlarmRecord
import app.tracker.model.BabyProfile
import app.tracker.model.BottleRecord
import app.tracker.model.BreastfeedingRecord
import app.tracker.model.DiaperRecord
import app.tracker.model.HeadRecord
import app.tracker.model.HeightRecord
import app.tracker.model.MealRecord
import app.tracker.model.Moment
import app.tracker.model.Note
import app.tracker.model.PumpingRecord
import app.tracker.model.Selectable
import app.tracker.model.SleepRecord
import app.tracker.model.TimedRecord
import app.tracker.model.TrackingPoint
import app.tracker.model.WeightRecord
import app.tracker.model.ZScore
import app.tracking.Percentile
import app.tracking.TrackingRecordsByDate
import java.util.Date
import enums.SleepPeriod
import l2.RecordEntry

/**
 * Everything the app saves and reads, implemented by [TrackerRepositoryImpl]. The second part gives the names under
 * which the screens call the same work.
 */
@Suppress("UNCHECKED_CAST")
interface TrackerRepository {
    suspend fun getAllBabyProfiles(): List<BabyProfile>
    suspend fun insertBabyProfile(babyProfile: BabyProfile): Long
    /**
     * The age bounds are Floats passed through unchanged. getPercentiles and getHeightPercentiles
     * both forward here with identical arguments, so they return the same result for the same
     * input.
     */
    suspend fun calculatePercentile(type: Int, gender: Int, minAge: Float, maxAge: Float): List<Percentile>
    /**
     * Takes a list of dates and returns TrackingRecordsByDate results. The per-kind aliases are
     * findByDates (breastfeeding), saveBabyDates (bottle), dates (pumping), fetchDates (diaper)
     * and saveDates (meal).
     */
    suspend fun getBreastfeedingRecordsByDay(babyId: Long, date: List<Date>): List<TrackingRecordsByDate>
    suspend fun getBottleRecordsByDay(babyId: Long, date: List<Date>): List<TrackingRecordsByDate>
    suspend fun getPumpingRecordsByDay(babyId: Long, date: List<Date>): List<TrackingRecordsByDate>
    suspend fun getDiaperRecordsByDay(babyId: Long, date: List<Date>): List<TrackingRecordsByDate>
    suspend fun getMealRecordsByDay(babyId: Long, date: List<Date>): List<TrackingRecordsByDate>
    /**
     * The first parameter is named as a tracking point id, but getFilteredPoints passes its babyId
     * into it.
     */
    suspend fun getTrackedDataForDates(trackingPointId: Long, trackingPointList: List<Selectable>): List<TimedRecord>
    /**
     * The three alarm members take a Context alongside the record. saveAlarm reaches the first or
     * the third through addAlarm or updateAlarm.
     */
    suspend fun scheduleAlarmReminder(context: Context, alarmReminder: AlarmRecord): Unit
    suspend fun cancelAlarmReminder(context: Context, alarmReminder: AlarmRecord): Unit
    suspend fun rescheduleReminder(context: Context, alarmReminder: AlarmRecord): Unit
    /**
     * Alarms are looked up by an Int id, unlike the Long ids of the other record kinds. getAlarm
     * forwards here.
     */
    suspend fun getAlarmById(id: Int): AlarmRecord?
    suspend fun getAllAlarms(): List<AlarmRecord>
    /**
     * Observed alarm list. getAllAlarms is the one-shot suspend read returning the same element
     * type.
     */
    fun observeAlarmRecords(): LiveData<List<AlarmRecord>>
    suspend fun updateBabyProfile(profile: BabyProfile): Unit
    suspend fun deleteBabyProfile(profile: BabyProfile): Unit
    suspend fun deleteAllBabyProfiles(): Unit
    suspend fun insertSleepRecord(record: SleepRecord): Unit
    suspend fun updateSleepRecord(record: SleepRecord): Unit
    suspend fun deleteSleepRecord(record: SleepRecord): Unit
    suspend fun getSleepRecord(id: Long): SleepRecord?
    suspend fun getSleepRecordsByDayAndType(babyId: Long, date: List<Date>, sleepType: SleepPeriod): List<TrackingRecordsByDate>
    suspend fun insertDiaperRecord(diaperRecord: DiaperRecord): Unit
    suspend fun updateDiaperRecord(diaperRecord: DiaperRecord): Unit
    /**
     * Deletes by id. removeDiaperRecord is the form that takes the whole record instead.
     */
    suspend fun deleteDiaperRecord(id: Long): Unit
    suspend fun getLatestDiaperRecord(babyId: Long): DiaperRecord?
    suspend fun removeDiaperRecord(record: DiaperRecord): Unit
    suspend fun insertBreastfeedingRecord(record: BreastfeedingRecord): Unit
    suspend fun updateBreastfeedingRecord(record: BreastfeedingRecord): Unit
    suspend fun deleteBreastfeedingRecord(id: Long): Unit
    /**
     * Record-taking form. The deleteBreastfeedingRecord(record) alias forwards here, while the
     * same name called with a Long resolves by overload to the id form above.
     */
    suspend fun deleteBreastfeedingRecords(record: BreastfeedingRecord): Unit
    suspend fun getBreastfeedingRecord(id: Long): BreastfeedingRecord?
    suspend fun insertBottleRecord(record: BottleRecord): Unit
    suspend fun updateBottleRecord(record: BottleRecord): Unit
    suspend fun deleteBottleRecord(id: Long): Unit
    suspend fun getBottleRecord(id: Long): BottleRecord?
    suspend fun insertPumpingRecord(record: PumpingRecord): Unit
    suspend fun updatePumpingRecord(record: PumpingRecord): Unit
    suspend fun removePumpingRecord(record: PumpingRecord): Unit
    suspend fun deletePumpingRecord(id: Long): Unit
    /**
     * Record form of bottle deletion. The deleteBottleRecord(record) alias reaches it, and a Long
     * argument selects deleteBottleRecord(id) instead.
     */
    suspend fun deleteBottleRecords(record: BottleRecord): Unit
    suspend fun getPumpingRecord(id: Long): PumpingRecord?
    suspend fun insertHeightRecord(record: HeightRecord): Unit
    suspend fun updateHeightRecord(record: HeightRecord): Unit
    suspend fun removeHeightRecord(record: HeightRecord): Unit
    suspend fun getHeightRecord(id: Long): HeightRecord?
    suspend fun insertWeightRecord(record: WeightRecord): Unit
    suspend fun updateWeightRecord(record: WeightRecord): Unit
    suspend fun getWeightRecord(id: Long): WeightRecord?
    suspend fun deleteWeightRecord(id: Long): Unit
    suspend fun deleteWeightRecords(record: WeightRecord): Unit
    suspend fun getHeightRecordsByBaby(babyId: Long): List<HeightRecord>
    suspend fun deleteMealRecord(record: MealRecord): Unit
    /**
     * Takes a baby id, not a record id, unlike getSleepRecord or getBottleRecord.
     */
    suspend fun getMealRecord(babyId: Long): MealRecord?
    suspend fun updateMealRecord(record: MealRecord): Unit
    suspend fun deleteMealById(id: Long): Unit
    suspend fun insertMealRecord(record: MealRecord): Unit
    /**
     * Looks up one sleep record by baby id. getLatestSleepRecord forwards here.
     */
    suspend fun findSleepRecord(babyId: Long): SleepRecord?
    suspend fun insertHeadRecord(record: HeadRecord): Unit
    suspend fun removeHeadRecord(record: HeadRecord): Unit
    suspend fun updateHeadRecord(record: HeadRecord): Unit
    suspend fun deleteHeadRecord(id: Long): Unit
    suspend fun getHeadRecord(id: Long): HeadRecord?
    suspend fun getTrackingPointDetails(babyId: Long): List<RecordEntry>
    suspend fun getBabyProfile(id: Long): BabyProfile?
    suspend fun updateTrackingPoints(trackingPoint: List<TrackingPoint>): Unit
    suspend fun insertTrackingPoints(trackingPoint: List<TrackingPoint>): Unit
    suspend fun getTrackingPointById(babyId: Long): List<TrackingPoint>
    /**
     * getReferenceData, getWhoCurves and getGrowthStandards all forward here with no arguments and
     * return the same data.
     */
    suspend fun getZScoreData(): List<ZScore>
    fun observeBabyProfiles(): LiveData<List<BabyProfile>>
    fun observeBabyProfile(id: Long): LiveData<BabyProfile>
    /**
     * Emits a single SleepRecord. A baby's list of sleep records comes from
     * observeSleepRecordsByBaby.
     */
    fun observeSleepRecords(babyId: Long): LiveData<SleepRecord>
    fun observeSleepRecordsBetween(babyId: Long, startTime: Long, endTime: Long): LiveData<List<SleepRecord>>
    fun observeSleepRecordsByBaby(babyId: Long): LiveData<List<SleepRecord>>
    fun observeDiaperRecords(babyId: Long): LiveData<List<DiaperRecord>>
    /**
     * Emits one DiaperRecord, not a list. observePoopedMixedEvents passes its two type codes in as
     * startIndex and endIndex.
     */
    fun observeDiaperRecordsInRange(babyId: Long, startIndex: Int, endIndex: Int): LiveData<DiaperRecord>
    fun observeDiaperRecordsOfType(babyId: Long, type: Int): LiveData<DiaperRecord>
    /**
     * For breastfeeding, bottle, pumping, weight and height, the plural-named observe member emits
     * one record and the singular-named one emits the list. Check the return type before swapping
     * one for the other.
     */
    fun observeBreastfeedingRecords(babyId: Long): LiveData<BreastfeedingRecord>
    fun observeBreastfeedingRecord(babyId: Long): LiveData<List<BreastfeedingRecord>>
    fun observeBottleRecords(babyId: Long): LiveData<BottleRecord>
    fun observeBottleRecord(babyId: Long): LiveData<List<BottleRecord>>
    fun observePumpingRecords(babyId: Long): LiveData<PumpingRecord>
    fun observePumpingRecord(babyId: Long): LiveData<List<PumpingRecord>>
    fun observeWeightRecords(babyId: Long): LiveData<WeightRecord>
    fun observeWeightRecordsBetween(babyId: Long, startTime: Long, endTime: Long): LiveData<WeightRecord>
    fun observeWeightRecord(babyId: Long): LiveData<List<WeightRecord>>
    fun observeHeightRecords(babyId: Long): LiveData<HeightRecord>
    fun observeHeightRecordsBetween(babyId: Long, startTime: Long, endTime: Long): LiveData<HeightRecord>
    fun observeHeightRecord(babyId: Long): LiveData<List<HeightRecord>>
    /**
     * Meal and head reverse the pattern above: the plural-named member emits the list and the
     * singular-named one emits one record.
     */
    fun observeMealRecords(babyId: Long): LiveData<List<MealRecord>>
    fun observeMealRecord(babyId: Long): LiveData<MealRecord>
    fun observeHeadRecords(babyId: Long): LiveData<List<HeadRecord>>
    fun observeHeadRecordsBetween(babyId: Long, startTime: Long, endTime: Long): LiveData<List<HeadRecord>>
    fun observeHeadRecord(babyId: Long): LiveData<HeadRecord>
    /**
     * getMoments, getMomentsForProfile and getMomentsLiveData all forward to this observed form.
     * getMomentsForBaby is the one-shot read.
     */
    fun observeMomentsForBaby(babyId: Long): LiveData<List<Moment>>
    suspend fun getMomentsForBaby(babyId: Long): List<Moment>
    suspend fun updateMoment(moment: Moment): Unit
    suspend fun deleteMoment(moment: Moment): Unit
    suspend fun insertMoment(moment: Moment): Unit
    suspend fun insertMoments(moment: List<Moment>): Unit
    fun observeAchievements(babyId: Long): LiveData<List<AchievementRecord>>
    /**
     * Achievements are inserted as a list but updated one at a time. saveAchievement goes through
     * the update.
     */
    suspend fun insertAchievements(achievements: List<AchievementRecord>): Unit
    suspend fun updateAchievement(achievement: AchievementRecord): Unit
    suspend fun insertNote(note: Note): Unit
    fun observeNotes(): LiveData<List<Note>>
    suspend fun updateNote(note: Note): Unit
    suspend fun deleteNoteById(id: Long): Unit
    suspend fun deleteNote(note: Note): Unit
    /**
     * Nullable latest-record lookups, one per kind. getCurrentRecord, getHeightRecordForProfile
     * and getHeadRecordForProfile forward to the breastfeeding, height and head versions.
     */
    suspend fun getLatestMealRecord(babyId: Long): MealRecord?
    suspend fun getLatestBottleRecord(babyId: Long): BottleRecord?
    suspend fun getLatestBreastfeedingRecord(babyId: Long): BreastfeedingRecord?
    suspend fun getLatestPumpingRecord(babyId: Long): PumpingRecord?
    suspend fun getLatestWeightRecord(babyId: Long): WeightRecord?
    suspend fun getLatestHeightRecord(babyId: Long): HeightRecord?
    suspend fun getLatestHeadRecord(babyId: Long): HeadRecord?
    suspend fun countProfiles(): Int
    suspend fun getMoment(id: Long): Moment?

    suspend fun getNoteById(noteId: Long): Note?
    suspend fun getDiaperRecord(id: Long): DiaperRecord?

    // --- the names the screens, view models, receivers and widgets use ---

    suspend fun getAlarm(id: Int) = getAlarmById(id)
    suspend fun addAlarm(context: Context, alarm: AlarmRecord) = scheduleAlarmReminder(context, alarm)
    suspend fun updateAlarm(context: Context, alarm: AlarmRecord) = rescheduleReminder(context, alarm)
    /**
     * Chooses by id alone. An id of 0 goes to addAlarm and so to scheduleAlarmReminder. Any other
     * id, for example 7, goes to updateAlarm and so to rescheduleReminder.
     */
    suspend fun saveAlarm(context: Context, alarm: AlarmRecord) = if (alarm.id == 0) addAlarm(context, alarm) else updateAlarm(context, alarm)
    suspend fun getAllAlarmRecords() = getAllAlarms()

    /**
     * getBabyProfileLiveData through findById are six names for observeBabyProfile. Each returns
     * LiveData, not a loaded profile; loadProfile is the suspend read.
     */
    fun getBabyProfileLiveData(id: Long) = observeBabyProfile(id)
    fun profileLive(id: Long) = observeBabyProfile(id)
    fun getProfileLiveData(id: Long) = observeBabyProfile(id)
    fun babyProfileLiveData(id: Long) = observeBabyProfile(id)
    fun getProfileById(id: Long) = observeBabyProfile(id)
    fun findById(id: Long) = observeBabyProfile(id)
    fun getProfiles() = observeBabyProfiles()
    /**
     * Forwards to insertBabyProfile and returns its Long result.
     */
    suspend fun saveProfile(profile: BabyProfile) = insertBabyProfile(profile)
    suspend fun updateProfile(profile: BabyProfile) = updateBabyProfile(profile)
    suspend fun loadProfile(id: Long) = getBabyProfile(id)

    suspend fun getTrackingPoints(babyId: Long) = getTrackingPointById(babyId)
    suspend fun saveTrackingPoints(trackingPoints: List<TrackingPoint>) = updateTrackingPoints(trackingPoints)
    suspend fun getTrackingPointsForBaby(babyId: Long) = getTrackingPointDetails(babyId)
    /**
     * babyId is passed through as the tracking point id parameter of getTrackedDataForDates.
     */
    suspend fun getFilteredPoints(babyId: Long, trackingPoints: List<Selectable>) = getTrackedDataForDates(babyId, trackingPoints)

    /**
     * Returns the LiveData of a single SleepRecord from observeSleepRecords.
     */
    fun getProfileTrackingLiveData(babyId: Long) = observeSleepRecords(babyId)
    /**
     * Same target as the six profile aliases above: baby profile LiveData.
     */
    fun observeByProfileId(babyId: Long) = observeBabyProfile(babyId)
    /**
     * Sleep records between startTime and endTime. Both Long values are passed through unchanged.
     */
    fun getPointsBetween(babyId: Long, startTime: Long, endTime: Long) = observeSleepRecordsBetween(babyId, startTime, endTime)
    suspend fun getTrackingPointsForPeriod(babyId: Long, dates: List<Date>, period: SleepPeriod) = getSleepRecordsByDayAndType(babyId, dates, period)
    fun getSleepRecordSummary(babyId: Long) = observeSleepRecordsByBaby(babyId)
    suspend fun getLatestSleepRecord(babyId: Long) = findSleepRecord(babyId)
    suspend fun getSleepRecordById(id: Long) = getSleepRecord(id)

    /**
     * Passes one diaper type code to observeDiaperRecordsOfType. The result holds a single
     * DiaperRecord.
     */
    fun observeWetEvents(babyId: Long, type: Int) = observeDiaperRecordsOfType(babyId, type)
    /**
     * type1 becomes startIndex and type2 becomes endIndex of observeDiaperRecordsInRange, so
     * argument order matters.
     */
    fun observePoopedMixedEvents(babyId: Long, type1: Int, type2: Int) = observeDiaperRecordsInRange(babyId, type1, type2)
    suspend fun fetchDates(babyId: Long, dates: List<Date>) = getDiaperRecordsByDay(babyId, dates)
    fun getBabyLiveData(babyId: Long) = observeDiaperRecords(babyId)

    /**
     * This breastfeeding alias yields a single record's LiveData. observeProfileEventDetails
     * yields the list.
     */
    fun getRecordLiveData(babyId: Long) = observeBreastfeedingRecords(babyId)
    suspend fun getRecord(id: Long) = getBreastfeedingRecord(id)
    /**
     * insertRecord and updateRecord are overloaded here for BreastfeedingRecord and below for
     * WeightRecord. Kotlin picks the target by the argument's static type.
     */
    suspend fun insertRecord(record: BreastfeedingRecord) = insertBreastfeedingRecord(record)
    suspend fun updateRecord(record: BreastfeedingRecord) = updateBreastfeedingRecord(record)
    /**
     * Inserts, exactly like insertRecord. No alias here routes to updateBreastfeedingRecord except
     * updateRecord.
     */
    suspend fun saveBreastfeedingRecord(record: BreastfeedingRecord) = insertBreastfeedingRecord(record)
    suspend fun deleteBreastfeedingRecord(record: BreastfeedingRecord) = deleteBreastfeedingRecords(record)
    fun observeProfileEventDetails(babyId: Long) = observeBreastfeedingRecord(babyId)
    fun getMoments(babyProfileId: Long) = observeMomentsForBaby(babyProfileId)
    suspend fun findByDates(babyProfileId: Long, dates: List<Date>) = getBreastfeedingRecordsByDay(babyProfileId, dates)
    suspend fun getCurrentRecord(babyId: Long) = getLatestBreastfeedingRecord(babyId)

    /**
     * Nothing is checked at this cast because generic types are erased at runtime. Elements are
     * treated as TimedRecord only where a consumer reads them.
     */
    fun recordsLiveData(babyId: Long) = observeBottleRecord(babyId) as LiveData<List<TimedRecord>>
    /**
     * Only reads: returns the bottle records for the given dates through getBottleRecordsByDay.
     */
    suspend fun saveBabyDates(babyProfileId: Long, dates: List<Date>) = getBottleRecordsByDay(babyProfileId, dates)
    fun observeProfileDetails(babyId: Long) = observeBottleRecord(babyId)
    suspend fun saveBottleRecord(record: BottleRecord) = insertBottleRecord(record)
    suspend fun deleteBottleRecord(record: BottleRecord) = deleteBottleRecords(record)
    suspend fun getBottleRecordById(id: Long) = getBottleRecord(id)

    /**
     * getFeedingSummary yields the list of pumping records, and observeDetails yields a single
     * one.
     */
    fun getFeedingSummary(babyId: Long) = observePumpingRecord(babyId)
    fun observeDetails(babyId: Long) = observePumpingRecords(babyId)
    suspend fun dates(babyId: Long, dates: List<Date>) = getPumpingRecordsByDay(babyId, dates)
    suspend fun getPumpingRecordById(id: Long) = getPumpingRecord(id)

    /**
     * getHeights and getWeights yield lists. getWeightsBetween yields a single WeightRecord for
     * the time window.
     */
    fun getHeights(babyId: Long) = observeHeightRecord(babyId)
    fun getWeightsBetween(babyId: Long, startTime: Long, endTime: Long) = observeWeightRecordsBetween(babyId, startTime, endTime)
    fun getWeights(babyId: Long) = observeWeightRecord(babyId)
    suspend fun getPercentiles(type: Int, gender: Int, minAge: Float, maxAge: Float) = calculatePercentile(type, gender, minAge, maxAge)
    suspend fun getHeightPercentiles(type: Int, gender: Int, minAge: Float, maxAge: Float) = calculatePercentile(type, gender, minAge, maxAge)
    suspend fun getReferenceData() = getZScoreData()
    suspend fun getWhoCurves() = getZScoreData()
    suspend fun getGrowthStandards() = getZScoreData()
    suspend fun getWeightRecordById(id: Long) = getWeightRecord(id)
    suspend fun insertRecord(record: WeightRecord) = insertWeightRecord(record)
    suspend fun updateRecord(record: WeightRecord) = updateWeightRecord(record)
    /**
     * Same list LiveData as getWeights.
     */
    fun observeSummary(babyId: Long) = observeWeightRecord(babyId)

    /**
     * Returns observeHeightRecords, a single HeightRecord's LiveData. getBabyStats returns the
     * list.
     */
    fun getSleepSummary(babyId: Long) = observeHeightRecords(babyId)
    fun getBabyStats(babyId: Long) = observeHeightRecord(babyId)
    fun getStatsInRange(babyId: Long, startTime: Long, endTime: Long) = observeHeightRecordsBetween(babyId, startTime, endTime)
    /**
     * Same unchecked recast as recordsLiveData, applied to the height list.
     */
    fun timedRecordsLiveData(babyId: Long) = observeHeightRecord(babyId) as LiveData<List<TimedRecord>>
    suspend fun deleteHeightRecord(record: HeightRecord) = removeHeightRecord(record)
    suspend fun getHeightRecordForProfile(babyId: Long) = getLatestHeightRecord(babyId)
    suspend fun getHeightRecordById(id: Long) = getHeightRecord(id)

    /**
     * getProfileDetails and getHeadRecordsLiveData return the same head-record list.
     * getProfileSource is the single-record form.
     */
    fun getProfileDetails(babyId: Long) = observeHeadRecords(babyId)
    fun getProfileSource(babyId: Long) = observeHeadRecord(babyId)
    fun getRecordsInRange(babyId: Long, startTime: Long, endTime: Long) = observeHeadRecordsBetween(babyId, startTime, endTime)
    fun getHeadRecordsLiveData(babyId: Long) = observeHeadRecords(babyId)
    suspend fun getHeadRecordForProfile(babyId: Long) = getLatestHeadRecord(babyId)
    suspend fun getHeadRecordById(id: Long) = getHeadRecord(id)

    /**
     * Emits one MealRecord. mealRecordsLiveData gives the list.
     */
    fun getProfileDetailsLiveData(babyId: Long) = observeMealRecord(babyId)
    /**
     * Only reads: returns meal records for the given dates through getMealRecordsByDay.
     */
    suspend fun saveDates(babyId: Long, dates: List<Date>) = getMealRecordsByDay(babyId, dates)
    fun mealRecordsLiveData(babyId: Long) = observeMealRecords(babyId) as LiveData<List<TimedRecord>>
    /**
     * Record-taking meal deletion. deleteMealById is the form that takes an id.
     */
    suspend fun removeMealRecord(record: MealRecord) = deleteMealRecord(record)

    fun getMomentsForProfile(babyId: Long) = observeMomentsForBaby(babyId)
    fun getMomentsLiveData(babyId: Long) = observeMomentsForBaby(babyId)
    /**
     * Returns the achievements list LiveData from observeAchievements.
     */
    fun getProfileInfoLiveData(babyId: Long) = observeAchievements(babyId)
    suspend fun saveAchievement(achievement: AchievementRecord) = updateAchievement(achievement)
}
