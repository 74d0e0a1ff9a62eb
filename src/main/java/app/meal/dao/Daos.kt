/*
 * Declares the DAO contracts the rest of the app calls, one interface per stored record type, in
 * three call styles. Suspend functions do single reads and writes, LiveData functions keep
 * delivering results as the data changes, and plain functions return a List directly on the
 * caller's thread. A Java class implements each suspend function as a method with a trailing
 * Continuation parameter that returns Object, as BabyProfileDaoImpl and BreastfeedingDaoImpl do
 * through DaoSupport.
 */
package app.meal.dao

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
import app.tracker.model.SleepRecord
import app.tracker.model.TrackingPoint
import app.tracker.model.WeightRecord
import app.tracker.model.ZScore
import app.tracking.Percentile

// The DAO interfaces as Kotlin suspend interfaces (the repository calls them with named arguments), each implemented
// by its Java *Impl the way Room's generated code implements them. The Java interface files of the same names are
// left out of the build.

/** Alarms (AlarmDaoImpl). */
interface ProfileDao {
    fun observeProfiles(): LiveData<List<AlarmRecord>>
    /**
     * Returns a Long, which only the insert functions in ProfileDao and TrackingPointDao2 do;
     * other inserts return Unit or, for insertMealRecords, a List<Long>.
     */
    suspend fun insertProfile(alarm: AlarmRecord): Long
    suspend fun updateProfile(alarm: AlarmRecord)
    suspend fun deleteProfile(alarm: AlarmRecord)
    /**
     * This is the only delete in this file that returns data, a List<AlarmRecord>, rather than
     * Unit.
     */
    suspend fun deleteAllProfiles(): List<AlarmRecord>
    /**
     * The id is an Int here, while every other lookup by id in this file takes a Long.
     */
    suspend fun getProfileById(id: Int): AlarmRecord?
}

/** Baby profiles (BabyProfileDaoImpl). */
interface TrackingPointDao2 {
    /**
     * Implemented with insertAndReturnId, so the result is the row id SQLite reports for the
     * stored profile.
     */
    suspend fun insertTrackingPoint(profile: BabyProfile): Long
    /**
     * Deletes by id only, so the other fields of the passed profile do not matter.
     */
    suspend fun deleteTrackingPoint(profile: BabyProfile)
    /**
     * Rewrites all seven columns of the row with this id under UPDATE OR ABORT; an id with no row
     * changes nothing.
     */
    suspend fun updateTrackingPoint(profile: BabyProfile)
    /**
     * Resumes with null when no profile has the id, because readFirst returns null on an empty
     * cursor.
     */
    suspend fun getBabyProfileById(id: Long): BabyProfile?
    suspend fun countProfiles(): Int
    /**
     * Returns a one-shot list ordered by _id, the same query that observeAllTrackingPoints keeps
     * live.
     */
    suspend fun getAllTrackingPoints(): List<BabyProfile>
    /**
     * Observers can receive null: readFirst yields null while no row has this id, even though the
     * type argument is non-null.
     */
    fun observeTrackingPointById(babyId: Long): LiveData<BabyProfile>
    /**
     * Emits all profiles ordered by _id and re-queries whenever baby_profiles changes.
     */
    fun observeAllTrackingPoints(): LiveData<List<BabyProfile>>
}

/** Tracking points of a profile (TrackingPointDaoImpl). */
interface TrackingPointDao {
    suspend fun insertAll(trackingPointList: List<TrackingPoint>)
    /**
     * Each returned point carries its position, and TrackingPointsAdapter.setItems sorts by it, so
     * the order returned here does not decide the display order.
     */
    suspend fun getTrackingPointsByProfile(profileId: Long): List<TrackingPoint>
    suspend fun getEnabledTrackingPointsByProfile(profileId: Long): List<TrackingPoint>
    /**
     * TrackingPointsAdapter reports the whole list after every move or toggle, with positions
     * renumbered from 0, and that list has the type this function takes.
     */
    suspend fun updateAll(trackingPointList: List<TrackingPoint>)
}

