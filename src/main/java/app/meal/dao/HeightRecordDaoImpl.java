/*
 * Stores and reads height records in the height_records table through a Room database handle. The
 * constructor builds three statement adapters that turn a HeightRecord into bound SQL:
 * insert-or-replace, delete by _id, and update by _id. The insert, update and delete methods run
 * these adapters inside a transaction on Room's coroutine executor. Read methods bind their
 * arguments into a pooled query and map each cursor row back to a HeightRecord by column name,
 * using the two converter fields for the tracking point type and the photo Uri. One-shot reads
 * release their query when done, while LiveData reads keep it for repeated runs after the table
 * changes.
 */
package app.meal.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import app.oblanex.tracker.database.converters.TypeConverterTrackableIdToInt;
import app.oblanex.tracker.database.converters.TypeConverterUriToString;
import app.tracker.model.HeightRecord;
import app.tracker.model.TrackingPoint;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Six read paths repeat the same row mapping: a NULL comment becomes an empty string, a NULL photo
 * is passed to the Uri converter as null, and height is read as a float. A change to the
 * HeightRecord constructor or to the columns must be made in all six copies.
 */
public final class HeightRecordDaoImpl implements HeightRecordDao {
    /**
     * Database that all adapters, transactions and queries here run against; it is fixed at
     * construction and shared by every method.
     */
    private final androidx.room.RoomDatabase db;

    /**
     * Holds the INSERT OR REPLACE text and its binding; only insert uses it.
     */
    private final androidx.room.EntityInsertionAdapter insertionAdapter;

    /**
     * Maps the tracking point type to the integer stored in tracking_point_id and back; the same
     * instance serves both writes and reads.
     */
    private final TypeConverterTrackableIdToInt trackableIdConverter = new TypeConverterTrackableIdToInt();

    /**
     * Turns the photo Uri into the string stored in the photo column and back; on writes, a null
     * result is bound as NULL.
     */
    private final TypeConverterUriToString uriConverter = new TypeConverterUriToString();

