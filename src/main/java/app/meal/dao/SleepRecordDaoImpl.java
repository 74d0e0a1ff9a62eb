/*
 * Implements sleep record storage over a Room database, reading and writing the sleep_records
 * table. The constructor builds three statement adapters: insert, delete and update. Each write
 * method runs its adapter inside an explicit transaction through CoroutinesRoom.execute, then
 * resumes the caller's continuation with Unit. Each read binds a RoomSQLiteQuery and turns cursor
 * rows into SleepRecord objects; the shared type converter restores the tracking point and the two
 * text helpers restore the sleep period. Suspend reads release their query after one run, LiveData
 * reads rerun it whenever sleep_records changes and release it only on finalization, and one read
 * blocks its caller.
 */
package app.meal.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;

import androidx.lifecycle.LiveData;

import app.oblanex.tracker.database.converters.TypeConverterTrackableIdToInt;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.tracker.model.SleepRecord;
import app.tracker.model.TrackingPoint;

import enums.SleepPeriod;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and assigned once, either at its declaration or in the constructor.
 */
public final class SleepRecordDaoImpl implements SleepRecordDao {

    /**
     * Database that every adapter, query and transaction here runs against; its invalidation
     * tracker also drives the LiveData reads.
     */
    private final androidx.room.RoomDatabase database;
    /**
     * Writes a whole SleepRecord with INSERT OR REPLACE; only insertRecord uses it.
     */
    private final androidx.room.EntityInsertionAdapter insertAdapter;
    /**
     * Deletes by _id alone; only deleteRecord uses it.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * Rewrites every column of the row whose _id matches; only updateRecord uses it.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Maps TrackingPoint.TrackingPointType to the int kept in tracking_point_id and back; one
     * instance serves the adapters and every read.
     */
    private final TypeConverterTrackableIdToInt typeConverter = new TypeConverterTrackableIdToInt();

