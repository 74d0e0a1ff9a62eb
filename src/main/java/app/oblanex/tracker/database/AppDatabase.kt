package app.oblanex.tracker.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import app.oblanex.tracker.core.App
import app.meal.dao.ActivityRecordDao
import app.meal.dao.ActivityTimerDao
import app.meal.dao.BottleRecordDao
import app.meal.dao.BreastfeedingRecordDao
import app.meal.dao.DiaperDao
import app.meal.dao.HeadRecordDao
import app.meal.dao.MealRecordDao
import app.meal.dao.NoteDao
import app.meal.dao.ProfileDao
import app.meal.dao.SettingsDao
import app.meal.dao.SleepRecordDao
import app.meal.dao.TrackableDao
import app.meal.dao.TrackerRecordDao
import app.meal.dao.TrackingPointDao
import app.meal.dao.TrackingPointDao2
import app.meal.dao.WeightRecordDao
import app.meal.dao.ZScoreDao
import app.tracker.model.AlarmRecord
import app.tracker.model.TrackingPoint
import app.tracker.repository.TrackerExecutors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@Database(
    entities = [ActivityRecord::class, TrackerType::class, TrackerRecord::class, DiaperUnit::class, Baby::class,
        ActivityTimer::class, Record::class, Note::class, AlarmRecord::class, ZScoreRecord::class, MealRecord::class,
        WeightRecord::class, HeightRecord::class, HeadRecord::class, BottleTracker::class, BottleRecord::class,
        DiaperTracker::class, DiaperRecord::class, BreastfeedingTracker::class, BreastfeedingRecord::class,
        TrackableTracker::class, TrackableRecord::class, ActivityTracker::class, AlarmSetting::class
     ], version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract val sleepDao: SleepRecordDao
    abstract val weightDao: WeightRecordDao
    abstract val heightDao: TrackableDao
    abstract val headDao: HeadRecordDao
    abstract val feedingDao: TrackingPointDao
    abstract val diaperDao: DiaperDao
    abstract val noteDao: NoteDao
    abstract val eventDao: ActivityTimerDao
    abstract val breastfeedingDao: BreastfeedingRecordDao
    abstract val bottleDao: BottleRecordDao
    abstract val mealDao: MealRecordDao
    abstract val pumpingDao: ActivityRecordDao
    abstract val activityDao: TrackerRecordDao
    abstract val recordDao: TrackingPointDao2
    abstract val babyDao: ProfileDao
    abstract val settingsDao: SettingsDao
    abstract val growthDao: ZScoreDao

    companion object {

        @Volatile
        private var INSTANCE: AppDatabase? = null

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
            CoroutineScope(Dispatchers.IO).launch {
                try {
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
                    cancel()
                }
            }

        }

        private fun builDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, "oblanex.db")
                .addCallback(OnCreateCallback(context))
                .createFromAsset("database/oblanex.db")
                .setQueryExecutor(TrackerExecutors.ioExecutor())
                .build()
        }

    }



    private class OnCreateCallback(private val context: Context):RoomDatabase.Callback(){
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            seedDatabase(context)
        }
    }

}
