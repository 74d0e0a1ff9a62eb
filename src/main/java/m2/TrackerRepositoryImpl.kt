/*
 * Implements the tracker repository by forwarding each call to one of the injected DAOs, adding
 * only a little logic of its own. The by-day queries turn each requested date into a start-of-day
 * to end-of-day window in epoch milliseconds and query once per date. getTrackedDataForDates
 * merges records of the chosen tracking point kinds into one list sorted newest first, and
 * getTrackingPointDetails pairs each enabled tracking point with its latest record. The alarm
 * methods keep the stored AlarmRecord and the AlarmUtils scheduler in step. The delete-by-id
 * methods load the row first, so an unknown id causes no delete call.
 */
package m2

import android.content.Context
import androidx.lifecycle.LiveData
import app.oblanex.tracker.reminders.AlarmUtils
import app.meal.dao.BottleRecordDao
import app.meal.dao.DiaperDao
import app.meal.dao.HeadRecordDao
import app.meal.dao.HeightRecordDao
import app.meal.dao.MealRecordStore
import app.meal.dao.MeasurementDao
import app.meal.dao.NoteDao
import app.meal.dao.PercentileDao
import app.meal.dao.ProfileDao
import app.meal.dao.RecordDao
import app.meal.dao.SleepRecordDao
import app.meal.dao.SleepRecordListDao
import app.meal.dao.TrackableDao
import app.meal.dao.TrackingPointDao
import app.meal.dao.TrackingPointDao2
import app.meal.dao.WeightRecordDao
import app.meal.dao.ZScoreDao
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
import app.tracker.model.SleepRecord
import app.tracker.model.TimedRecord
import app.tracker.model.TrackingPoint
import app.tracker.model.TrackingPoint.TrackingPointType
import app.tracker.model.WeightRecord
import app.tracker.model.ZScore
import app.tracking.Percentile
import app.tracking.TrackingRecordsByDate
import app.ui.ext.endOfDay
import app.ui.ext.startOfDay
import java.util.Date
import app.tracker.model.Selectable
import enums.SleepPeriod
import l2.RecordEntry

/**
 * Concrete implementation of [TrackerRepository] that delegates all persistence
 * operations to the underlying DAOs.
 *
 * Each DAO is responsible for a specific tracking domain (sleep, diapers, meals, etc.),
 * and this class exposes them through a unified API. Alarm reminders are also
 * scheduled and cancelled here when they are stored.
 *
 * @property babyProfileDao             DAO for baby profile CRUD
 * @property percentile                 DAO for percentile lookups
 * @property zScore                     DAO for retrieving z-score growth data
 */