    /**
     * Deletes a row matched only by _id; only delete uses it.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Rewrites every column of the row whose _id equals the record's id; only update uses it.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Creates the three adapters once, so each statement's text and bind order is defined in one
     * place; the adapters get their SQL from createQuery and bind entities through their bind
     * overloads.
     */
    public HeightRecordDaoImpl(final androidx.room.RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // The seven placeholders follow the column list, so bind positions 1 to 7 must
                // keep this order. nullif(?, 0) turns an id of 0 into NULL, so a record whose id
                // is still 0 is inserted with a NULL _id, while an id such as 42 is written as 42.
                // OR REPLACE makes a row that clashes on a key or unique constraint get replaced
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `height_records` (`_id`,`tracking_point_id`,`profile_id`,`timestamp`,`comment`,`height`,`photo`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                             final Object entity) {
                // The base adapter passes entities as Object; the cast routes them to the typed
                // overload below, and anything other than a HeightRecord fails here with a
                // ClassCastException.
                bind(statement, (HeightRecord) entity);
            }

            protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                                final HeightRecord heightRecord) {
                // Binding the id even when it is 0 is intended, because nullif in the SQL handles
                // that case.
                statement.bindLong(1, heightRecord.getId());
                // The tracking point type is stored as the integer the converter returns, so reads
                // must use the same converter to get the type back.
                statement.bindLong(2, trackableIdConverter.fromTrackingPointId(heightRecord.getTrackingPointId()));
                statement.bindLong(3, heightRecord.getProfileId());
                statement.bindLong(4, heightRecord.getTimestamp());
                // A null comment is stored as SQL NULL; the read methods turn that NULL into an
                // empty string, so a record saved with a null comment comes back with an empty
                // one.
                if (heightRecord.getComment() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, heightRecord.getComment());
                }
                // Height is bound as a double, but every read uses getFloat, so values come back
                // narrowed to float precision.
                statement.bindDouble(6, heightRecord.getHeight());
                // A null string from the converter is bound as NULL rather than passed to
                // bindString.
                final String _tmp = uriConverter.fromUri(heightRecord.getPhotoUri());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
            }
        };
        this.deletionAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
            @Override
            protected String createQuery() {
                // Only _id selects the row, so the record's other fields never affect what is
                // deleted; an id with no row deletes nothing.
                return "DELETE FROM `height_records` WHERE `_id` = ?";
            }

            @Override
            protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                             final Object entity) {
                bind(statement, (HeightRecord) entity);
            }

            protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                                final HeightRecord heightRecord) {
                // Binds just the id to the single placeholder.
                statement.bindLong(1, heightRecord.getId());
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
            @Override
            protected String createQuery() {
                // _id appears in both SET and WHERE; because both get the same id, the key is
                // rewritten to itself and only the other six columns change. OR REPLACE means that
                // if the new values clash with another row's unique constraint, that row is
                // removed instead of the update failing.
                return "UPDATE OR REPLACE `height_records` SET `_id` = ?,`tracking_point_id` = ?,`profile_id` = ?,`timestamp` = ?,`comment` = ?,`height` = ?,`photo` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                             final Object entity) {
                bind(statement, (HeightRecord) entity);
            }

            protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                                final HeightRecord heightRecord) {
                // Positions 1 to 7 follow the SET list, in the same order as the insert binding.
                statement.bindLong(1, heightRecord.getId());
                statement.bindLong(2, trackableIdConverter.fromTrackingPointId(heightRecord.getTrackingPointId()));
                statement.bindLong(3, heightRecord.getProfileId());
                statement.bindLong(4, heightRecord.getTimestamp());
                if (heightRecord.getComment() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, heightRecord.getComment());
                }
                statement.bindDouble(6, heightRecord.getHeight());
                final String _tmp = uriConverter.fromUri(heightRecord.getPhotoUri());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                // Position 8 fills the WHERE _id; a record whose id matches no row updates
                // nothing.
                statement.bindLong(8, heightRecord.getId());
            }
        };
    }

    /**
     * Runs on Room's coroutine executor with the transaction flag set and completes with Unit
     * through the Continuation, so Kotlin callers see it as a suspending call.
     */
    @Override
    public Object insert(final HeightRecord heightRecord,
            final kotlin.coroutines.Continuation $completion) {
        return androidx.room.CoroutinesRoom.execute(db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // beginTransaction, setTransactionSuccessful and endTransaction must run in this
                // order. If the insert throws, the success mark is skipped, endTransaction in
                // finally rolls the insert back, and the exception propagates to the caller.
                db.beginTransaction();
                try {
                    insertionAdapter.insert(heightRecord);
                    db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final HeightRecord heightRecord,
            final kotlin.coroutines.Continuation $completion) {
        return androidx.room.CoroutinesRoom.execute(db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // Uses the same begin, mark and end order as insert, so a failing update leaves
                // the table unchanged.
                db.beginTransaction();
                try {
                    // handle binds the record and runs the UPDATE. The affected-row count it
                    // returns is not used, so updating a missing id finishes normally with no
                    // change.
                    updateAdapter.handle(heightRecord);
                    db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final HeightRecord heightRecord,
            final kotlin.coroutines.Continuation $completion) {
        return androidx.room.CoroutinesRoom.execute(db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                db.beginTransaction();
                try {
                    // The count of deleted rows returned by handle is discarded; deleting a record
                    // whose id is absent completes without error.
                    deletionAdapter.handle(heightRecord);
                    db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Delivers, through the Continuation, the profile's record with the largest timestamp, or null
     * when the profile has none.
     */
    @Override
    public Object getLatestForProfile(final long profileId,
            final kotlin.coroutines.Continuation $completion) {
        // DESC with LIMIT 1 keeps only the newest row; when two rows share the top timestamp, the
        // query does not fix which one is returned.
        final String _sql = "SELECT * FROM height_records WHERE profile_id = ? ORDER BY timestamp DESC LIMIT 1";
        // acquire takes a query with one argument slot from Room's pool; it must be released after
        // its single run, which the finally block below does.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        // The signal lets cancelling the calling coroutine cancel the pending query.
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        // The false flag runs this read without a transaction.
        return androidx.room.CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<HeightRecord>() {
            @Override
            public HeightRecord call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    // Column indexes are looked up by name, so the column order of SELECT * does
                    // not matter, but a missing column makes the lookup throw before any row is
                    // read.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfTrackingPointId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    final int _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
                    final HeightRecord _result;
                    // moveToFirst is false on an empty result, which yields null instead of a
                    // record.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final TrackingPoint.TrackingPointType _tmpTrackingPointId;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
                        // The stored integer goes back through the same converter used when
                        // binding, giving the TrackingPointType.
                        _tmpTrackingPointId = trackableIdConverter.toTrackingPointId(_tmp);
                        final long _tmpProfileId;
                        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpComment;
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            // A NULL comment becomes an empty string, so every read hands callers
                            // a non-null comment.
                            _tmpComment = "";
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        final float _tmpHeight;
                        _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
                        final String _tmpPhoto;
                        // A NULL photo is kept as null and handed to the converter, which then
                        // produces the Uri value for a missing photo.
                        if (_cursor.isNull(_cursorIndexOfPhoto)) {
                            _tmpPhoto = null;
                        } else {
                            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                        }
                        final Uri _tmpPhotoUri;
                        _tmpPhotoUri = uriConverter.toUri(_tmpPhoto);
                        _result = new HeightRecord(_tmpId,_tmpTrackingPointId,_tmpProfileId,_tmpTimestamp,_tmpComment,_tmpHeight,_tmpPhotoUri);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the statement in finally returns both even
                    // when mapping throws; the statement must not be used after release.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public androidx.lifecycle.LiveData observeLatestForProfile(final long id) {
        // Same query as getLatestForProfile, but it is bound once here and reused on every re-run.
        final String _sql = "SELECT * FROM height_records WHERE profile_id = ? ORDER BY timestamp DESC LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The callable runs again each time Room's invalidation tracker reports a change in
        // height_records while the LiveData is active, so inserts, updates and deletes through
        // this class refresh observers. The false flag means no transaction wraps each run.
        return db.getInvalidationTracker().createLiveData(new String[] {
            "height_records"
        }, false, new Callable<HeightRecord>() {
            @Override
            public HeightRecord call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfTrackingPointId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    final int _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
                    final HeightRecord _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final TrackingPoint.TrackingPointType _tmpTrackingPointId;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
                        _tmpTrackingPointId = trackableIdConverter.toTrackingPointId(_tmp);
                        final long _tmpProfileId;
                        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpComment;
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            _tmpComment = "";
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        final float _tmpHeight;
                        _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
                        final String _tmpPhoto;
                        if (_cursor.isNull(_cursorIndexOfPhoto)) {
                            _tmpPhoto = null;
                        } else {
                            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                        }
                        final Uri _tmpPhotoUri;
                        _tmpPhotoUri = uriConverter.toUri(_tmpPhoto);
                        _result = new HeightRecord(_tmpId,_tmpTrackingPointId,_tmpProfileId,_tmpTimestamp,_tmpComment,_tmpHeight,_tmpPhotoUri);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement stays bound for the next
                    // re-run.
                    _cursor.close();
                }
            }

            // The statement is released only when the callable is garbage collected, because
            // releasing it after one run would leave later re-runs without their bound query.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the newest record of the profile whose timestamp lies in the window, or null, and
     * re-queries on table changes.
     */
    @Override
    public androidx.lifecycle.LiveData observeBetweenTimestamps(final long profileId,
                                             final long start, final long end) {
        // BETWEEN includes both ends, and LIMIT 1 keeps only the newest match. With start 100 and
        // end 200, records at 100, 150 and 200 yield the one at 200. A start greater than end
        // matches nothing and yields null.
        final String _sql = "SELECT * FROM height_records WHERE profile_id = ? AND timestamp BETWEEN ? AND ? ORDER BY timestamp DESC LIMIT 1";
        // Three slots, bound in SQL order: profile id, start, end.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, start);
        _argIndex = 3;
        _statement.bindLong(_argIndex, end);
        return db.getInvalidationTracker().createLiveData(new String[] {
            "height_records"
        }, false, new Callable<HeightRecord>() {
            @Override
            public HeightRecord call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfTrackingPointId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    final int _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
                    final HeightRecord _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final TrackingPoint.TrackingPointType _tmpTrackingPointId;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
                        _tmpTrackingPointId = trackableIdConverter.toTrackingPointId(_tmp);
                        final long _tmpProfileId;
                        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpComment;
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            _tmpComment = "";
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        final float _tmpHeight;
                        _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
                        final String _tmpPhoto;
                        if (_cursor.isNull(_cursorIndexOfPhoto)) {
                            _tmpPhoto = null;
                        } else {
                            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                        }
                        final Uri _tmpPhotoUri;
                        _tmpPhotoUri = uriConverter.toUri(_tmpPhoto);
                        _result = new HeightRecord(_tmpId,_tmpTrackingPointId,_tmpProfileId,_tmpTimestamp,_tmpComment,_tmpHeight,_tmpPhotoUri);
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
                _statement.release();
            }
        });
    }

    /**
     * Emits the full list for the profile, newest first, refreshed on each change to
     * height_records.
     */
    @Override
    public androidx.lifecycle.LiveData observeAllForProfile(final long profileId) {
        final String _sql = "SELECT * FROM height_records WHERE profile_id = ? ORDER BY timestamp DESC";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        return db.getInvalidationTracker().createLiveData(new String[] {
            "height_records"
        }, false, new Callable<List<HeightRecord>>() {
            @Override
            public List<HeightRecord> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfTrackingPointId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    final int _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
                    // The list is presized from the cursor's row count; no rows give an empty
                    // list, not null.
                    final List<HeightRecord> _result = new ArrayList<HeightRecord>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row in
                    // the order set by ORDER BY timestamp DESC.
                    while (_cursor.moveToNext()) {
                        final HeightRecord _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final TrackingPoint.TrackingPointType _tmpTrackingPointId;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
                        _tmpTrackingPointId = trackableIdConverter.toTrackingPointId(_tmp);
                        final long _tmpProfileId;
                        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpComment;
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            _tmpComment = "";
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        final float _tmpHeight;
                        _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
                        final String _tmpPhoto;
                        if (_cursor.isNull(_cursorIndexOfPhoto)) {
                            _tmpPhoto = null;
                        } else {
                            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                        }
                        final Uri _tmpPhotoUri;
                        _tmpPhotoUri = uriConverter.toUri(_tmpPhoto);
                        _item = new HeightRecord(_tmpId,_tmpTrackingPointId,_tmpProfileId,_tmpTimestamp,_tmpComment,_tmpHeight,_tmpPhotoUri);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * One-shot form of observeAllForProfile: the same query and mapping, delivered once through
     * the Continuation, with the statement released after the run.
     */
    @Override
    public Object getAllForProfile(final long profile_id,
            final kotlin.coroutines.Continuation $completion) {
        final String _sql = "SELECT * FROM height_records WHERE profile_id = ? ORDER BY timestamp DESC";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profile_id);
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<HeightRecord>>() {
            @Override
            public List<HeightRecord> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfTrackingPointId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    final int _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
                    final List<HeightRecord> _result = new ArrayList<HeightRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HeightRecord _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final TrackingPoint.TrackingPointType _tmpTrackingPointId;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
                        _tmpTrackingPointId = trackableIdConverter.toTrackingPointId(_tmp);
                        final long _tmpProfileId;
                        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpComment;
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            _tmpComment = "";
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        final float _tmpHeight;
                        _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
                        final String _tmpPhoto;
                        if (_cursor.isNull(_cursorIndexOfPhoto)) {
                            _tmpPhoto = null;
                        } else {
                            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                        }
                        final Uri _tmpPhotoUri;
                        _tmpPhotoUri = uriConverter.toUri(_tmpPhoto);
                        _item = new HeightRecord(_tmpId,_tmpTrackingPointId,_tmpProfileId,_tmpTimestamp,_tmpComment,_tmpHeight,_tmpPhotoUri);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getById(final long id,
            final kotlin.coroutines.Continuation $completion) {
        // Only the first matching row is mapped; an id with no row yields null.
        final String _sql = "SELECT * FROM height_records WHERE _id = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<HeightRecord>() {
            @Override
            public HeightRecord call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfTrackingPointId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
                    final int _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
                    final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                    final int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
                    final HeightRecord _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final TrackingPoint.TrackingPointType _tmpTrackingPointId;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
                        _tmpTrackingPointId = trackableIdConverter.toTrackingPointId(_tmp);
                        final long _tmpProfileId;
                        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpComment;
                        if (_cursor.isNull(_cursorIndexOfComment)) {
                            _tmpComment = "";
                        } else {
                            _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        }
                        final float _tmpHeight;
                        _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
                        final String _tmpPhoto;
                        if (_cursor.isNull(_cursorIndexOfPhoto)) {
                            _tmpPhoto = null;
                        } else {
                            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                        }
                        final Uri _tmpPhotoUri;
                        _tmpPhotoUri = uriConverter.toUri(_tmpPhoto);
                        _result = new HeightRecord(_tmpId,_tmpTrackingPointId,_tmpProfileId,_tmpTimestamp,_tmpComment,_tmpHeight,_tmpPhotoUri);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns the shared immutable empty list from Collections; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
