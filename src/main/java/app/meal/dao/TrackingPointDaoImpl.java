/*
 * Stores TrackingPoint rows in the tracking_points table and reads them back per profile through a
 * RoomDatabase. The constructor builds an insert adapter that fails on a clashing key and an
 * update adapter that matches a row by profile id and point id together. Both bind the point's
 * type through one TypeConverterTrackableIdToInt, which the two queries also use to decode _id.
 * Each public method is a Kotlin suspend call through CoroutinesRoom.execute that runs its work,
 * reads included, inside its own transaction.
 */
package app.meal.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.oblanex.tracker.database.converters.TypeConverterTrackableIdToInt;
import app.tracker.model.TrackingPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TrackingPointDaoImpl implements TrackingPointDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<TrackingPoint> insertionAdapter;

    /**
     * Turns TrackingPoint.TrackingPointType into the int stored in _id and back, so _id holds the
     * converted type value rather than a generated key.
     */
    private final TypeConverterTrackableIdToInt trackingPointIdConverter = new TypeConverterTrackableIdToInt();

    private final EntityDeletionOrUpdateAdapter<TrackingPoint> updateAdapter;

    public TrackingPointDaoImpl(final RoomDatabase _db) {
        this.database = _db;
        this.insertionAdapter = new EntityInsertionAdapter<TrackingPoint>(_db) {
            @Override
            protected String createQuery() {
                // Without nullif, _id is always the converted type; OR ABORT makes a point that
                // clashes on a key throw a constraint exception instead of overwriting the row.
                return "INSERT OR ABORT INTO `tracking_points` (`_id`,`is_enabled`,`position`,`baby_profile_id`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final TrackingPoint value) {
                stmt.bindLong(1, trackingPointIdConverter.fromTrackingPointId(value.getId()));
                // Stored as 1 or 0, which is what the enabled-only query matches on.
                final int _tmp = value.isOn() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                stmt.bindLong(3, value.getPosition());
                stmt.bindLong(4, value.getBabyProfileId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TrackingPoint>(_db) {
            @Override
            protected String createQuery() {
                // A row is matched by baby_profile_id and _id together, so the same point type
                // under another profile is untouched; OR REPLACE removes another row that would
                // clash on a unique key.
                return "UPDATE OR REPLACE `tracking_points` SET `_id` = ?,`is_enabled` = ?,`position` = ?,`baby_profile_id` = ? WHERE `baby_profile_id` = ? AND `_id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final TrackingPoint value) {
                // Binds 1 to 4 set the columns and binds 5 and 6 repeat the profile id and type id
                // for the WHERE clause; for a point of profile 3, indexes 4 and 5 both carry 3.
                stmt.bindLong(1, trackingPointIdConverter.fromTrackingPointId(value.getId()));
                final int _tmp = value.isOn() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                stmt.bindLong(3, value.getPosition());
                stmt.bindLong(4, value.getBabyProfileId());
                stmt.bindLong(5, value.getBabyProfileId());
                stmt.bindLong(6, trackingPointIdConverter.fromTrackingPointId(value.getId()));
            }
        };
    }

    @Override
    public Object updateAll(final List<TrackingPoint> points, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Updates each point in list order; if one throws, setTransactionSuccessful is
                    // skipped and endTransaction rolls back the updates already made.
                    updateAdapter.handleMultiple(points);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getTrackingPointsByProfile(final long profileId,
            final Continuation<? super List<TrackingPoint>> $completion) {
        final String _sql = "SELECT * FROM tracking_points WHERE baby_profile_id = ? ORDER BY position ASC";
        // Pooled statement with one argument, released in the inner finally because it serves only
        // this single read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        // Lets Room cancel the running query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<TrackingPoint>>() {
            @Override
            public List<TrackingPoint> call() {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                "_id");
                        final int _cursorIndexOfIsOn = CursorUtil.getColumnIndexOrThrow(_cursor,
                                "is_enabled");
                        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor,
                                "position");
                        final int _cursorIndexOfBabyProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "baby_profile_id");
                        // Sized to the row count; a profile with no points yields an empty list.
                        final List<TrackingPoint> _result = new ArrayList<TrackingPoint>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final TrackingPoint _item;
                            final TrackingPoint.TrackingPointType _tmpId;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfId);
                            // The int _id is decoded back into the point's type by the shared
                            // converter.
                            _tmpId = trackingPointIdConverter.toTrackingPointId(_tmp);
                            final boolean _tmpIsOn;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOn);
                            // Any nonzero is_enabled reads as on.
                            _tmpIsOn = _tmp_1 != 0;
                            final int _tmpPosition;
                            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                            final long _tmpBabyProfileId;
                            _tmpBabyProfileId = _cursor.getLong(_cursorIndexOfBabyProfileId);
                            _item = new TrackingPoint(_tmpId, _tmpIsOn, _tmpPosition, _tmpBabyProfileId);
                            _result.add(_item);
                        }
                        // Reached only after every row is mapped; a mapping exception skips it and
                        // the outer finally ends the transaction without commit.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed first and the statement then goes back to the pool,
                        // both even when mapping fails.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertAll(final List<TrackingPoint> points, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // A constraint failure on any point throws out of insert, skips
                    // setTransactionSuccessful and rolls back the rows already added, so the batch
                    // goes in whole or not at all.
                    insertionAdapter.insert(points);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getEnabledTrackingPointsByProfile(final long profileId,
            final Continuation<? super List<TrackingPoint>> $completion) {
        final String _sql = "SELECT * FROM tracking_points WHERE baby_profile_id = ? AND is_enabled = 1 ORDER BY position ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<TrackingPoint>>() {
            @Override
            public List<TrackingPoint> call() {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                "_id");
                        final int _cursorIndexOfIsOn = CursorUtil.getColumnIndexOrThrow(_cursor,
                                "is_enabled");
                        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor,
                                "position");
                        final int _cursorIndexOfBabyProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "baby_profile_id");
                        final List<TrackingPoint> _result = new ArrayList<TrackingPoint>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final TrackingPoint _item;
                            final TrackingPoint.TrackingPointType _tmpId;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfId);
                            _tmpId = trackingPointIdConverter.toTrackingPointId(_tmp);
                            final boolean _tmpIsOn;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOn);
                            _tmpIsOn = _tmp_1 != 0;
                            final int _tmpPosition;
                            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                            final long _tmpBabyProfileId;
                            _tmpBabyProfileId = _cursor.getLong(_cursorIndexOfBabyProfileId);
                            _item = new TrackingPoint(_tmpId, _tmpIsOn, _tmpPosition, _tmpBabyProfileId);
                            _result.add(_item);
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * No extra type converters have to be given to the database for this class; its converter is
     * built in the field above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