/** Sleep records (SleepRecordDaoImpl). */
interface SleepRecordDao {
    suspend fun insertRecord(record: SleepRecord)
    fun getRecordsInRange(profileId: Long, startTime: Long, endTime: Long): LiveData<List<SleepRecord>>
    suspend fun getLatestRecordForProfile(profileId: Long): SleepRecord?
    fun getLatestRecordLiveData(profileId: Long): LiveData<SleepRecord>
    suspend fun getRecordsForProfile(profileId: Long): List<SleepRecord>
    /**
     * Returns its List directly rather than through suspend or LiveData, so the read happens on
     * the calling thread.
     */
    fun getRecordsInRangeSync(profileId: Long, startTime: Long, endTime: Long): List<SleepRecord>
    suspend fun deleteRecord(record: SleepRecord)
    fun getRecordsLiveData(babyId: Long): LiveData<List<SleepRecord>>
    suspend fun updateRecord(record: SleepRecord)
    suspend fun getRecordById(id: Long): SleepRecord?
}

/** Diaper records (DiaperDaoImpl). */
interface DiaperDao {
    suspend fun insertRecord(record: DiaperRecord)
    fun observeRecordsForProfile(profileId: Long): LiveData<List<DiaperRecord>>
    fun getRecordsBetween(trackingPointId: Long, startTime: Long, endTime: Long): List<DiaperRecord>
    suspend fun getRecordsForProfileOnce(profileId: Long): List<DiaperRecord>
    fun observeRecordsForProfileLimit(profileId: Long, diaperType: Int): LiveData<DiaperRecord>
    suspend fun getRecordById(id: Long): DiaperRecord?
    suspend fun updateRecord(record: DiaperRecord)
    suspend fun deleteRecord(record: DiaperRecord)
    fun observeRecordsForProfilePage(profileId: Long, type1: Int, type2: Int): LiveData<DiaperRecord>
    suspend fun getLatestRecordForProfile(profileId: Long): DiaperRecord?
}

/** Breastfeeding records (BreastfeedingDaoImpl). */
interface BottleRecordDao {
    /**
     * Returns Unit, so callers get no row id back; the implementation's insert discards it.
     */
    suspend fun insertBottle(bottle: BreastfeedingRecord)
    /**
     * Uses UPDATE OR REPLACE, so a uniqueness conflict removes the other row instead of failing
     * the update.
     */
    suspend fun updateBottle(bottle: BreastfeedingRecord)
    /**
     * Deletes by id only, using DELETE ... WHERE _id = ?.
     */
    suspend fun deleteBottle(bottle: BreastfeedingRecord)
    /**
     * Delivers records with the newest end_time first and re-queries whenever
     * breastfeeding_records changes.
     */
    fun observeBottlesByProfile(profileId: Long): LiveData<List<BreastfeedingRecord>>
    /**
     * Returns a one-shot list in the same newest-first order as observeBottlesByProfile.
     */
    suspend fun getBottlesByProfile(profileId: Long): List<BreastfeedingRecord>
    /**
     * Can hold null while the profile has no records, even though the type argument is non-null.
     */
    fun observeLatestBottle(profileId: Long): LiveData<BreastfeedingRecord>
    /**
     * The implementation runs on the calling thread through DaoSupport.list and compares the first
     * argument with profile_id. Both time bounds are inclusive.
     */
    fun getBottlesBetween(trackingPointId: Long, startTime: Long, endTime: Long): List<BreastfeedingRecord>
    suspend fun getLatestBottle(profileId: Long): BreastfeedingRecord?
    suspend fun getBottleById(id: Long): BreastfeedingRecord?
}

/** Bottle records (BottleRecordDaoImpl). */
interface MeasurementDao {
    suspend fun insert(record: BottleRecord)
    suspend fun getById(id: Long): BottleRecord?
    suspend fun getForProfile(profileId: Long): List<BottleRecord>
    fun observeForProfile(profileId: Long): LiveData<List<BottleRecord>>
    fun observeLatestForProfile(profileId: Long): LiveData<BottleRecord>
    suspend fun getLatestForProfile(profileId: Long): BottleRecord?
    suspend fun update(record: BottleRecord)
    suspend fun delete(record: BottleRecord)
    fun getBetween(trackingPointId: Long, startTime: Long, endTime: Long): List<BottleRecord>
}

/** Pumping records (PumpingDaoImpl). */
interface RecordDao {
    suspend fun insertRecord(record: PumpingRecord)
    suspend fun updateRecord(record: PumpingRecord)
    suspend fun deleteRecord(record: PumpingRecord)
    suspend fun findById(id: Long): PumpingRecord?
    suspend fun findLatest(profileId: Long): PumpingRecord?
    suspend fun findByProfile(profileId: Long): List<PumpingRecord>
    fun findInRange(trackingPointId: Long, startTime: Long, endTime: Long): List<PumpingRecord>
    fun observeById(profileId: Long): LiveData<PumpingRecord>
    fun observeByProfile(profileId: Long): LiveData<List<PumpingRecord>>
}