class TrackerRepositoryImpl(
    // --- CRUD DAOs for tracking records ---
    private val babyProfileDao: TrackingPointDao2,
    private val trackingPointDao: TrackingPointDao,
    private val weightRecordDao: TrackableDao,
    private val heightRecordDao: HeightRecordDao,
    private val headRecordDao: HeadRecordDao,
    private val sleepRecordDao: SleepRecordDao,
    private val diaperRecordDao: DiaperDao,
    private val bottleRecordDao: MeasurementDao,
    private val mealRecordDao: WeightRecordDao,
    private val pumpingRecordDao: RecordDao,
    private val breastfeedingRecordDao: BottleRecordDao,
    private val alarmRecordDao: ProfileDao,

    // --- DAOs for growth data, moments and notes ---
    private val percentile: PercentileDao,
    private val zScore: ZScoreDao,
    private val momentDao: MealRecordStore,
    private val noteDao: NoteDao,

    // --- Achievement/milestone tracking DAO ---
    private val achievementDao: SleepRecordListDao,
) : TrackerRepository {

    /**
     * Returns every stored profile in one list; deleteAllBabyProfiles reuses it to find the rows
     * it deletes.
     */
    override suspend fun getAllBabyProfiles(): List<BabyProfile> {
        return babyProfileDao.getAllTrackingPoints()
    }

    /**
     * The Long from the DAO insert is returned unchanged; nothing here checks or converts it.
     */
    override suspend fun insertBabyProfile(babyProfile: BabyProfile): Long {
        return babyProfileDao.insertTrackingPoint(babyProfile)
    }

    /**
     * The four filters are passed straight through; no rounding, clamping or code mapping of type,
     * gender or the age bounds happens here.
     */
    override suspend fun calculatePercentile(type: Int, gender: Int, minAge: Float, maxAge: Float): List<Percentile> {
        return percentile.queryPercentiles(type, gender, minAge, maxAge)
    }

    /**
     * Runs one DAO query per date, so N dates cost N calls and the result holds exactly one
     * TrackingRecordsByDate per input date, in input order, even for a day with no records.
     * Example: dates for two different days give two entries, each queried over its own
     * startOfDay..endOfDay window; two dates on the same day give two entries built from the same
     * window. An empty date list returns an empty list without any DAO call.
     */
    override suspend fun getBreastfeedingRecordsByDay(babyId: Long, date: List<Date>): List<TrackingRecordsByDate> {
        return date.map {
            TrackingRecordsByDate(
                date = it,
                records = breastfeedingRecordDao.getBottlesBetween(
                    trackingPointId = babyId,
                    startTime = it.startOfDay().time,
                    endTime = it.endOfDay().time
                )
            )
        }
    }

    /**
     * Same per-date window pattern as getBreastfeedingRecordsByDay, one bottleRecordDao.getBetween
     * call per date.
     */
    override suspend fun getBottleRecordsByDay(babyId: Long, date: List<Date>): List<TrackingRecordsByDate> {
        return date.map {
            TrackingRecordsByDate(
                date = it,
                records = bottleRecordDao.getBetween(
                    trackingPointId = babyId,
                    startTime = it.startOfDay().time,
                    endTime = it.endOfDay().time
                )
            )
        }
    }

    /**
     * Same per-date window pattern, one pumpingRecordDao.findInRange call per date.
     */
    override suspend fun getPumpingRecordsByDay(babyId: Long, date: List<Date>): List<TrackingRecordsByDate> {
        return date.map {
            TrackingRecordsByDate(
                date = it,
                records = pumpingRecordDao.findInRange(
                    trackingPointId = babyId,
                    startTime = it.startOfDay().time,
                    endTime = it.endOfDay().time
                )
            )
        }
    }

    /**
     * Same per-date window pattern, one diaperRecordDao.getRecordsBetween call per date.
     */
    override suspend fun getDiaperRecordsByDay(babyId: Long, date: List<Date>): List<TrackingRecordsByDate> {
        return date.map {
            TrackingRecordsByDate(
                date = it,
                records = diaperRecordDao.getRecordsBetween(
                    trackingPointId = babyId,
                    startTime = it.startOfDay().time,
                    endTime = it.endOfDay().time
                )
            )
        }
    }

    /**
     * Same per-date window pattern; this DAO takes the baby id under the name profileId.
     */
    override suspend fun getMealRecordsByDay(babyId: Long, date: List<Date>): List<TrackingRecordsByDate> {
        return date.map {
            TrackingRecordsByDate(
                date = it,
                records = mealRecordDao.getBetweenTimestamps(
                    profileId = babyId,
                    startTime = it.startOfDay().time,
                    endTime = it.endOfDay().time
                )
            )
        }
    }

    /**
     * No date window is applied here: for each chosen kind every record of trackingPointId is
     * loaded, and trackingPointId is handed to each DAO as the profile id.
     */
    override suspend fun getTrackedDataForDates(
        trackingPointId: Long,
        trackingPointList: List<Selectable>
    ): List<TimedRecord> {
        // An empty selection falls back to the whole list, so selecting nothing means every kind
        // rather than none. Example: three entries with none selected load all three kinds; the
        // same three with one selected load only that kind.
        val selectedTrackingPoints = trackingPointList.filter { it.isSelected }
        val newTrackingPoints = if (selectedTrackingPoints.isEmpty()) trackingPointList
        else selectedTrackingPoints
        // Duplicate kinds are not removed, so a kind listed twice in trackingPointList adds its
        // records twice.
        val records = mutableListOf<TimedRecord>()
        for (trackingPoint in newTrackingPoints.map { it.trackingPoint }) {
            // Dispatches on trackingPoint.id against nine TrackingPointType constants; an id
            // matching none of them adds nothing.
            when (trackingPoint.id) {
                TrackingPointType.SLEEP -> records.addAll(
                    sleepRecordDao.getRecordsForProfile(
                        profileId = trackingPointId
                    )
                )

                TrackingPointType.DIAPERS -> records.addAll(
                    diaperRecordDao.getRecordsForProfileOnce(
                        trackingPointId
                    )
                )

                TrackingPointType.BREASTFEEDING -> records.addAll(
                    breastfeedingRecordDao.getBottlesByProfile(
                        trackingPointId
                    )
                )

                TrackingPointType.BOTTLE -> records.addAll(bottleRecordDao.getForProfile(trackingPointId))

                TrackingPointType.WEIGHT -> records.addAll(
                    weightRecordDao.getTrackablesByProfileId(
                        trackingPointId
                    )
                )

                TrackingPointType.HEIGHT -> records.addAll(
                    heightRecordDao.getAllForProfile(
                        trackingPointId
                    )
                )

                TrackingPointType.HEAD -> records.addAll(
                    headRecordDao.getRecordsForProfileSuspend(
                        trackingPointId
                    )
                )

                TrackingPointType.MEAL -> records.addAll(mealRecordDao.getAllForProfile(trackingPointId))
                TrackingPointType.PUMPING -> records.addAll(pumpingRecordDao.findByProfile(trackingPointId))
                else -> {}
            }
        }
        // Sorting runs once after all kinds are merged, so records of different kinds interleave
        // by time, newest first. Example: timeMillis values 100, 300 and 200 come out as 300, 200,
        // 100. sortedWith is stable, so equal times keep the order in which their kinds were
        // added.
        return records.sortedWith(ReverseTimeComparator())
    }

    /**
     * Orders by timeMillis descending by passing o2 before o1 to compareValues; equal times
     * compare as 0.
     */
    class ReverseTimeComparator : Comparator<TimedRecord> {
        override fun compare(o1: TimedRecord, o2: TimedRecord): Int {
            return compareValues(o2.timeMillis, o1.timeMillis)
        }

    }

    /**
     * The alarm is stored before scheduling so the row id returned by the DAO is written into
     * alarmReminder.id before the scheduler receives the record. A disabled alarm is still stored,
     * just not scheduled.
     */
    override suspend fun scheduleAlarmReminder(context: Context, alarmReminder: AlarmRecord) {
        val id = alarmRecordDao.insertProfile(alarmReminder)
        // toInt() keeps only the low 32 bits of the Long, so the id fits Int only while the
        // returned row id stays within Int range.
        alarmReminder.id = id.toInt()

        if (alarmReminder.isEnabled) {
            AlarmUtils.scheduler.scheduleAlarm(
                context = context,
                alarm = alarmReminder
            )
        }
    }

    /**
     * The scheduler is cancelled first, then the row is deleted; the same AlarmRecord object is
     * handed to both.
     */
    override suspend fun cancelAlarmReminder(context: Context, alarmReminder: AlarmRecord) {
        AlarmUtils.scheduler.cancelAlarm(context = context, alarm = alarmReminder)
        alarmRecordDao.deleteProfile(alarmReminder)
    }

    /**
     * The update is saved first, then any existing schedule is cancelled whatever isEnabled is.
     * Turning an alarm off therefore clears its schedule, and an enabled alarm is cancelled and
     * scheduled again with its updated fields.
     */
    override suspend fun rescheduleReminder(context: Context, alarmReminder: AlarmRecord) {
        alarmRecordDao.updateProfile(alarmReminder)
        val scheduler = AlarmUtils.scheduler

        scheduler.cancelAlarm(context = context, alarm = alarmReminder)

        if (alarmReminder.isEnabled) {
            scheduler.scheduleAlarm(context = context, alarm = alarmReminder)
        }
    }

    /**
     * Returns null when the DAO has no alarm with this id.
     */
    override suspend fun getAlarmById(id: Int): AlarmRecord? {
        return alarmRecordDao.getProfileById(id)
    }

    override suspend fun getAllAlarms(): List<AlarmRecord> {
        return alarmRecordDao.deleteAllProfiles()
    }

    /**
     * Returns the DAO's LiveData as is; no mapping or filtering is added for observers.
     */
    override fun observeAlarmRecords(): LiveData<List<AlarmRecord>> {
        return alarmRecordDao.observeProfiles()

    }

    override suspend fun updateBabyProfile(profile: BabyProfile): Unit {
        return babyProfileDao.updateTrackingPoint(profile)
    }

    override suspend fun deleteBabyProfile(profile: BabyProfile): Unit {
        return babyProfileDao.deleteTrackingPoint(profile)
    }

    /**
     * Loads all profiles, then deletes them one by one, so N profiles take N+1 DAO calls. With no
     * profiles, forEach does nothing and Unit is returned.
     */
    override suspend fun deleteAllBabyProfiles(): Unit {
        return getAllBabyProfiles().forEach { babyProfileDao.deleteTrackingPoint(it) }
    }

    override suspend fun insertSleepRecord(record: SleepRecord): Unit {
        return sleepRecordDao.insertRecord(record)
    }

    override suspend fun updateSleepRecord(record: SleepRecord): Unit {
        return sleepRecordDao.updateRecord(record)
    }

    override suspend fun deleteSleepRecord(record: SleepRecord): Unit {
        return sleepRecordDao.deleteRecord(record)
    }

    /**
     * Returns null when no sleep record has this id.
     */
    override suspend fun getSleepRecord(id: Long): SleepRecord? {
        return sleepRecordDao.getRecordById(id)
    }

    /**
     * Uses the same per-date window as the other by-day methods, but the period filter runs in
     * memory after the query. SleepPeriod.ALL keeps every record of the day; any other value keeps
     * only records whose sleepPeriod equals it. Example: a day with three records, one matching
     * sleepType, yields an entry holding just that one, or all three with ALL. A day with no
     * matches still gets an entry, with an empty list.
     */
    override suspend fun getSleepRecordsByDayAndType(
        babyId: Long,
        date: List<Date>,
        sleepType: SleepPeriod
    ): List<TrackingRecordsByDate> {
        return date.map {
            var records = sleepRecordDao.getRecordsInRangeSync(
                profileId = babyId,
                startTime = it.startOfDay().time,
                endTime = it.endOfDay().time
            )

            if (sleepType != SleepPeriod.ALL) {
                // Inside filter, it is the record and shadows the outer date; after the lambda, it
                // again means the date used in TrackingRecordsByDate(date = it).
                records = records.filter { it.sleepPeriod == sleepType }
            }
            TrackingRecordsByDate(
                date = it,
                records = records
            )
        }
    }

    override suspend fun insertDiaperRecord(diaperRecord: DiaperRecord): Unit {
        return diaperRecordDao.insertRecord(diaperRecord)
    }

    override suspend fun updateDiaperRecord(diaperRecord: DiaperRecord): Unit {
        return diaperRecordDao.updateRecord(diaperRecord)
    }

    /**
     * Loads the row by id and deletes the loaded entity; an unknown id gives null, so ?: Unit
     * returns without a delete call. deleteBreastfeedingRecord, deleteBottleRecord,
     * deletePumpingRecord, deleteWeightRecord, deleteMealById, deleteHeadRecord and deleteNoteById
     * follow the same pattern.
     */
    override suspend fun deleteDiaperRecord(id: Long): Unit {
        return diaperRecordDao.getRecordById(id)?.let { diaperRecordDao.deleteRecord(it) } ?: Unit
    }

    /**
     * Same DAO call as the DIAPERS entry in getTrackingPointDetails.
     */
    override suspend fun getLatestDiaperRecord(babyId: Long): DiaperRecord? {
        return diaperRecordDao.getLatestRecordForProfile(babyId)
    }

    /**
     * Deletes the given entity directly, with no lookup, unlike deleteDiaperRecord(id).
     */
    override suspend fun removeDiaperRecord(record: DiaperRecord): Unit {
        return diaperRecordDao.deleteRecord(record)
    }

    override suspend fun insertBreastfeedingRecord(record: BreastfeedingRecord): Unit {
        return breastfeedingRecordDao.insertBottle(record)
    }

    override suspend fun updateBreastfeedingRecord(record: BreastfeedingRecord): Unit {
        return breastfeedingRecordDao.updateBottle(record)
    }

    override suspend fun deleteBreastfeedingRecord(id: Long): Unit {
        return breastfeedingRecordDao.getBottleById(id)?.let { breastfeedingRecordDao.deleteBottle(it) } ?: Unit
    }

    /**
     * Deletes the passed record directly, unlike deleteBreastfeedingRecord(id), which loads it by
     * id first.
     */
    override suspend fun deleteBreastfeedingRecords(record: BreastfeedingRecord): Unit {
        return breastfeedingRecordDao.deleteBottle(record)
    }

    override suspend fun getBreastfeedingRecord(id: Long): BreastfeedingRecord? {
        return breastfeedingRecordDao.getBottleById(id)
    }

    override suspend fun insertBottleRecord(record: BottleRecord): Unit {
        return bottleRecordDao.insert(record)
    }

    override suspend fun updateBottleRecord(record: BottleRecord): Unit {
        return bottleRecordDao.update(record)
    }

    override suspend fun deleteBottleRecord(id: Long): Unit {
        return bottleRecordDao.getById(id)?.let { bottleRecordDao.delete(it) } ?: Unit
    }

    override suspend fun getBottleRecord(id: Long): BottleRecord? {
        return bottleRecordDao.getById(id)
    }

    override suspend fun insertPumpingRecord(record: PumpingRecord): Unit {
        return pumpingRecordDao.insertRecord(record)
    }

    override suspend fun updatePumpingRecord(record: PumpingRecord): Unit {
        return pumpingRecordDao.updateRecord(record)
    }

    override suspend fun removePumpingRecord(record: PumpingRecord): Unit {
        return pumpingRecordDao.deleteRecord(record)
    }

    override suspend fun deletePumpingRecord(id: Long): Unit {
        return pumpingRecordDao.findById(id)?.let { pumpingRecordDao.deleteRecord(it) } ?: Unit
    }

    /**
     * Direct delete of the given entity; deleteBottleRecord(id) is the lookup-first form.
     */
    override suspend fun deleteBottleRecords(record: BottleRecord): Unit {
        return bottleRecordDao.delete(record)
    }

    override suspend fun getPumpingRecord(id: Long): PumpingRecord? {
        return pumpingRecordDao.findById(id)
    }

    override suspend fun insertHeightRecord(record: HeightRecord): Unit {
        return heightRecordDao.insert(record)
    }

    override suspend fun updateHeightRecord(record: HeightRecord): Unit {
        return heightRecordDao.update(record)
    }

    override suspend fun removeHeightRecord(record: HeightRecord): Unit {
        return heightRecordDao.delete(record)
    }

    override suspend fun getHeightRecord(id: Long): HeightRecord? {
        return heightRecordDao.getById(id)
    }

    override suspend fun insertWeightRecord(record: WeightRecord): Unit {
        return weightRecordDao.insertTrackable(record)
    }

    override suspend fun updateWeightRecord(record: WeightRecord): Unit {
        return weightRecordDao.updateTrackable(record)
    }

    override suspend fun getWeightRecord(id: Long): WeightRecord? {
        return weightRecordDao.getTrackableById(id)
    }

    override suspend fun deleteWeightRecord(id: Long): Unit {
        return weightRecordDao.getTrackableById(id)?.let { weightRecordDao.deleteTrackable(it) } ?: Unit
    }

    /**
     * Direct delete of the given entity; deleteWeightRecord(id) is the lookup-first form.
     */
    override suspend fun deleteWeightRecords(record: WeightRecord): Unit {
        return weightRecordDao.deleteTrackable(record)
    }

    /**
     * Same DAO call that the HEIGHT branch of getTrackedDataForDates uses.
     */
    override suspend fun getHeightRecordsByBaby(babyId: Long): List<HeightRecord> {
        return heightRecordDao.getAllForProfile(babyId)
    }

    override suspend fun deleteMealRecord(record: MealRecord): Unit {
        return mealRecordDao.delete(record)
    }

    override suspend fun getMealRecord(babyId: Long): MealRecord? {
        return mealRecordDao.getById(babyId)
    }

    override suspend fun updateMealRecord(record: MealRecord): Unit {
        return mealRecordDao.update(record)
    }

    override suspend fun deleteMealById(id: Long): Unit {
        return mealRecordDao.getById(id)?.let { mealRecordDao.delete(it) } ?: Unit
    }

    override suspend fun insertMealRecord(record: MealRecord): Unit {
        return mealRecordDao.insert(record)
    }

    /**
     * Returns the profile's latest sleep record, not a lookup by record id;
     * getTrackingPointDetails calls it for its SLEEP entry.
     */
    override suspend fun findSleepRecord(babyId: Long): SleepRecord? {
        return sleepRecordDao.getLatestRecordForProfile(babyId)
    }

    override suspend fun insertHeadRecord(record: HeadRecord): Unit {
        return headRecordDao.insert(record)
    }

    override suspend fun removeHeadRecord(record: HeadRecord): Unit {
        return headRecordDao.delete(record)
    }

    override suspend fun updateHeadRecord(record: HeadRecord): Unit {
        return headRecordDao.update(record)
    }

    override suspend fun deleteHeadRecord(id: Long): Unit {
        return headRecordDao.getById(id)?.let { headRecordDao.delete(it) } ?: Unit
    }

    override suspend fun getHeadRecord(id: Long): HeadRecord? {
        return headRecordDao.getById(id)
    }

    /**
     * Builds one RecordEntry per enabled tracking point of the profile, in the order the DAO
     * returns them. Each entry gets the latest record of its kind, loaded right here, so this
     * costs one query for the points plus one per enabled point of a known kind. Ids outside the
     * nine cases map to null, and mapNotNull drops them. Example: enabled points SLEEP, BOTTLE and
     * one unknown id yield two entries. The third, positional argument is false for every entry.
     */
    override suspend fun getTrackingPointDetails(babyId: Long): List<RecordEntry> {
        return trackingPointDao.getEnabledTrackingPointsByProfile(babyId).mapNotNull {
            when (it.id) {
                TrackingPointType.BOTTLE -> RecordEntry(
                    trackingPoint = it,
                    latestRecordProvider = bottleRecordDao.getLatestForProfile(babyId),
                    false
                )

                TrackingPointType.PUMPING -> RecordEntry(
                    trackingPoint = it,
                    latestRecordProvider = pumpingRecordDao.findLatest(babyId),
                    false
                )

                TrackingPointType.BREASTFEEDING -> RecordEntry(
                    trackingPoint = it,
                    latestRecordProvider = breastfeedingRecordDao.getLatestBottle(babyId),
                    false
                )

                TrackingPointType.DIAPERS -> RecordEntry(
                    trackingPoint = it,
                    latestRecordProvider = diaperRecordDao.getLatestRecordForProfile(babyId),
                    false
                )

                // SLEEP goes through findSleepRecord instead of calling sleepRecordDao directly;
                // both read the profile's latest sleep record.
                TrackingPointType.SLEEP -> RecordEntry(
                    trackingPoint = it,
                    latestRecordProvider = findSleepRecord(babyId),
                    false
                )

                TrackingPointType.WEIGHT -> RecordEntry(
                    trackingPoint = it,
                    latestRecordProvider = weightRecordDao.getLatestTrackable(babyId),
                    false
                )

                TrackingPointType.HEIGHT -> RecordEntry(
                    trackingPoint = it,
                    latestRecordProvider = heightRecordDao.getLatestForProfile(babyId),
                    false
                )

                TrackingPointType.HEAD -> RecordEntry(
                    trackingPoint = it,
                    latestRecordProvider = headRecordDao.getLatestRecord(babyId),
                    false
                )

                TrackingPointType.MEAL -> RecordEntry(
                    trackingPoint = it,
                    latestRecordProvider = mealRecordDao.getLatestForProfile(babyId),
                    false
                )

                else -> null
            }
        }
    }

    /**
     * Returns null when no profile has this id.
     */
    override suspend fun getBabyProfile(id: Long): BabyProfile? {
        return babyProfileDao.getBabyProfileById(id)
    }

    /**
     * The whole list goes to the DAO in one call.
     */
    override suspend fun updateTrackingPoints(trackingPoint: List<TrackingPoint>) {
        return trackingPointDao.updateAll(trackingPointList = trackingPoint)
    }

    override suspend fun insertTrackingPoints(trackingPoint: List<TrackingPoint>) {
        return trackingPointDao.insertAll(trackingPointList = trackingPoint)
    }

    /**
     * Takes a profile id and returns all of its tracking points, not only the enabled ones that
     * getTrackingPointDetails reads.
     */
    override suspend fun getTrackingPointById(babyId: Long): List<TrackingPoint> {
        return trackingPointDao.getTrackingPointsByProfile(profileId = babyId)
    }

    /**
     * Returns all z-score rows; no profile, gender or age filter is applied here.
     */
    override suspend fun getZScoreData(): List<ZScore> {
        return zScore.getZScoreData()
    }

    /**
     * The observe methods are not suspend: each returns the DAO's LiveData directly, and callers
     * observe it for updates instead of calling again.
     */
    override fun observeBabyProfiles(): LiveData<List<BabyProfile>> {
        return babyProfileDao.observeAllTrackingPoints()

    }

    override fun observeBabyProfile(id: Long): LiveData<BabyProfile> {
        return babyProfileDao.observeTrackingPointById(id)

    }

    /**
     * Emits a single SleepRecord, from getLatestRecordLiveData, not a list.
     */
    override fun observeSleepRecords(babyId: Long): LiveData<SleepRecord> {
        return sleepRecordDao.getLatestRecordLiveData(babyId)

    }

    /**
     * startTime and endTime pass through unchanged; unlike the by-day methods, no start-of-day or
     * end-of-day rounding is done.
     */
    override fun observeSleepRecordsBetween(
        babyId: Long,
        startTime: Long,
        endTime: Long
    ): LiveData<List<SleepRecord>> {
        return sleepRecordDao.getRecordsInRange(babyId, startTime, endTime)

    }

    override fun observeSleepRecordsByBaby(babyId: Long): LiveData<List<SleepRecord>> {
        return sleepRecordDao.getRecordsLiveData(babyId = babyId)

    }

    override fun observeDiaperRecords(babyId: Long): LiveData<List<DiaperRecord>> {
        return diaperRecordDao.observeRecordsForProfile(babyId)

    }

    /**
     * startIndex and endIndex are forwarded unchanged to a paged query, not turned into times; the
     * LiveData carries a single DiaperRecord.
     */
    override fun observeDiaperRecordsInRange(
        babyId: Long,
        startIndex: Int,
        endIndex: Int
    ): LiveData<DiaperRecord> {
        return diaperRecordDao.observeRecordsForProfilePage(babyId, startIndex, endIndex)

    }

    override fun observeDiaperRecordsOfType(babyId: Long, type: Int): LiveData<DiaperRecord> {
        return diaperRecordDao.observeRecordsForProfileLimit(babyId, type)

    }

    /**
     * The plural name returns LiveData of one record here, while observeBreastfeedingRecord
     * returns the list. Bottle, pumping, weight and height follow the same pattern, whereas meal
     * and head use the plural name for the list.
     */
    override fun observeBreastfeedingRecords(babyId: Long): LiveData<BreastfeedingRecord> {
        return breastfeedingRecordDao.observeLatestBottle(babyId)

    }

    override fun observeBreastfeedingRecord(babyId: Long): LiveData<List<BreastfeedingRecord>> {
        return breastfeedingRecordDao.observeBottlesByProfile(babyId)

    }

    /**
     * One BottleRecord, from observeLatestForProfile; observeBottleRecord gives the list.
     */
    override fun observeBottleRecords(babyId: Long): LiveData<BottleRecord> {
        return bottleRecordDao.observeLatestForProfile(babyId)

    }

    override fun observeBottleRecord(babyId: Long): LiveData<List<BottleRecord>> {
        return bottleRecordDao.observeForProfile(babyId)

    }

    /**
     * One PumpingRecord; observePumpingRecord gives the list for the profile.
     */
    override fun observePumpingRecords(babyId: Long): LiveData<PumpingRecord> {
        return pumpingRecordDao.observeById(babyId)

    }

    override fun observePumpingRecord(babyId: Long): LiveData<List<PumpingRecord>> {
        return pumpingRecordDao.observeByProfile(babyId)

    }

    /**
     * One WeightRecord; observeWeightRecord gives the list.
     */
    override fun observeWeightRecords(babyId: Long): LiveData<WeightRecord> {
        return weightRecordDao.observeTrackablesFrom(babyId)

    }

    /**
     * Window bounds pass through unchanged, and the LiveData holds one WeightRecord rather than a
     * list.
     */
    override fun observeWeightRecordsBetween(
        babyId: Long,
        startTime: Long,
        endTime: Long
    ): LiveData<WeightRecord> {
        return weightRecordDao.observeLatestTrackableBetween(babyId, startTime, endTime)

    }

    override fun observeWeightRecord(babyId: Long): LiveData<List<WeightRecord>> {
        return weightRecordDao.observeTrackableById(babyId)

    }

    /**
     * One HeightRecord, from observeLatestForProfile; observeHeightRecord gives the list.
     */
    override fun observeHeightRecords(babyId: Long): LiveData<HeightRecord> {
        return heightRecordDao.observeLatestForProfile(babyId)

    }

    /**
     * Window bounds pass through unchanged by name, and the LiveData holds one HeightRecord.
     */
    override fun observeHeightRecordsBetween(
        babyId: Long,
        startTime: Long,
        endTime: Long
    ): LiveData<HeightRecord> {
        return heightRecordDao.observeBetweenTimestamps(
            babyId = babyId,
            startTime = startTime,
            endTime = endTime
        )

    }

    override fun observeHeightRecord(babyId: Long): LiveData<List<HeightRecord>> {
        return heightRecordDao.observeAllForProfile(babyId)

    }

    /**
     * Here the plural name gives the list, and observeMealRecord gives the single latest record.
     */
    override fun observeMealRecords(babyId: Long): LiveData<List<MealRecord>> {
        return mealRecordDao.observeAllForProfile(babyId)

    }

    override fun observeMealRecord(babyId: Long): LiveData<MealRecord> {
        return mealRecordDao.observeLatestForProfile(babyId)

    }

    /**
     * Here the plural name gives the list, and observeHeadRecord gives the single latest record.
     */
    override fun observeHeadRecords(babyId: Long): LiveData<List<HeadRecord>> {
        return headRecordDao.getRecordsForProfileLive(babyId)

    }

    /**
     * Window bounds pass through unchanged; unlike the weight and height versions, this one emits
     * a list.
     */
    override fun observeHeadRecordsBetween(
        babyId: Long,
        startTime: Long,
        endTime: Long
    ): LiveData<List<HeadRecord>> {
        return headRecordDao.getRecordsBetweenLive(babyId, startTime, endTime)

    }

    override fun observeHeadRecord(babyId: Long): LiveData<HeadRecord> {
        return headRecordDao.getLatestRecordLive(babyId)

    }

    /**
     * Moments are read and written through momentDao, whose methods take and return Moment values.
     */
    override fun observeMomentsForBaby(babyId: Long): LiveData<List<Moment>> {
        return momentDao.observeMealRecordsForProfile(babyId)

    }

    override suspend fun getMomentsForBaby(babyId: Long): List<Moment> {
        return momentDao.getMealRecordsForProfile(babyId)
    }

    override suspend fun updateMoment(moment: Moment): Unit {
        return momentDao.updateMealRecord(moment)
    }

    override suspend fun deleteMoment(moment: Moment): Unit {
        return momentDao.deleteMealRecord(moment)
    }

    override suspend fun insertMoment(moment: Moment): Unit {
        return momentDao.insertMealRecord(moment)
    }

    /**
     * The whole list goes to the DAO in one call; with no return expression, the function yields
     * Unit.
     */
    override suspend fun insertMoments(moment: List<Moment>): Unit {
        momentDao.insertMealRecords(records = moment)
    }

    override fun observeAchievements(babyId: Long): LiveData<List<AchievementRecord>> {
        return achievementDao.getRecordsCountLiveData(babyId)
    }

    override suspend fun insertAchievements(achievements: List<AchievementRecord>): Unit {
        return achievementDao.insertRecords(records = achievements)
    }

    /**
     * The single achievement is handed to replaceBatch as its record argument.
     */
    override suspend fun updateAchievement(achievement: AchievementRecord): Unit {
        return achievementDao.replaceBatch(record = achievement)
    }

    override suspend fun insertNote(note: Note): Unit {
        return noteDao.insertNote(note = note)
    }

    override fun observeNotes(): LiveData<List<Note>> {
        return noteDao.observeAll()

    }

    override suspend fun updateNote(note: Note): Unit {
        return noteDao.updateNote(note)
    }

    /**
     * An unknown id finds nothing, so no delete call is made.
     */
    override suspend fun deleteNoteById(id: Long): Unit {
        return noteDao.findById(id)?.let { noteDao.deleteNote(it) } ?: Unit
    }

    override suspend fun deleteNote(note: Note): Unit {
        return noteDao.deleteNote(note)
    }

    // The latest record of each kind, for the add/edit screens and the widgets, and the lookups no method above does

    override suspend fun getLatestMealRecord(babyId: Long): MealRecord? = mealRecordDao.getLatestForProfile(babyId)

    /**
     * Same DAO call as the BOTTLE entry in getTrackingPointDetails, here for a single kind without
     * loading the enabled points.
     */
    override suspend fun getLatestBottleRecord(babyId: Long): BottleRecord? = bottleRecordDao.getLatestForProfile(babyId)

    /**
     * Same DAO call as the BREASTFEEDING entry in getTrackingPointDetails.
     */
    override suspend fun getLatestBreastfeedingRecord(babyId: Long): BreastfeedingRecord? = breastfeedingRecordDao.getLatestBottle(babyId)

    /**
     * Same DAO call as the PUMPING entry in getTrackingPointDetails.
     */
    override suspend fun getLatestPumpingRecord(babyId: Long): PumpingRecord? = pumpingRecordDao.findLatest(babyId)

    /**
     * Same DAO call as the WEIGHT entry in getTrackingPointDetails.
     */
    override suspend fun getLatestWeightRecord(babyId: Long): WeightRecord? = weightRecordDao.getLatestTrackable(babyId)

    /**
     * Same DAO call as the HEIGHT entry in getTrackingPointDetails.
     */
    override suspend fun getLatestHeightRecord(babyId: Long): HeightRecord? = heightRecordDao.getLatestForProfile(babyId)

    /**
     * Same DAO call as the HEAD entry in getTrackingPointDetails.
     */
    override suspend fun getLatestHeadRecord(babyId: Long): HeadRecord? = headRecordDao.getLatestRecord(babyId)

    /**
     * Counts profiles through the DAO without loading them, unlike getAllBabyProfiles.
     */
    override suspend fun countProfiles(): Int = babyProfileDao.countProfiles()

    /**
     * Returns null when no moment has this id.
     */
    override suspend fun getMoment(id: Long): Moment? = momentDao.getMealRecordById(id)

    /**
     * Also the lookup that deleteNoteById runs before deleting.
     */
    override suspend fun getNoteById(noteId: Long): Note? = noteDao.findById(noteId)

    /**
     * Also the lookup that deleteDiaperRecord runs before deleting.
     */
    override suspend fun getDiaperRecord(id: Long): DiaperRecord? = diaperRecordDao.getRecordById(id)
}
