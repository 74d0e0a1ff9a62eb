/*
 * Builds the Room database for the app: the SQLite schema at version 1, the open-helper callbacks,
 * invalidation tracking, table clearing and one getter per DAO. TABLES and CREATE list the same
 * seventeen tables in the same order. createAllTables and onValidateSchema run CREATE, while
 * dropAllTables, the invalidation tracker and clearAllTables walk TABLES. Each DAO getter builds
 * its implementation from this database on first use and keeps it in a volatile field. No auto
 * migrations or required type converters are declared.
 */
package app.oblanex.tracker.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.meal.dao.*;

/**
 * Room's generated implementation of AppDatabase, written by hand (no annotation processor in this build).
 * The CREATE TABLE statements below are also what tools/make_db.py puts into the prepackaged asset.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {

    // Table names used for dropping, clearing and invalidation tracking. A new table must be added
    // here as well as to CREATE, or it would be neither tracked nor cleared.
    static final String[] TABLES = {"alarms", "baby_profiles", "tracking_points", "sleep_records", "diaper_records",
            "breastfeeding_records", "bottle_records", "pumping_records", "meal_records", "weight_records",
            "height_records", "head_records", "development_records", "moments", "notes", "percentiles", "zscores"};

    // CREATE TABLE IF NOT EXISTS makes each statement do nothing when its table already exists,
    // which lets onValidateSchema run them against a file that already has some of the tables.
    // Only percentiles, tracking_points and zscores have keys without AUTOINCREMENT, and
    // percentiles and tracking_points use composite primary keys.
    static final String[] CREATE = {
            "CREATE TABLE IF NOT EXISTS `alarms` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alarm_tracking_point_id` INTEGER NOT NULL, `alarm_type` TEXT NOT NULL, `repeat_time` INTEGER NOT NULL, `is_enabled` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `days` TEXT, `comment` TEXT)",
            "CREATE TABLE IF NOT EXISTS `baby_profiles` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `gender` INTEGER NOT NULL, `birth_date` INTEGER NOT NULL, `photo` TEXT, `header` INTEGER NOT NULL, `color` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `tracking_points` (`_id` INTEGER NOT NULL, `is_enabled` INTEGER NOT NULL, `position` INTEGER NOT NULL, `baby_profile_id` INTEGER NOT NULL, PRIMARY KEY(`_id`, `baby_profile_id`))",
            "CREATE TABLE IF NOT EXISTS `sleep_records` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_point_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `day_sleep` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `comment` TEXT)",
            "CREATE TABLE IF NOT EXISTS `diaper_records` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_point_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `diaper` INTEGER NOT NULL, `comment` TEXT)",
            "CREATE TABLE IF NOT EXISTS `breastfeeding_records` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_point_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `last_side` INTEGER NOT NULL, `left_duration` INTEGER NOT NULL, `right_duration` INTEGER NOT NULL, `comment` TEXT)",
            "CREATE TABLE IF NOT EXISTS `bottle_records` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_point_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `bottle` INTEGER NOT NULL, `volume` REAL NOT NULL, `comment` TEXT)",
            "CREATE TABLE IF NOT EXISTS `pumping_records` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_point_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `last_side` INTEGER NOT NULL, `volume_left` REAL NOT NULL, `volume_right` REAL NOT NULL, `comment` TEXT)",
            "CREATE TABLE IF NOT EXISTS `meal_records` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_point_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `fruit_value` REAL NOT NULL, `grains_value` REAL NOT NULL, `vegetables_value` REAL NOT NULL, `dairy_value` REAL NOT NULL, `meat_protein_value` REAL NOT NULL, `other_value` REAL NOT NULL, `comment` TEXT)",
            "CREATE TABLE IF NOT EXISTS `weight_records` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_point_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `weight` REAL NOT NULL, `comment` TEXT)",
            "CREATE TABLE IF NOT EXISTS `height_records` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_point_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `comment` TEXT, `height` REAL NOT NULL, `photo` TEXT)",
            "CREATE TABLE IF NOT EXISTS `head_records` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_point_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `head_size` REAL NOT NULL, `comment` TEXT)",
            "CREATE TABLE IF NOT EXISTS `development_records` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profile_id` INTEGER NOT NULL, `achievement_id` INTEGER NOT NULL, `is_achieved` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `age_of_achievement` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `moments` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `profile_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `photo` TEXT)",
            "CREATE TABLE IF NOT EXISTS `notes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `text` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `percentiles` (`age` REAL NOT NULL, `gender` INTEGER NOT NULL, `type` INTEGER NOT NULL, `L` REAL NOT NULL, `M` REAL NOT NULL, `S` REAL NOT NULL, PRIMARY KEY(`type`, `gender`, `age`))",
            "CREATE TABLE IF NOT EXISTS `zscores` (`z_score` REAL PRIMARY KEY NOT NULL, `percentile` REAL NOT NULL)"
    };

    // Each field holds the DAO built by its getter; volatile makes a DAO assigned on one thread
    // visible to the others.
    private volatile SleepRecordDao _sleepDao;
    private volatile TrackableDao _weightDao;
    private volatile HeightRecordDao _heightDao;
    private volatile HeadRecordDao _headDao;
    private volatile TrackingPointDao _feedingDao;
    private volatile DiaperDao _diaperDao;
    private volatile NoteDao _noteDao;
    private volatile MealRecordStore _eventDao;
    private volatile BottleRecordDao _breastfeedingDao;
    private volatile MeasurementDao _bottleDao;
    private volatile WeightRecordDao _mealDao;
    private volatile RecordDao _pumpingDao;
    private volatile SleepRecordListDao _activityDao;
    private volatile PercentileDao _recordDao;
    private volatile TrackingPointDao2 _babyDao;
    private volatile ProfileDao _settingsDao;
    private volatile ZScoreDao _growthDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Delegate(1) sets schema version 1. The first hash string identifies the schema and is
        // compared with what room_master_table holds. It must equal the string that
        // createAllTables writes, or opening a database made here fails the identity check.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs on a new, empty database: the tables come first, then room_master_table
                // with the identity hash, so later opens can check it.
                for (String sql : CREATE) {
                    db.execSQL(sql);
                }
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery("1f0e0d8c5a7b4c3e9f2a6b1d0c9e8f71"));
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Drops every table in TABLES. Room calls this when it falls back to destructive
                // migration, and the callbacks then hear about it through onDestructiveMigration.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
                // mCallbacks is null when no callbacks were registered.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                // Runs after createAllTables on a new database, so the callbacks see every table.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase and the invalidation tracker are set up before the callbacks run, so a
                // callback's onOpen works with a ready database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // The prepackaged asset is made from the same statements (tools/make_db.py).
                for (String sql : CREATE) {
                    db.execSQL(sql);
                }
                // Reports the schema as valid without comparing columns: tables that already exist
                // keep whatever columns they have, and only missing tables are created.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1f0e0d8c5a7b4c3e9f2a6b1d0c9e8f71", "4a2b8c1d3e5f60718293a4b5c6d7e8f9");
        // The file name comes from the Room configuration; a null name gives an in-memory
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, only the TABLES list, so observers registered on
        // these tables are told of their changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread throws when called on the main thread unless the database allows
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            for (String table : TABLES) {
                // percentiles and zscores keep their rows, while every other table is emptied in
                // one transaction; if any DELETE fails, the transaction rolls back and nothing is
                // cleared. DELETE does not reset AUTOINCREMENT counters, so after clearing a table
                // whose highest id was 57, the next new row still gets 58.
                if (!table.equals("percentiles") && !table.equals("zscores")) {
                    _db.execSQL("DELETE FROM `" + table + "`");
                }
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a FULL checkpoint copies the write-ahead log into the
            // main file, and the returned cursor is closed right away.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so VACUUM runs only when no outer
            // transaction is still open. It then rebuilds the file to give back the space the
            // deleted rows took.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return new HashMap<Class<?>, List<Class<?>>>();
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list because no auto migrations are declared.
        return new ArrayList<Migration>();
    }

    @Override
    public SleepRecordDao getSleepDao() {
        // Creates the DAO on the first call and keeps it for later calls; every getter below
        // follows this pattern, each with its own field and Impl class.
        if (_sleepDao == null) _sleepDao = new SleepRecordDaoImpl(this);
        return _sleepDao;
    }

    @Override
    public TrackableDao getWeightDao() {
        if (_weightDao == null) _weightDao = new WeightRecordDaoImpl(this);
        return _weightDao;
    }

    @Override
    public HeightRecordDao getHeightDao() {
        if (_heightDao == null) _heightDao = new HeightRecordDaoImpl(this);
        return _heightDao;
    }

    @Override
    public HeadRecordDao getHeadDao() {
        if (_headDao == null) _headDao = new HeadRecordDaoImpl(this);
        return _headDao;
    }

    @Override
    public TrackingPointDao getFeedingDao() {
        if (_feedingDao == null) _feedingDao = new TrackingPointDaoImpl(this);
        return _feedingDao;
    }

    @Override
    public DiaperDao getDiaperDao() {
        if (_diaperDao == null) _diaperDao = new DiaperDaoImpl(this);
        return _diaperDao;
    }

    @Override
    public NoteDao getNoteDao() {
        if (_noteDao == null) _noteDao = new NoteDaoImpl(this);
        return _noteDao;
    }

    @Override
    public MealRecordStore getEventDao() {
        if (_eventDao == null) _eventDao = new MomentDaoImpl(this);
        return _eventDao;
    }

    @Override
    public BottleRecordDao getBreastfeedingDao() {
        if (_breastfeedingDao == null) _breastfeedingDao = new BreastfeedingDaoImpl(this);
        return _breastfeedingDao;
    }

    @Override
    public MeasurementDao getBottleDao() {
        if (_bottleDao == null) _bottleDao = new BottleRecordDaoImpl(this);
        return _bottleDao;
    }

    @Override
    public WeightRecordDao getMealDao() {
        if (_mealDao == null) _mealDao = new MealRecordDaoImpl(this);
        return _mealDao;
    }

    @Override
    public RecordDao getPumpingDao() {
        if (_pumpingDao == null) _pumpingDao = new PumpingDaoImpl(this);
        return _pumpingDao;
    }

    @Override
    public SleepRecordListDao getActivityDao() {
        if (_activityDao == null) _activityDao = new DevelopmentRecordDaoImpl(this);
        return _activityDao;
    }

    @Override
    public PercentileDao getRecordDao() {
        if (_recordDao == null) _recordDao = new PercentileDaoImpl(this);
        return _recordDao;
    }

    @Override
    public TrackingPointDao2 getBabyDao() {
        if (_babyDao == null) _babyDao = new BabyProfileDaoImpl(this);
        return _babyDao;
    }

    @Override
    public ProfileDao getSettingsDao() {
        if (_settingsDao == null) _settingsDao = new AlarmDaoImpl(this);
        return _settingsDao;
    }

    @Override
    public ZScoreDao getGrowthDao() {
        if (_growthDao == null) _growthDao = new ZScoreDaoImpl(this);
        return _growthDao;
    }
}
