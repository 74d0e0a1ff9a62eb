/*
 * Declares the Room database over the listed record entities and hands out one shared instance of
 * it. The first getDatabase call builds that instance from a bundled asset file. When the asset is
 * copied in, the prepackaged callback runs seedDatabase. seedDatabase schedules a default reminder
 * for each tracking type through App's repository, which itself reaches back to getDatabase for
 * its DAOs.
 */
package app.oblanex.tracker.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import app.oblanex.tracker.core.App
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
import app.oblanex.tracker.database.converters.*
import app.tracker.model.*
import app.tracking.Percentile
import app.tracker.repository.TrackerExecutors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The schema is fixed at version 1 and the builder supplies no migrations. Raising the version
 * therefore also needs a migration or fallback added in builDatabase, or Room will refuse to open
 * the older file.
 */
@Database(
    entities = [PumpingRecord::class, TrackingPoint::class, SleepRecord::class, AchievementRecord::class, BabyProfile::class,
        Moment::class, Percentile::class, Note::class, AlarmRecord::class, ZScore::class, MealRecord::class,
        WeightRecord::class, HeightRecord::class, HeadRecord::class, BottleRecord::class,
        DiaperRecord::class, BreastfeedingRecord::class
     ], version = 1,
    exportSchema = false
)
/**
 * Each listed converter lets Room store one non-column field type, such as a date or a URI, as a
 * column value. An entity field whose type has no converter here fails at compile time.
 */
@TypeConverters(TypeConverterAlarmDays::class, TypeConverterBottleToInt::class, TypeConverterBreastSideToInt::class,
    TypeConverterDateToLong::class, TypeConverterDevelopmentAchievement::class, TypeConverterDiaperToInt::class,
    TypeConverterGenderToInt::class, TypeConverterHeaderToInt::class, TypeConverterLMSTypeToInt::class,
    TypeConverterTrackableIdToInt::class, TypeConverterUriToString::class)
abstract class AppDatabase : RoomDatabase() {

    abstract val sleepDao: SleepRecordDao
    abstract val weightDao: TrackableDao
    abstract val heightDao: HeightRecordDao
    abstract val headDao: HeadRecordDao
    abstract val feedingDao: TrackingPointDao
    abstract val diaperDao: DiaperDao
    abstract val noteDao: NoteDao
    abstract val eventDao: MealRecordStore
    abstract val breastfeedingDao: BottleRecordDao
    abstract val bottleDao: MeasurementDao
    abstract val mealDao: WeightRecordDao
    abstract val pumpingDao: RecordDao
    abstract val activityDao: SleepRecordListDao
    abstract val recordDao: PercentileDao
    abstract val babyDao: TrackingPointDao2
    abstract val settingsDao: ProfileDao
    abstract val growthDao: ZScoreDao

    companion object {

        /**
         * Volatile makes the write inside the lock visible to threads that read INSTANCE through
         * the unlocked check in getDatabase.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Uses double-checked locking. Once the database is built, the outer null check returns it
         * without taking the lock. The inner check stops two threads that both saw null from each
         * building a database. For example, if threads A and B call at once, A builds and stores
         * the instance. B then enters the lock, finds INSTANCE set and returns A's database.
         */
        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {

                INSTANCE ?: run {
                    val instance = builDatabase(context)
                    INSTANCE = instance
                    instance
                }
            }
        }


        // Schedules the default reminder for each tracking type, then cancels its own scope.
        fun seedDatabase(context: Context) {
            // launch does not block, so the calling open callback returns while the scheduling
            // runs on the IO dispatcher.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Each call obtains the repository through App.getSettings. That requires
                    // App.instance to be set and the database to be reachable through getDatabase.
                    App.getSettings().scheduleAlarmReminder(
                        context,
                        AlarmRecord(type = TrackingPoint.TrackingPointType.SLEEP, alarmType = AlarmRecord.AlarmType.REPEAT, description = "")
                    )

                    App.getSettings().scheduleAlarmReminder(
                        context,
                        AlarmRecord(type = TrackingPoint.TrackingPointType.DIAPERS, alarmType = AlarmRecord.AlarmType.REPEAT, description = "")
                    )

                    App.getSettings().scheduleAlarmReminder(
                        context,
                        AlarmRecord(
                            type = TrackingPoint.TrackingPointType.BREASTFEEDING,
                            alarmType = AlarmRecord.AlarmType.REPEAT,
                            description = ""
                        )
                    )

                    App.getSettings().scheduleAlarmReminder(
                        context,
                        AlarmRecord(type = TrackingPoint.TrackingPointType.BOTTLE, alarmType = AlarmRecord.AlarmType.REPEAT, description = "")
                    )

                    // WEIGHT, HEIGHT and HEAD get ONE_TIME reminders, PUMPING gets WEEK, and the
                    // other five types get REPEAT.
                    App.getSettings().scheduleAlarmReminder(
                        context,
                        AlarmRecord(type = TrackingPoint.TrackingPointType.WEIGHT, alarmType = AlarmRecord.AlarmType.ONE_TIME, description = "")
                    )

                    App.getSettings().scheduleAlarmReminder(
                        context,
                        AlarmRecord(type = TrackingPoint.TrackingPointType.HEIGHT, alarmType = AlarmRecord.AlarmType.ONE_TIME, description = "")
                    )

                    App.getSettings().scheduleAlarmReminder(
                        context,
                        AlarmRecord(type = TrackingPoint.TrackingPointType.HEAD, alarmType = AlarmRecord.AlarmType.ONE_TIME, description = "")
                    )

                    App.getSettings().scheduleAlarmReminder(
                        context,
                        AlarmRecord(type = TrackingPoint.TrackingPointType.MEAL, alarmType = AlarmRecord.AlarmType.REPEAT, description = "")
                    )

                    App.getSettings().scheduleAlarmReminder(
                        context,
                        AlarmRecord(type = TrackingPoint.TrackingPointType.PUMPING, alarmType = AlarmRecord.AlarmType.WEEK, description = "")
                    )
                } finally {
                    // Here cancel refers to the scope created for this call. Because it sits in
                    // finally, the scope is cancelled whether all nine calls finish or one throws.
                    // A throwing call skips the calls after it.
                    cancel()
                }
            }

        }

        private fun builDatabase(context: Context): AppDatabase {
            // On the first open with no existing file, the named asset is copied in as the
            // database file, and the callback then fires. Every query runs on the executor from
            // TrackerExecutors.ioExecutor.
            return Room.databaseBuilder(context, AppDatabase::class.java, "oblanex.db")
                .createFromAsset("database/oblanex.db", OnCreateCallback(context))
                .setQueryExecutor(TrackerExecutors.ioExecutor())
                .build()
        }

    }



    // Seeds when the asset is copied, i.e. once after install (the copied file has its version, so onCreate never runs)
    private class OnCreateCallback(private val context: Context):RoomDatabase.PrepackagedDatabaseCallback(){
        override fun onOpenPrepackagedDatabase(db: SupportSQLiteDatabase) {
            super.onOpenPrepackagedDatabase(db)
            // The context is the one passed to getDatabase, which App supplies as the application
            // instance.
            seedDatabase(context)
        }
    }

}