/** Meal records (MealRecordDaoImpl). */
interface WeightRecordDao {
    fun observeAllForProfile(profileId: Long): LiveData<List<MealRecord>>
    fun observeLatestForProfile(profileId: Long): LiveData<MealRecord>
    suspend fun getLatestForProfile(profileId: Long): MealRecord?
    suspend fun getAllForProfile(profileId: Long): List<MealRecord>
    fun getBetweenTimestamps(profileId: Long, startTime: Long, endTime: Long): List<MealRecord>
    suspend fun insert(record: MealRecord)
    suspend fun delete(record: MealRecord)
    suspend fun update(record: MealRecord)
    suspend fun getById(id: Long): MealRecord?
}

/** Weight records (WeightRecordDaoImpl). */
interface TrackableDao {
    suspend fun insertTrackable(trackable: WeightRecord)
    suspend fun updateTrackable(trackable: WeightRecord)
    suspend fun deleteTrackable(trackable: WeightRecord)
    suspend fun getTrackablesByProfileId(profileId: Long): List<WeightRecord>
    fun observeTrackableById(profileId: Long): LiveData<List<WeightRecord>>
    fun observeTrackablesFrom(profileId: Long): LiveData<WeightRecord>
    fun observeLatestTrackableBetween(profileId: Long, from: Long, to: Long): LiveData<WeightRecord>
    suspend fun getTrackableById(id: Long): WeightRecord?
    suspend fun getLatestTrackable(profileId: Long): WeightRecord?
}

/** Height records (HeightRecordDaoImpl). */
interface HeightRecordDao {
    suspend fun insert(record: HeightRecord)
    suspend fun update(record: HeightRecord)
    suspend fun delete(record: HeightRecord)
    suspend fun getLatestForProfile(profileId: Long): HeightRecord?
    fun observeLatestForProfile(id: Long): LiveData<HeightRecord>
    fun observeBetweenTimestamps(babyId: Long, startTime: Long, endTime: Long): LiveData<HeightRecord>
    fun observeAllForProfile(profileId: Long): LiveData<List<HeightRecord>>
    suspend fun getAllForProfile(profileId: Long): List<HeightRecord>
    suspend fun getById(id: Long): HeightRecord?
}

/** Head circumference records (HeadRecordDaoImpl). */
interface HeadRecordDao {
    suspend fun getRecordsForProfileSuspend(profileId: Long): List<HeadRecord>
    suspend fun getById(id: Long): HeadRecord?
    fun getRecordsForProfileLive(profileId: Long): LiveData<List<HeadRecord>>
    suspend fun getLatestRecord(profileId: Long): HeadRecord?
    suspend fun insert(record: HeadRecord)
    fun getRecordsBetweenLive(profileId: Long, start: Long, end: Long): LiveData<List<HeadRecord>>
    suspend fun update(record: HeadRecord)
    suspend fun delete(record: HeadRecord)
    fun getLatestRecordLive(profileId: Long): LiveData<HeadRecord>
}

/** Moments (MomentDaoImpl). */
interface MealRecordStore {
    fun observeMealRecordsForProfile(profileId: Long): LiveData<List<Moment>>
    suspend fun getMealRecordsForProfile(profileId: Long): List<Moment>
    suspend fun getMealRecordById(id: Long): Moment?
    suspend fun insertMealRecord(moment: Moment)
    suspend fun deleteMealRecord(moment: Moment)
    suspend fun updateMealRecord(moment: Moment)
    suspend fun insertMealRecords(records: List<Moment>): List<Long>
}

/** Notes (NoteDaoImpl). */
interface NoteDao {
    suspend fun insertNote(note: Note)
    fun observeAll(): LiveData<List<Note>>
    suspend fun updateNote(note: Note)
    suspend fun findById(id: Long): Note?
    suspend fun deleteNote(note: Note)
}

/** Development milestones (DevelopmentRecordDaoImpl). */
interface SleepRecordListDao {
    suspend fun insertRecords(records: List<AchievementRecord>)
    fun getRecordsCountLiveData(profileId: Long): LiveData<List<AchievementRecord>>
    suspend fun replaceBatch(record: AchievementRecord)
}

/** WHO LMS rows (PercentileDaoImpl). */
interface PercentileDao {
    suspend fun queryPercentiles(type: Int, gender: Int, minAge: Float, maxAge: Float): List<Percentile>
}

/** z-score to percentile table (ZScoreDaoImpl). */
interface ZScoreDao {
    suspend fun getZScoreData(): List<ZScore>
}