    public SleepRecordDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        insertAdapter = new androidx.room.EntityInsertionAdapter(roomDatabase) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) inserts NULL instead of an id of 0. OR REPLACE means a row that
                // breaks a uniqueness constraint is replaced rather than the insert failing. The
                // placeholder order here fixes the bind indices used below.
                return "INSERT OR REPLACE INTO `sleep_records` (`_id`,`tracking_point_id`,`profile_id`,`day_sleep`,`start_time`,`end_time`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                // Bridge from the untyped adapter API; an entity that is not a SleepRecord fails
                // here with a ClassCastException.
                bind(statement, (SleepRecord) entity);
            }

            // Binds the seven placeholders in column order; the indices must stay in step with
            // createQuery above.
            protected void bind(SupportSQLiteStatement statement, SleepRecord entity) {
                statement.bindLong(1, entity.getId());
                // The tracking point goes in as its converted int, the same form toTrackingPointId
                // reads back.
                statement.bindLong(2, typeConverter.fromTrackingPointId(entity.getTrackingPoint()));
                statement.bindLong(3, entity.getProfileId());
                // The period is stored as text; a null period makes the switch in sleepTypeToText
                // throw NullPointerException before anything is written.
                statement.bindString(4, sleepTypeToText(entity.getSleepPeriod()));
                statement.bindLong(5, entity.getStartTime());
                statement.bindLong(6, entity.getEndTimeMillis());
                // A null comment goes in as SQL NULL through bindNull instead of reaching
                // bindString.
                if (entity.getComment() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getComment());
                }
            }
        };
        deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            protected String createQuery() {
                // Matches on _id only, so the other fields of the passed record play no part; an
                // id with no row deletes nothing.
                return "DELETE FROM `sleep_records` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                // Same cast bridge as in the insert adapter.
                bind(statement, (SleepRecord) entity);
            }

            protected void bind(SupportSQLiteStatement statement, SleepRecord entity) {
                // The only placeholder is the WHERE key.
                statement.bindLong(1, entity.getId());
            }
        };
        updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            protected String createQuery() {
                // Eight placeholders: seven SET values, then the WHERE _id. OR REPLACE means that
                // if the new values clash with another row's uniqueness constraint, that other row
                // is removed instead of the update failing. A record whose _id matches no row
                // changes nothing and is not inserted.
                return "UPDATE OR REPLACE `sleep_records` SET `_id` = ?,`tracking_point_id` = ?,`profile_id` = ?,`day_sleep` = ?,`start_time` = ?,`end_time` = ?,`comment` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (SleepRecord) entity);
            }

            // Indices 1 to 7 mirror the insert adapter's binding; index 8 is the match key.
            protected void bind(SupportSQLiteStatement statement, SleepRecord entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, typeConverter.fromTrackingPointId(entity.getTrackingPoint()));
                statement.bindLong(3, entity.getProfileId());
                statement.bindString(4, sleepTypeToText(entity.getSleepPeriod()));
                statement.bindLong(5, entity.getStartTime());
                statement.bindLong(6, entity.getEndTimeMillis());
                if (entity.getComment() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getComment());
                }
                // The same id is bound as the new _id (index 1) and as the match key (index 8), so
                // the row keeps its id. For example, id 42 runs SET _id = 42 ... WHERE _id = 42.
                statement.bindLong(8, entity.getId());
            }
        };
    }

    /**
     * Turns a period into the text kept in day_sleep; each string must match a case in
     * sleepTypeFromText, or rows written here could not be read back. The default branch is
     * reached only by a constant with no case here, and a null value throws NullPointerException
     * from the switch itself.
     */
    private String sleepTypeToText(SleepPeriod value) {
        switch (value) {
            case DAY:
                return "DAY";
            case NIGHT:
                return "NIGHT";
            case ALL:
                return "ALL";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    /**
     * Inverse of sleepTypeToText, used by every read. A NULL column makes the string switch throw
     * NullPointerException. Any text other than the three names throws IllegalArgumentException,
     * which aborts the whole mapping instead of skipping the row. Matching is case-sensitive, so
     * "night" fails.
     */
    private SleepPeriod sleepTypeFromText(String value) {
        switch (value) {
            case "NIGHT":
                return SleepPeriod.NIGHT;
            case "DAY":
                return SleepPeriod.DAY;
            case "ALL":
                return SleepPeriod.ALL;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    @Override
    public Object insertRecord(final SleepRecord sleepRecord, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
                // finally rolls back, so no partial write lands. endTransaction must run on every
                // path, or the transaction stays open.
                database.beginTransaction();
                try {
                    insertAdapter.insert(sleepRecord);
                    database.setTransactionSuccessful();
                    // Unit is the Kotlin no-value result that completes the suspend call.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData getRecordsInRange(long profileId, long startDate, long endDate) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM sleep_records WHERE profile_id = ? AND end_time BETWEEN ? AND ? ORDER BY end_time ASC", 3);
        query.bindLong(1, profileId);
        query.bindLong(2, startDate);
        query.bindLong(3, endDate);
        // The table list makes the invalidation tracker rerun the callable after each write to
        // sleep_records, and false keeps the reruns out of a transaction. Every rerun reuses the
        // one bound query.
        return database.getInvalidationTracker().createLiveData(new String[]{"sleep_records"}, false, new Callable<List<SleepRecord>>() {
            @Override
            public List<SleepRecord> call() {
                int _cursorIndexOfId;
                int _cursorIndexOfTrackingPoint;
                int _cursorIndexOfProfileId;
                int _cursorIndexOfDaySleep;
                int _cursorIndexOfStartTime;
                int _cursorIndexOfEndTimeMillis;
                int _cursorIndexOfComment;
                // Runs the bound query without copying the cursor and without a cancellation
                // signal.
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter;
                    // a missing column throws IllegalArgumentException.
                    _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    _cursorIndexOfTrackingPoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    _cursorIndexOfDaySleep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "day_sleep");
                    _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    _cursorIndexOfEndTimeMillis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                    _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    // Sized to the row count so appends never regrow the list; zero rows yields an
                    // empty list, never null.
                    final List<SleepRecord> _result = new ArrayList<SleepRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final TrackingPoint.TrackingPointType _tmpTrackingPoint;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTrackingPoint);
                        // The stored int goes back through the converter to a tracking point type.
                        _tmpTrackingPoint = typeConverter.toTrackingPointId(_tmp);
                        final long _tmpProfileId;
                        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                        final SleepPeriod _tmpSleepPeriod;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfDaySleep);
                        // Unknown or NULL day_sleep text throws here and fails the whole load.
                        _tmpSleepPeriod = sleepTypeFromText(_tmp_1);
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final long _tmpEndTimeMillis;
                        _tmpEndTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
                        final String _tmpComment;
                        // Checked before reading, so a NULL comment is read as empty text, since
                        // the record's comment is not nullable.
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            _tmpComment = "";
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        // Argument order matches the SleepRecord constructor: id, tracking point,
                        // profile, period, start, end, comment.
                        _result.add(new SleepRecord(_tmpId, _tmpTrackingPoint, _tmpProfileId, _tmpSleepPeriod, _tmpStartTime, _tmpEndTimeMillis, _tmpComment));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object getLatestRecordForProfile(long profileId, kotlin.coroutines.Continuation continuation) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM sleep_records WHERE profile_id = ? ORDER BY end_time DESC LIMIT 1", 1);
        query.bindLong(1, profileId);
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        // false: a read, so no transaction is opened around it.
        return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<SleepRecord>() {
            @Override
            public SleepRecord call() {
                int _cursorIndexOfId;
                int _cursorIndexOfTrackingPoint;
                int _cursorIndexOfProfileId;
                int _cursorIndexOfDaySleep;
                int _cursorIndexOfStartTime;
                int _cursorIndexOfEndTimeMillis;
                int _cursorIndexOfComment;
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    _cursorIndexOfTrackingPoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    _cursorIndexOfDaySleep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "day_sleep");
                    _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    _cursorIndexOfEndTimeMillis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                    _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final SleepRecord _result;
                    // moveToFirst is false for an empty result, which is the path that yields
                    // null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final TrackingPoint.TrackingPointType _tmpTrackingPoint;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTrackingPoint);
                        _tmpTrackingPoint = typeConverter.toTrackingPointId(_tmp);
                        final long _tmpProfileId;
                        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                        final SleepPeriod _tmpSleepPeriod;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfDaySleep);
                        _tmpSleepPeriod = sleepTypeFromText(_tmp_1);
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final long _tmpEndTimeMillis;
                        _tmpEndTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
                        final String _tmpComment;
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            _tmpComment = "";
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        _result = new SleepRecord(_tmpId, _tmpTrackingPoint, _tmpProfileId, _tmpSleepPeriod, _tmpStartTime, _tmpEndTimeMillis, _tmpComment);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor and the query are both released after the single run, so this
                    // query object must not be used again.
                    _cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData getLatestRecordLiveData(long profileId) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM sleep_records WHERE profile_id = ? ORDER BY end_time DESC LIMIT 1", 1);
        query.bindLong(1, profileId);
        return database.getInvalidationTracker().createLiveData(new String[]{"sleep_records"}, false, new Callable<SleepRecord>() {
            @Override
            public SleepRecord call() {
                int _cursorIndexOfId;
                int _cursorIndexOfTrackingPoint;
                int _cursorIndexOfProfileId;
                int _cursorIndexOfDaySleep;
                int _cursorIndexOfStartTime;
                int _cursorIndexOfEndTimeMillis;
                int _cursorIndexOfComment;
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    _cursorIndexOfTrackingPoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    _cursorIndexOfDaySleep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "day_sleep");
                    _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    _cursorIndexOfEndTimeMillis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                    _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final SleepRecord _result;
                    // Only the first row is read; LIMIT 1 ensures there is at most one.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final TrackingPoint.TrackingPointType _tmpTrackingPoint;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTrackingPoint);
                        _tmpTrackingPoint = typeConverter.toTrackingPointId(_tmp);
                        final long _tmpProfileId;
                        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                        final SleepPeriod _tmpSleepPeriod;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfDaySleep);
                        _tmpSleepPeriod = sleepTypeFromText(_tmp_1);
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final long _tmpEndTimeMillis;
                        _tmpEndTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
                        final String _tmpComment;
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            _tmpComment = "";
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        _result = new SleepRecord(_tmpId, _tmpTrackingPoint, _tmpProfileId, _tmpSleepPeriod, _tmpStartTime, _tmpEndTimeMillis, _tmpComment);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object getRecordsForProfile(long profileId, kotlin.coroutines.Continuation continuation) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM sleep_records WHERE profile_id = ? ORDER BY end_time DESC", 1);
        query.bindLong(1, profileId);
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<SleepRecord>>() {
            @Override
            public List<SleepRecord> call() {
                int _cursorIndexOfId;
                int _cursorIndexOfTrackingPoint;
                int _cursorIndexOfProfileId;
                int _cursorIndexOfDaySleep;
                int _cursorIndexOfStartTime;
                int _cursorIndexOfEndTimeMillis;
                int _cursorIndexOfComment;
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    _cursorIndexOfTrackingPoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    _cursorIndexOfDaySleep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "day_sleep");
                    _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    _cursorIndexOfEndTimeMillis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                    _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    // Capacity comes from the row count, as in the LiveData list reads.
                    final List<SleepRecord> _result = new ArrayList<SleepRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final TrackingPoint.TrackingPointType _tmpTrackingPoint;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTrackingPoint);
                        _tmpTrackingPoint = typeConverter.toTrackingPointId(_tmp);
                        final long _tmpProfileId;
                        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                        final SleepPeriod _tmpSleepPeriod;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfDaySleep);
                        _tmpSleepPeriod = sleepTypeFromText(_tmp_1);
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final long _tmpEndTimeMillis;
                        _tmpEndTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
                        final String _tmpComment;
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            _tmpComment = "";
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        _result.add(new SleepRecord(_tmpId, _tmpTrackingPoint, _tmpProfileId, _tmpSleepPeriod, _tmpStartTime, _tmpEndTimeMillis, _tmpComment));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public List getRecordsInRangeSync(long profileId, long startDate, long endDate) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM sleep_records WHERE profile_id = ? AND end_time BETWEEN ? AND ? ORDER BY end_time DESC", 3);
        query.bindLong(1, profileId);
        query.bindLong(2, startDate);
        query.bindLong(3, endDate);
        // Room's guard against running this blocking read inside a suspending transaction; it
        // throws in that case.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, query, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTrackingPoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
            final int _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final int _cursorIndexOfDaySleep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "day_sleep");
            final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTimeMillis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            // An empty range or an unknown profile gives an empty list, not null.
            final List<SleepRecord> _result = new ArrayList<SleepRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final TrackingPoint.TrackingPointType _tmpTrackingPoint;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfTrackingPoint);
                _tmpTrackingPoint = typeConverter.toTrackingPointId(_tmp);
                final long _tmpProfileId;
                _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                final SleepPeriod _tmpSleepPeriod;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfDaySleep);
                _tmpSleepPeriod = sleepTypeFromText(_tmp_1);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTimeMillis;
                _tmpEndTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = "";
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                _result.add(new SleepRecord(_tmpId, _tmpTrackingPoint, _tmpProfileId, _tmpSleepPeriod, _tmpStartTime, _tmpEndTimeMillis, _tmpComment));
            }
            return _result;
        } finally {
            _cursor.close();
            // The query is released at once because this path runs it only once.
            query.release();
        }
    }

    @Override
    public Object deleteRecord(final SleepRecord sleepRecord, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                database.beginTransaction();
                try {
                    deleteAdapter.handle(sleepRecord);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData getRecordsLiveData(long profileId) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM sleep_records WHERE profile_id = ? ORDER BY end_time DESC", 1);
        query.bindLong(1, profileId);
        return database.getInvalidationTracker().createLiveData(new String[]{"sleep_records"}, false, new Callable<List<SleepRecord>>() {
            @Override
            public List<SleepRecord> call() {
                int _cursorIndexOfId;
                int _cursorIndexOfTrackingPoint;
                int _cursorIndexOfProfileId;
                int _cursorIndexOfDaySleep;
                int _cursorIndexOfStartTime;
                int _cursorIndexOfEndTimeMillis;
                int _cursorIndexOfComment;
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    _cursorIndexOfTrackingPoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    _cursorIndexOfDaySleep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "day_sleep");
                    _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    _cursorIndexOfEndTimeMillis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                    _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final List<SleepRecord> _result = new ArrayList<SleepRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final TrackingPoint.TrackingPointType _tmpTrackingPoint;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTrackingPoint);
                        _tmpTrackingPoint = typeConverter.toTrackingPointId(_tmp);
                        final long _tmpProfileId;
                        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                        final SleepPeriod _tmpSleepPeriod;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfDaySleep);
                        _tmpSleepPeriod = sleepTypeFromText(_tmp_1);
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final long _tmpEndTimeMillis;
                        _tmpEndTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
                        final String _tmpComment;
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            _tmpComment = "";
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        _result.add(new SleepRecord(_tmpId, _tmpTrackingPoint, _tmpProfileId, _tmpSleepPeriod, _tmpStartTime, _tmpEndTimeMillis, _tmpComment));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object updateRecord(final SleepRecord sleepRecord, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                database.beginTransaction();
                try {
                    updateAdapter.handle(sleepRecord);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getRecordById(long id, kotlin.coroutines.Continuation continuation) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM sleep_records WHERE _id = ?", 1);
        query.bindLong(1, id);
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<SleepRecord>() {
            @Override
            public SleepRecord call() {
                int _cursorIndexOfId;
                int _cursorIndexOfTrackingPoint;
                int _cursorIndexOfProfileId;
                int _cursorIndexOfDaySleep;
                int _cursorIndexOfStartTime;
                int _cursorIndexOfEndTimeMillis;
                int _cursorIndexOfComment;
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    _cursorIndexOfTrackingPoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    _cursorIndexOfDaySleep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "day_sleep");
                    _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    _cursorIndexOfEndTimeMillis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                    _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final SleepRecord _result;
                    // No row for the id gives a null result rather than an exception.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final TrackingPoint.TrackingPointType _tmpTrackingPoint;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTrackingPoint);
                        _tmpTrackingPoint = typeConverter.toTrackingPointId(_tmp);
                        final long _tmpProfileId;
                        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                        final SleepPeriod _tmpSleepPeriod;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfDaySleep);
                        _tmpSleepPeriod = sleepTypeFromText(_tmp_1);
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final long _tmpEndTimeMillis;
                        _tmpEndTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
                        final String _tmpComment;
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            _tmpComment = "";
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        _result = new SleepRecord(_tmpId, _tmpTrackingPoint, _tmpProfileId, _tmpSleepPeriod, _tmpStartTime, _tmpEndTimeMillis, _tmpComment);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
     */
    public static List emptyRecords() {
        return Collections.emptyList();
    }
}
