package app.meal.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import ac.d_2;

import androidx.lifecycle.LiveData;

import app.oblanex.tracker.database.converters.TypeConverterTrackableIdToInt;

import f1.f_2;
import f1.j_2;
import f1.k_2;
import f1.s_2;
import f1.v_2;

import h1.a_2;
import h1.b_2;

import j1.SqliteStatement;

import app.tracker.model.SleepRecord;
import app.tracker.model.TrackingPoint;

import enums.SleepPeriod;

import wb.q_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SleepRecordDaoImpl implements SleepRecordDao {

    private final s_2 database;
    private final k_2 insertAdapter;
    private final j_2 deleteAdapter;
    private final j_2 updateAdapter;
    private final TypeConverterTrackableIdToInt typeConverter = new TypeConverterTrackableIdToInt();

    public SleepRecordDaoImpl(s_2 roomDatabase) {
        this.database = roomDatabase;
        insertAdapter = new k_2(roomDatabase) {
            @Override
            protected String e() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a new rowid for unsaved
                // records. OR REPLACE overwrites any existing row with the same id.
                return "INSERT OR REPLACE INTO `sleep_records` (`_id`,`tracking_point_id`,`profile_id`,`day_sleep`,`start_time`,`end_time`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void i(SqliteStatement statement, Object entity) {
                bind(statement, (SleepRecord) entity);
            }

            protected void bind(SqliteStatement statement, SleepRecord entity) {
                statement.bindLong(1, entity.getId());
                // The tracking point is stored as an int through the converter, and read back with
                // toTrackingPointId.
                statement.bindLong(2, typeConverter.fromTrackingPointId(entity.getTrackingPoint()));
                statement.bindLong(3, entity.getProfileId());
                // The enum is stored by name; this must stay in step with sleepTypeFromText or
                // reads will throw.
                statement.bindString(4, sleepTypeToText(entity.getSleepPeriod()));
                statement.bindLong(5, entity.getStartTime());
                statement.bindLong(6, entity.getEndTimeMillis());
                // A null comment must be bound explicitly, since bindString takes a String value.
                if (entity.getComment() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getComment());
                }
            }
        };
        deleteAdapter = new j_2(roomDatabase) {
            @Override
            protected String e() {
                return "DELETE FROM `sleep_records` WHERE `_id` = ?";
            }

            @Override
            protected void i(SqliteStatement statement, Object entity) {
                bind(statement, (SleepRecord) entity);
            }

            protected void bind(SqliteStatement statement, SleepRecord entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        updateAdapter = new j_2(roomDatabase) {
            @Override
            protected String e() {
                // The eighth argument is the old id in the WHERE clause, bound again at index 8.
                return "UPDATE OR REPLACE `sleep_records` SET `_id` = ?,`tracking_point_id` = ?,`profile_id` = ?,`day_sleep` = ?,`start_time` = ?,`end_time` = ?,`comment` = ? WHERE `_id` = ?";
            }

            @Override
            protected void i(SqliteStatement statement, Object entity) {
                bind(statement, (SleepRecord) entity);
            }

            protected void bind(SqliteStatement statement, SleepRecord entity) {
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
                // Same id as index 1, so the row keeps its primary key while the other columns
                // change.
                statement.bindLong(8, entity.getId());
            }
        };
    }

    /**
     * A null value throws before the switch, because switching on an enum dereferences it.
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
     * An unknown or NULL text in day_sleep throws, so a bad row fails the whole query.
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
    public Object insertRecord(final SleepRecord sleepRecord, d_2 continuation) {
        // Runs in a transaction on the write path; an exception thrown before B() makes i() roll
        // back.
        return f_2.b(database, true, new Callable<q_2>() {
            @Override
            public q_2 call() {
                database.e();
                try {
                    insertAdapter.k(sleepRecord);
                    // Marks the transaction successful; without it, i() discards the insert.
                    database.B();
                    return q_2.a;
                } finally {
                    database.i();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData getRecordsInRange(long profileId, long startDate, long endDate) {
        // BETWEEN includes both ends, so a record whose end_time equals startDate or endDate is
        // returned. For example, a range of 100 to 200 matches end_time 100 and 200.
        final v_2 query = v_2.i("SELECT * FROM sleep_records WHERE profile_id = ? AND end_time BETWEEN ? AND ? ORDER BY end_time ASC", 3);
        query.bindLong(1, profileId);
        query.bindLong(2, startDate);
        query.bindLong(3, endDate);
        // Observes sleep_records and re-runs call() after each change, so the query is released in
        // finalize and not after the first run.
        return database.m().e(new String[]{"sleep_records"}, false, new Callable<List<SleepRecord>>() {
            @Override
            public List<SleepRecord> call() {
                int _cursorIndexOfId;
                int _cursorIndexOfTrackingPoint;
                int _cursorIndexOfProfileId;
                int _cursorIndexOfDaySleep;
                int _cursorIndexOfStartTime;
                int _cursorIndexOfEndTimeMillis;
                int _cursorIndexOfComment;
                // Column indices are looked up by name, so the code does not depend on SELECT *
                // column order.
                final Cursor _cursor = b_2.c(database, query, false, null);
                try {
                    _cursorIndexOfId = a_2.d(_cursor, "_id");
                    _cursorIndexOfTrackingPoint = a_2.d(_cursor, "tracking_point_id");
                    _cursorIndexOfProfileId = a_2.d(_cursor, "profile_id");
                    _cursorIndexOfDaySleep = a_2.d(_cursor, "day_sleep");
                    _cursorIndexOfStartTime = a_2.d(_cursor, "start_time");
                    _cursorIndexOfEndTimeMillis = a_2.d(_cursor, "end_time");
                    _cursorIndexOfComment = a_2.d(_cursor, "comment");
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
                        // Checked before reading, so a NULL comment stays null rather than being
                        // read as text.
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            _tmpComment = null;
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
                query.p();
            }
        });
    }

    @Override
    public Object getLatestRecordForProfile(long profileId, d_2 continuation) {
        // LIMIT 1 with DESC gives the record with the latest end_time; an empty profile yields
        // null.
        final v_2 query = v_2.i("SELECT * FROM sleep_records WHERE profile_id = ? ORDER BY end_time DESC LIMIT 1", 1);
        query.bindLong(1, profileId);
        final CancellationSignal _cancellationSignal = b_2.a();
        // Runs off the caller's thread and can be cancelled through the signal.
        return f_2.a(database, false, _cancellationSignal, new Callable<SleepRecord>() {
            @Override
            public SleepRecord call() {
                int _cursorIndexOfId;
                int _cursorIndexOfTrackingPoint;
                int _cursorIndexOfProfileId;
                int _cursorIndexOfDaySleep;
                int _cursorIndexOfStartTime;
                int _cursorIndexOfEndTimeMillis;
                int _cursorIndexOfComment;
                final Cursor _cursor = b_2.c(database, query, false, null);
                try {
                    _cursorIndexOfId = a_2.d(_cursor, "_id");
                    _cursorIndexOfTrackingPoint = a_2.d(_cursor, "tracking_point_id");
                    _cursorIndexOfProfileId = a_2.d(_cursor, "profile_id");
                    _cursorIndexOfDaySleep = a_2.d(_cursor, "day_sleep");
                    _cursorIndexOfStartTime = a_2.d(_cursor, "start_time");
                    _cursorIndexOfEndTimeMillis = a_2.d(_cursor, "end_time");
                    _cursorIndexOfComment = a_2.d(_cursor, "comment");
                    final SleepRecord _result;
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
                            _tmpComment = null;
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
                    // This one-shot query is released as soon as its single run finishes.
                    query.p();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData getLatestRecordLiveData(long profileId) {
        // Live counterpart of getLatestRecordForProfile; it emits null while the profile has no
        // records.
        final v_2 query = v_2.i("SELECT * FROM sleep_records WHERE profile_id = ? ORDER BY end_time DESC LIMIT 1", 1);
        query.bindLong(1, profileId);
        return database.m().e(new String[]{"sleep_records"}, false, new Callable<SleepRecord>() {
            @Override
            public SleepRecord call() {
                int _cursorIndexOfId;
                int _cursorIndexOfTrackingPoint;
                int _cursorIndexOfProfileId;
                int _cursorIndexOfDaySleep;
                int _cursorIndexOfStartTime;
                int _cursorIndexOfEndTimeMillis;
                int _cursorIndexOfComment;
                final Cursor _cursor = b_2.c(database, query, false, null);
                try {
                    _cursorIndexOfId = a_2.d(_cursor, "_id");
                    _cursorIndexOfTrackingPoint = a_2.d(_cursor, "tracking_point_id");
                    _cursorIndexOfProfileId = a_2.d(_cursor, "profile_id");
                    _cursorIndexOfDaySleep = a_2.d(_cursor, "day_sleep");
                    _cursorIndexOfStartTime = a_2.d(_cursor, "start_time");
                    _cursorIndexOfEndTimeMillis = a_2.d(_cursor, "end_time");
                    _cursorIndexOfComment = a_2.d(_cursor, "comment");
                    final SleepRecord _result;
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
                            _tmpComment = null;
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
                query.p();
            }
        });
    }

    @Override
    public Object getRecordsForProfile(long profileId, d_2 continuation) {
        // Newest first by end_time; an empty profile gives an empty list, never null.
        final v_2 query = v_2.i("SELECT * FROM sleep_records WHERE profile_id = ? ORDER BY end_time DESC", 1);
        query.bindLong(1, profileId);
        final CancellationSignal _cancellationSignal = b_2.a();
        return f_2.a(database, false, _cancellationSignal, new Callable<List<SleepRecord>>() {
            @Override
            public List<SleepRecord> call() {
                int _cursorIndexOfId;
                int _cursorIndexOfTrackingPoint;
                int _cursorIndexOfProfileId;
                int _cursorIndexOfDaySleep;
                int _cursorIndexOfStartTime;
                int _cursorIndexOfEndTimeMillis;
                int _cursorIndexOfComment;
                final Cursor _cursor = b_2.c(database, query, false, null);
                try {
                    _cursorIndexOfId = a_2.d(_cursor, "_id");
                    _cursorIndexOfTrackingPoint = a_2.d(_cursor, "tracking_point_id");
                    _cursorIndexOfProfileId = a_2.d(_cursor, "profile_id");
                    _cursorIndexOfDaySleep = a_2.d(_cursor, "day_sleep");
                    _cursorIndexOfStartTime = a_2.d(_cursor, "start_time");
                    _cursorIndexOfEndTimeMillis = a_2.d(_cursor, "end_time");
                    _cursorIndexOfComment = a_2.d(_cursor, "comment");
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
                            _tmpComment = null;
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        _result.add(new SleepRecord(_tmpId, _tmpTrackingPoint, _tmpProfileId, _tmpSleepPeriod, _tmpStartTime, _tmpEndTimeMillis, _tmpComment));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.p();
                }
            }
        }, continuation);
    }

    @Override
    public List getRecordsInRangeSync(long profileId, long startDate, long endDate) {
        // Sorted descending, unlike the ascending LiveData range query with the same filter.
        final v_2 query = v_2.i("SELECT * FROM sleep_records WHERE profile_id = ? AND end_time BETWEEN ? AND ? ORDER BY end_time DESC", 3);
        query.bindLong(1, profileId);
        query.bindLong(2, startDate);
        query.bindLong(3, endDate);
        // Checked before querying on the calling thread.
        database.d();
        final Cursor _cursor = b_2.c(database, query, false, null);
        try {
            final int _cursorIndexOfId = a_2.d(_cursor, "_id");
            final int _cursorIndexOfTrackingPoint = a_2.d(_cursor, "tracking_point_id");
            final int _cursorIndexOfProfileId = a_2.d(_cursor, "profile_id");
            final int _cursorIndexOfDaySleep = a_2.d(_cursor, "day_sleep");
            final int _cursorIndexOfStartTime = a_2.d(_cursor, "start_time");
            final int _cursorIndexOfEndTimeMillis = a_2.d(_cursor, "end_time");
            final int _cursorIndexOfComment = a_2.d(_cursor, "comment");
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
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                _result.add(new SleepRecord(_tmpId, _tmpTrackingPoint, _tmpProfileId, _tmpSleepPeriod, _tmpStartTime, _tmpEndTimeMillis, _tmpComment));
            }
            return _result;
        } finally {
            _cursor.close();
            query.p();
        }
    }

    @Override
    public Object deleteRecord(final SleepRecord sleepRecord, d_2 continuation) {
        return f_2.b(database, true, new Callable<q_2>() {
            @Override
            public q_2 call() {
                database.e();
                try {
                    // Matches on _id only, so the other fields of the passed record do not affect
                    // which row is deleted. A missing id deletes nothing.
                    deleteAdapter.j(sleepRecord);
                    database.B();
                    return q_2.a;
                } finally {
                    database.i();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData getRecordsLiveData(long profileId) {
        final v_2 query = v_2.i("SELECT * FROM sleep_records WHERE profile_id = ? ORDER BY end_time DESC", 1);
        query.bindLong(1, profileId);
        return database.m().e(new String[]{"sleep_records"}, false, new Callable<List<SleepRecord>>() {
            @Override
            public List<SleepRecord> call() {
                int _cursorIndexOfId;
                int _cursorIndexOfTrackingPoint;
                int _cursorIndexOfProfileId;
                int _cursorIndexOfDaySleep;
                int _cursorIndexOfStartTime;
                int _cursorIndexOfEndTimeMillis;
                int _cursorIndexOfComment;
                final Cursor _cursor = b_2.c(database, query, false, null);
                try {
                    _cursorIndexOfId = a_2.d(_cursor, "_id");
                    _cursorIndexOfTrackingPoint = a_2.d(_cursor, "tracking_point_id");
                    _cursorIndexOfProfileId = a_2.d(_cursor, "profile_id");
                    _cursorIndexOfDaySleep = a_2.d(_cursor, "day_sleep");
                    _cursorIndexOfStartTime = a_2.d(_cursor, "start_time");
                    _cursorIndexOfEndTimeMillis = a_2.d(_cursor, "end_time");
                    _cursorIndexOfComment = a_2.d(_cursor, "comment");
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
                            _tmpComment = null;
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
                query.p();
            }
        });
    }

    @Override
    public Object updateRecord(final SleepRecord sleepRecord, d_2 continuation) {
        return f_2.b(database, true, new Callable<q_2>() {
            @Override
            public q_2 call() {
                database.e();
                try {
                    // Matches on the record's own id; if no row has that id, nothing changes.
                    updateAdapter.j(sleepRecord);
                    database.B();
                    return q_2.a;
                } finally {
                    database.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object getRecordById(long id, d_2 continuation) {
        // _id is unique, so at most one row comes back; a missing id yields null.
        final v_2 query = v_2.i("SELECT * FROM sleep_records WHERE _id = ?", 1);
        query.bindLong(1, id);
        final CancellationSignal _cancellationSignal = b_2.a();
        return f_2.a(database, false, _cancellationSignal, new Callable<SleepRecord>() {
            @Override
            public SleepRecord call() {
                int _cursorIndexOfId;
                int _cursorIndexOfTrackingPoint;
                int _cursorIndexOfProfileId;
                int _cursorIndexOfDaySleep;
                int _cursorIndexOfStartTime;
                int _cursorIndexOfEndTimeMillis;
                int _cursorIndexOfComment;
                final Cursor _cursor = b_2.c(database, query, false, null);
                try {
                    _cursorIndexOfId = a_2.d(_cursor, "_id");
                    _cursorIndexOfTrackingPoint = a_2.d(_cursor, "tracking_point_id");
                    _cursorIndexOfProfileId = a_2.d(_cursor, "profile_id");
                    _cursorIndexOfDaySleep = a_2.d(_cursor, "day_sleep");
                    _cursorIndexOfStartTime = a_2.d(_cursor, "start_time");
                    _cursorIndexOfEndTimeMillis = a_2.d(_cursor, "end_time");
                    _cursorIndexOfComment = a_2.d(_cursor, "comment");
                    final SleepRecord _result;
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
                            _tmpComment = null;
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
                    query.p();
                }
            }
        }, continuation);
    }

    /**
     * Shared immutable empty list; adding to it throws.
     */
    public static List emptyRecords() {
        return Collections.emptyList();
    }
}
