/*
 * Maps rows of the bottle_records table to BottleRecord objects and back over a Room database. The
 * constructor builds three write adapters once, and insert, update and delete run them inside a
 * transaction on Room's coroutine executor. Each read acquires a RoomSQLiteQuery, binds the id or
 * profile, and decodes rows by column name, turning the tracking point and bottle integers back
 * into enums through the two converter fields. Suspend-style methods answer through the passed
 * Continuation, and the observe methods return LiveData that reruns its query whenever
 * bottle_records is invalidated. getBetween alone runs blocking on the caller's thread.
 */
package app.meal.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.oblanex.tracker.database.converters.TypeConverterBottleToInt;
import app.oblanex.tracker.database.converters.TypeConverterTrackableIdToInt;
import app.tracker.model.BottleRecord;
import app.tracker.model.BottleType;
import app.tracker.model.TrackingPoint.TrackingPointType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The unchecked suppression covers the adapter fields, which are declared with raw types but
 * assigned typed anonymous subclasses.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BottleRecordDaoImpl implements MeasurementDao {

    // Every adapter, query and transaction here runs against this database, and the observe
    // methods take their invalidation tracker from it.
    private final RoomDatabase __db;

    // Runs INSERT OR REPLACE, so inserting a record whose id already has a row replaces that row
    // instead of failing.
    private final EntityInsertionAdapter insertAdapter;

    // Deletes by primary key alone; no other field of the passed record takes part.
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    // Rewrites every column of the row whose id matches the record.
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    // Stores the tracking point type as an integer in tracking_point_id: writes use
    // fromTrackingPointId and reads use toTrackingPointId, so both directions must stay in step.
    private final TypeConverterTrackableIdToInt trackableIdConverter = new TypeConverterTrackableIdToInt();

    // Stores the bottle type as an integer in the bottle column; reads reverse it with
    // toBottleType.
    private final TypeConverterBottleToInt bottleConverter = new TypeConverterBottleToInt();

    // Each adapter supplies its SQL through createQuery and fills the placeholders for one record
    // through bind, so a column change must be made in the SQL and the matching bind together.
    public BottleRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new EntityInsertionAdapter<BottleRecord>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite generates the key: a record
                // with id 0 becomes a fresh row, while one with id 12 writes row 12, replacing any
                // row already there.
                return "INSERT OR REPLACE INTO `bottle_records` (`_id`,`tracking_point_id`,`profile_id`,`timestamp`,`bottle`,`volume`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BottleRecord value) {
                // Placeholder numbers follow the column list above: 1 id, 2 tracking point, 3
                // profile, 4 timestamp, 5 bottle, 6 volume, 7 comment.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, trackableIdConverter.fromTrackingPointId(value.getTrackingPointId()));
                stmt.bindLong(3, value.getProfileId());
                stmt.bindLong(4, value.getTimestamp());
                stmt.bindLong(5, bottleConverter.fromBottleType(value.getBottleType()));
                // Volume is written as a double but read back with getFloat, so it comes back at
                // float precision.
                stmt.bindDouble(6, value.getVolume());
                // A null comment is stored as SQL NULL; the reads turn NULL into an empty string,
                // so null and empty comments look the same once loaded.
                if (value.getComment() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getComment());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BottleRecord>(__db) {
            @Override
            protected String createQuery() {
                // An id with no matching row deletes nothing and raises no error.
                return "DELETE FROM `bottle_records` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BottleRecord value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<BottleRecord>(__db) {
            @Override
            protected String createQuery() {
                // The id appears twice: placeholder 1 sets _id and placeholder 8 picks the row,
                // both from getId, so this statement never moves a record to another key.
                return "UPDATE OR REPLACE `bottle_records` SET `_id` = ?,`tracking_point_id` = ?,`profile_id` = ?,`timestamp` = ?,`bottle` = ?,`volume` = ?,`comment` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BottleRecord value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, trackableIdConverter.fromTrackingPointId(value.getTrackingPointId()));
                stmt.bindLong(3, value.getProfileId());
                stmt.bindLong(4, value.getTimestamp());
                stmt.bindLong(5, bottleConverter.fromBottleType(value.getBottleType()));
                stmt.bindDouble(6, value.getVolume());
                if (value.getComment() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getComment());
                }
                // Binds the WHERE key; it is the only placeholder beyond the seven column values.
                stmt.bindLong(8, value.getId());
            }
        };
    }

    // Lists no converter classes for Room to provide, since both converters used here are created
    // directly as fields.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(BottleRecord value, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // endTransaction in the finally commits only if setTransactionSuccessful was
                // reached; if the insert throws, the write rolls back and the exception reaches
                // the caller.
                __db.beginTransaction();
                try {
                    insertAdapter.insert(value);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getById(long id, Continuation<? super BottleRecord> $completion) {
        // Taken from Room's shared query pool; the finally below releases it on every exit,
        // including when decoding throws.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bottle_records WHERE _id = ?", 1);
        query.bindLong(1, id);
        // Lets Room cancel the running query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<BottleRecord>() {
            @Override
            public BottleRecord call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    // Column positions are looked up by name once before any row is read, so a
                    // renamed or missing column fails here instead of decoding the wrong field.
                    final int _idObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _trackingPointIdObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    final int _profileIdObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    final int _timestampObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _bottleTypeObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bottle");
                    final int _volumeObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _commentObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final BottleRecord _result;
                    // Only the first row is decoded; an empty cursor yields null.
                    if (_cursor.moveToFirst()) {
                        final long _idResult = _cursor.getLong(_idObjectIndex);
                        final int _trackingPointIdResultTmp = _cursor.getInt(_trackingPointIdObjectIndex);
                        final TrackingPointType _trackingPointIdResult = trackableIdConverter.toTrackingPointId(_trackingPointIdResultTmp);
                        final long _profileIdResult = _cursor.getLong(_profileIdObjectIndex);
                        final long _timestampResult = _cursor.getLong(_timestampObjectIndex);
                        final int _bottleTypeResultTmp = _cursor.getInt(_bottleTypeObjectIndex);
                        final BottleType _bottleTypeResult = bottleConverter.toBottleType(_bottleTypeResultTmp);
                        final float _volumeResult = _cursor.getFloat(_volumeObjectIndex);
                        final String _commentResult;
                        // Checked before getString so a loaded record never carries a null
                        // comment.
                        if (_cursor.isNull(_commentObjectIndex)) {
                            _commentResult = "";
                        } else {
                            _commentResult = _cursor.getString(_commentObjectIndex);
                        }
                        // Arguments follow the BottleRecord constructor order: id, tracking point,
                        // profile, timestamp, bottle, volume, comment.
                        _result = new BottleRecord(_idResult, _trackingPointIdResult, _profileIdResult, _timestampResult, _bottleTypeResult, _volumeResult, _commentResult);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getForProfile(long profileId, Continuation<? super List<BottleRecord>> $completion) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bottle_records WHERE profile_id = ? ORDER BY timestamp DESC", 1);
        query.bindLong(1, profileId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<BottleRecord>>() {
            @Override
            public List<BottleRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final int _idObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _trackingPointIdObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    final int _profileIdObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    final int _timestampObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _bottleTypeObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bottle");
                    final int _volumeObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _commentObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    // Sized from getCount so adding rows does not have to grow the list.
                    final List<BottleRecord> _result = new ArrayList<BottleRecord>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and the loop body never runs on an empty result.
                    while (_cursor.moveToNext()) {
                        final BottleRecord _item;
                        final long _idItem = _cursor.getLong(_idObjectIndex);
                        final int _trackingPointIdItemTmp = _cursor.getInt(_trackingPointIdObjectIndex);
                        final TrackingPointType _trackingPointIdItem = trackableIdConverter.toTrackingPointId(_trackingPointIdItemTmp);
                        final long _profileIdItem = _cursor.getLong(_profileIdObjectIndex);
                        final long _timestampItem = _cursor.getLong(_timestampObjectIndex);
                        final int _bottleTypeItemTmp = _cursor.getInt(_bottleTypeObjectIndex);
                        final BottleType _bottleTypeItem = bottleConverter.toBottleType(_bottleTypeItemTmp);
                        final float _volumeItem = _cursor.getFloat(_volumeObjectIndex);
                        final String _commentItem;
                        if (_cursor.isNull(_commentObjectIndex)) {
                            _commentItem = "";
                        } else {
                            _commentItem = _cursor.getString(_commentObjectIndex);
                        }
                        _item = new BottleRecord(_idItem, _trackingPointIdItem, _profileIdItem, _timestampItem, _bottleTypeItem, _volumeItem, _commentItem);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<List<BottleRecord>> observeForProfile(long profileId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bottle_records WHERE profile_id = ? ORDER BY timestamp DESC", 1);
        query.bindLong(1, profileId);
        // The table array names what to watch, and false runs each rerun outside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"bottle_records"}, false, new Callable<List<BottleRecord>>() {
            @Override
            public List<BottleRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final int _idObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _trackingPointIdObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    final int _profileIdObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    final int _timestampObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _bottleTypeObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bottle");
                    final int _volumeObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _commentObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final List<BottleRecord> _result = new ArrayList<BottleRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final BottleRecord _item;
                        final long _idItem = _cursor.getLong(_idObjectIndex);
                        final int _trackingPointIdItemTmp = _cursor.getInt(_trackingPointIdObjectIndex);
                        final TrackingPointType _trackingPointIdItem = trackableIdConverter.toTrackingPointId(_trackingPointIdItemTmp);
                        final long _profileIdItem = _cursor.getLong(_profileIdObjectIndex);
                        final long _timestampItem = _cursor.getLong(_timestampObjectIndex);
                        final int _bottleTypeItemTmp = _cursor.getInt(_bottleTypeObjectIndex);
                        final BottleType _bottleTypeItem = bottleConverter.toBottleType(_bottleTypeItemTmp);
                        final float _volumeItem = _cursor.getFloat(_volumeObjectIndex);
                        final String _commentItem;
                        if (_cursor.isNull(_commentObjectIndex)) {
                            _commentItem = "";
                        } else {
                            _commentItem = _cursor.getString(_commentObjectIndex);
                        }
                        _item = new BottleRecord(_idItem, _trackingPointIdItem, _profileIdItem, _timestampItem, _bottleTypeItem, _volumeItem, _commentItem);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the bound query is kept because
                    // every later invalidation reruns it with the same profile id.
                    _cursor.close();
                }
            }

            // The query goes back to the pool only when this callable is garbage-collected, since
            // until then the LiveData may run it again at any time.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public LiveData<BottleRecord> observeLatestForProfile(long profileId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bottle_records WHERE profile_id = ? ORDER BY timestamp DESC LIMIT 1", 1);
        query.bindLong(1, profileId);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"bottle_records"}, false, new Callable<BottleRecord>() {
            @Override
            public BottleRecord call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final int _idObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _trackingPointIdObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    final int _profileIdObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    final int _timestampObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _bottleTypeObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bottle");
                    final int _volumeObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _commentObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final BottleRecord _result;
                    if (_cursor.moveToFirst()) {
                        final long _idResult = _cursor.getLong(_idObjectIndex);
                        final int _trackingPointIdResultTmp = _cursor.getInt(_trackingPointIdObjectIndex);
                        final TrackingPointType _trackingPointIdResult = trackableIdConverter.toTrackingPointId(_trackingPointIdResultTmp);
                        final long _profileIdResult = _cursor.getLong(_profileIdObjectIndex);
                        final long _timestampResult = _cursor.getLong(_timestampObjectIndex);
                        final int _bottleTypeResultTmp = _cursor.getInt(_bottleTypeObjectIndex);
                        final BottleType _bottleTypeResult = bottleConverter.toBottleType(_bottleTypeResultTmp);
                        final float _volumeResult = _cursor.getFloat(_volumeObjectIndex);
                        final String _commentResult;
                        if (_cursor.isNull(_commentObjectIndex)) {
                            _commentResult = "";
                        } else {
                            _commentResult = _cursor.getString(_commentObjectIndex);
                        }
                        _result = new BottleRecord(_idResult, _trackingPointIdResult, _profileIdResult, _timestampResult, _bottleTypeResult, _volumeResult, _commentResult);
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
                // Deferred release for the same reason as in observeForProfile: the callable may
                // rerun until it is collected.
                query.release();
            }
        });
    }

    @Override
    public Object getLatestForProfile(long profileId, Continuation<? super BottleRecord> $completion) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bottle_records WHERE profile_id = ? ORDER BY timestamp DESC LIMIT 1", 1);
        query.bindLong(1, profileId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<BottleRecord>() {
            @Override
            public BottleRecord call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final int _idObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _trackingPointIdObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    final int _profileIdObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    final int _timestampObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _bottleTypeObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bottle");
                    final int _volumeObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _commentObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final BottleRecord _result;
                    if (_cursor.moveToFirst()) {
                        final long _idResult = _cursor.getLong(_idObjectIndex);
                        final int _trackingPointIdResultTmp = _cursor.getInt(_trackingPointIdObjectIndex);
                        final TrackingPointType _trackingPointIdResult = trackableIdConverter.toTrackingPointId(_trackingPointIdResultTmp);
                        final long _profileIdResult = _cursor.getLong(_profileIdObjectIndex);
                        final long _timestampResult = _cursor.getLong(_timestampObjectIndex);
                        final int _bottleTypeResultTmp = _cursor.getInt(_bottleTypeObjectIndex);
                        final BottleType _bottleTypeResult = bottleConverter.toBottleType(_bottleTypeResultTmp);
                        final float _volumeResult = _cursor.getFloat(_volumeObjectIndex);
                        final String _commentResult;
                        if (_cursor.isNull(_commentObjectIndex)) {
                            _commentResult = "";
                        } else {
                            _commentResult = _cursor.getString(_commentObjectIndex);
                        }
                        _result = new BottleRecord(_idResult, _trackingPointIdResult, _profileIdResult, _timestampResult, _bottleTypeResult, _volumeResult, _commentResult);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(BottleRecord measurement, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds the record through updateAdapter and runs the UPDATE; the count
                    // of affected rows it reports is dropped here.
                    updateAdapter.handle(measurement);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(BottleRecord measurement, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Runs the DELETE bound by deleteAdapter; if it throws, the finally rolls the
                    // transaction back.
                    deleteAdapter.handle(measurement);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public List<BottleRecord> getBetween(long profileId, long startTime, long endTime) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bottle_records WHERE profile_id = ? AND timestamp BETWEEN ? AND ? ORDER BY timestamp DESC", 3);
        query.bindLong(1, profileId);
        query.bindLong(2, startTime);
        query.bindLong(3, endTime);
        // Room throws here if this blocking read is called from inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the query runs to completion once started.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final int _idObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _trackingPointIdObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
            final int _profileIdObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final int _timestampObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _bottleTypeObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bottle");
            final int _volumeObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            final int _commentObjectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final List<BottleRecord> _result = new ArrayList<BottleRecord>(_cursor.getCount());
            // Each row is decoded the same way as in getForProfile, including the empty-string
            // default for a NULL comment.
            while (_cursor.moveToNext()) {
                final BottleRecord _item;
                final long _idItem = _cursor.getLong(_idObjectIndex);
                final int _trackingPointIdItemTmp = _cursor.getInt(_trackingPointIdObjectIndex);
                final TrackingPointType _trackingPointIdItem = trackableIdConverter.toTrackingPointId(_trackingPointIdItemTmp);
                final long _profileIdItem = _cursor.getLong(_profileIdObjectIndex);
                final long _timestampItem = _cursor.getLong(_timestampObjectIndex);
                final int _bottleTypeItemTmp = _cursor.getInt(_bottleTypeObjectIndex);
                final BottleType _bottleTypeItem = bottleConverter.toBottleType(_bottleTypeItemTmp);
                final float _volumeItem = _cursor.getFloat(_volumeObjectIndex);
                final String _commentItem;
                if (_cursor.isNull(_commentObjectIndex)) {
                    _commentItem = "";
                } else {
                    _commentItem = _cursor.getString(_commentObjectIndex);
                }
                _item = new BottleRecord(_idItem, _trackingPointIdItem, _profileIdItem, _timestampItem, _bottleTypeItem, _volumeItem, _commentItem);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both the cursor and the query are freed here, since nothing runs the query again
            // after this call returns.
            _cursor.close();
            query.release();
        }
    }
}
