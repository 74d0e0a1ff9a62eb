/*
 * Stores, changes and reads weight records in the weight_records table of a Room database, one row
 * per record. Inserts, updates and deletes each run through a prebuilt adapter inside their own
 * transaction on Room's coroutine executor. Reads take two forms. One-shot suspending queries free
 * their pooled statement when they finish. LiveData observers keep their statement and re-run
 * whenever the table changes. One shared converter turns the tracking point type into an int
 * column on write and back on read. A NULL comment is written as NULL but read back as an empty
 * string.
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
import app.oblanex.tracker.database.converters.TypeConverterTrackableIdToInt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.tracker.model.TrackingPoint;
import app.tracker.model.WeightRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WeightRecordDaoImpl implements TrackableDao {
  // Shared by every adapter and query below; all transactions, cursors and invalidation tracking
  // go through this one database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert, so the INSERT text and its binding
  // live in one place.
  private final EntityInsertionAdapter<WeightRecord> __insertionAdapterOfWeightRecord;

  // Deletes match on _id alone; the other fields of the record passed in play no part in which row
  // goes.
  private final EntityDeletionOrUpdateAdapter<WeightRecord> __deletionAdapterOfWeightRecord;

  // Reused for every update; its binding must supply the id twice, once for SET and once for
  // WHERE.
  private final EntityDeletionOrUpdateAdapter<WeightRecord> __updateAdapterOfWeightRecord;

  // Used both when binding a record and when reading one back, so the int it writes for a type
  // must map back to the same type on read.
  private final TypeConverterTrackableIdToInt trackableIdConverter = new TypeConverterTrackableIdToInt();

  // The three adapters are created eagerly here, but no SQL runs until one of the write methods
  // below is called.
  public WeightRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeightRecord = new EntityInsertionAdapter<WeightRecord>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so a record whose id is still 0 stores NULL in _id
        // and the table picks the key instead of using 0. OR REPLACE makes a conflict on an
        // existing key replace that row, so inserting a record with a known id works as an
        // overwrite.
        return "INSERT OR REPLACE INTO `weight_records` (`_id`,`tracking_point_id`,`profile_id`,`timestamp`,`weight`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WeightRecord value) {
        // Parameter positions 1 to 6 follow the column list in the INSERT text; reordering either
        // one alone would put values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // The tracking point type is stored as the int the converter produces, not as a name.
        stmt.bindLong(2, trackableIdConverter.fromTrackingPointId(value.getTrackingPointId()));
        stmt.bindLong(3, value.getProfileId());
        stmt.bindLong(4, value.getTimestamp());
        stmt.bindDouble(5, value.getWeight());
        // A null comment must be bound with bindNull, since bindString takes no null; the column
        // then holds NULL.
        if (value.getComment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComment());
        }
      }
    };
    this.__deletionAdapterOfWeightRecord = new EntityDeletionOrUpdateAdapter<WeightRecord>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `weight_records` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WeightRecord value) {
        // Only the id is bound; a record whose id matches no row deletes nothing and raises no
        // error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWeightRecord = new EntityDeletionOrUpdateAdapter<WeightRecord>(__db) {
      @Override
      protected String createQuery() {
        // The seventh parameter is the WHERE id and the first is the new _id. Both come from getId
        // below, so an update never moves a row to another key. OR REPLACE means that if the new
        // values clash with a unique constraint on another row, that row is removed so this one
        // can be written.
        return "UPDATE OR REPLACE `weight_records` SET `_id` = ?,`tracking_point_id` = ?,`profile_id` = ?,`timestamp` = ?,`weight` = ?,`comment` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WeightRecord value) {
        // Positions 1 to 6 mirror the insert binding exactly, so a change to one binder needs the
        // same change in the other.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, trackableIdConverter.fromTrackingPointId(value.getTrackingPointId()));
        stmt.bindLong(3, value.getProfileId());
        stmt.bindLong(4, value.getTimestamp());
        stmt.bindDouble(5, value.getWeight());
        if (value.getComment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComment());
        }
        // Binds the WHERE clause, so the row updated is the one already stored under this record's
        // id.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public Object insertTrackable(final WeightRecord trackable,
      final Continuation<? super Unit> continuation) {
    // The true flag asks CoroutinesRoom to run the callable on the transaction executor. The
    // Object returned is the Kotlin suspend-call result: either Unit or the marker that the caller
    // has suspended.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the write back, so a failed insert leaves the table unchanged.
        __db.beginTransaction();
        try {
          __insertionAdapterOfWeightRecord.insert(trackable);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteTrackable(final WeightRecord trackable,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, which is dropped here; callers cannot tell
          // whether anything was deleted.
          __deletionAdapterOfWeightRecord.handle(trackable);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateTrackable(final WeightRecord trackable,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same begin, mark successful, end order as the insert; a failure in handle rolls the
        // update back.
        __db.beginTransaction();
        try {
          // A record whose id matches no row updates nothing, and no insert takes its place.
          __updateAdapterOfWeightRecord.handle(trackable);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTrackablesByProfileId(final long profileId,
      final Continuation<? super List<WeightRecord>> continuation) {
    // Returns every record of one profile, newest timestamp first; a profile with no rows gives an
    // empty list, not null.
    final String sql = "SELECT * FROM weight_records WHERE profile_id = ? ORDER BY timestamp DESC";
    // Borrows a pooled query with one argument slot; it has to be released once the query is done,
    // which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction, on Room's query executor rather than the
    // write one.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WeightRecord>>() {
      @Override
      public List<WeightRecord> call() throws Exception {
        // The false flag asks for no cursor copy; the null means no cancellation signal reaches
        // the query itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; if a column is missing
          // this throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          // getCount sizes the list up front, so a query returning 30 rows fills the list without
          // it having to grow.
          final List<WeightRecord> _result = new ArrayList<WeightRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WeightRecord _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPoint;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            // Turns the stored int back into a tracking point type, the reverse of the binding in
            // the adapters.
            _tmpTrackingPoint = trackableIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpWeight;
            // Weight is read as a float although it is written with bindDouble, so any precision a
            // float cannot hold is lost on the way back.
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            final String _tmpComment;
            // A NULL comment comes back as an empty string, so a record saved with a null comment
            // reads back with "" instead.
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _item = new WeightRecord(_tmpId,_tmpTrackingPoint,_tmpProfileId,_tmpTimestamp,_tmpWeight,_tmpComment);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement goes back to the pool. This happens on both
          // the normal and the exception path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<WeightRecord>> observeTrackableById(final long profileId) {
    // Same query as the one-shot list read, but the result is delivered as LiveData that stays
    // current.
    final String sql = "SELECT * FROM weight_records WHERE profile_id = ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    // Room re-runs the callable whenever weight_records is written while the LiveData has active
    // observers; a write to any profile's rows triggers it, not only rows of this profile.
    return __db.getInvalidationTracker().createLiveData(new String[]{"weight_records"}, false, new Callable<List<WeightRecord>>() {
      @Override
      public List<WeightRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final List<WeightRecord> _result = new ArrayList<WeightRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WeightRecord _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPoint;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPoint = trackableIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpWeight;
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _item = new WeightRecord(_tmpId,_tmpTrackingPoint,_tmpProfileId,_tmpTimestamp,_tmpWeight,_tmpComment);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay bound for the next refresh.
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is only released with the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<WeightRecord> observeTrackablesFrom(final long profileId) {
    // LIMIT 1 with the descending order keeps only the newest record of the profile, despite the
    // method's name.
    final String sql = "SELECT * FROM weight_records WHERE profile_id = ? ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"weight_records"}, false, new Callable<WeightRecord>() {
      @Override
      public WeightRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final WeightRecord _result;
          // moveToFirst fails on an empty result, so a profile with no records emits null rather
          // than throwing.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPoint;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPoint = trackableIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpWeight;
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _result = new WeightRecord(_tmpId,_tmpTrackingPoint,_tmpProfileId,_tmpTimestamp,_tmpWeight,_tmpComment);
          } else {
            // Observers must handle null, which is also what they receive after the profile's last
            // record is deleted.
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

  @Override
  public LiveData<WeightRecord> observeLatestTrackableBetween(final long profileId,
      final long fromTimestamp, final long toTimestamp) {
    // BETWEEN includes both ends. With from 100 and to 200, records at timestamps 100 and 200 both
    // qualify. If from is greater than to, no row matches and the LiveData emits null.
    final String sql = "SELECT * FROM weight_records WHERE profile_id = ? AND timestamp BETWEEN ? AND ? ORDER BY timestamp DESC LIMIT 1";
    // Three argument slots, filled in the order they appear in the SQL: profile, then lower bound,
    // then upper bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromTimestamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toTimestamp);
    return __db.getInvalidationTracker().createLiveData(new String[]{"weight_records"}, false, new Callable<WeightRecord>() {
      @Override
      public WeightRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final WeightRecord _result;
          // Of the records inside the window, the newest one is returned; records after the window
          // are ignored even if they are newer.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPoint;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPoint = trackableIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpWeight;
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _result = new WeightRecord(_tmpId,_tmpTrackingPoint,_tmpProfileId,_tmpTimestamp,_tmpWeight,_tmpComment);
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
        // Same release rule as the list observer; the three bound arguments stay fixed for the
        // life of this LiveData.
        _statement.release();
      }
    });
  }

  @Override
  public Object getTrackableById(final long trackableId,
      final Continuation<? super WeightRecord> continuation) {
    // Looks up a single record by its primary key regardless of profile.
    final String sql = "SELECT * FROM weight_records WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trackableId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WeightRecord>() {
      @Override
      public WeightRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final WeightRecord _result;
          // An id with no row gives null instead of an exception, so callers must check the
          // result.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPoint;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPoint = trackableIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpWeight;
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _result = new WeightRecord(_tmpId,_tmpTrackingPoint,_tmpProfileId,_tmpTimestamp,_tmpWeight,_tmpComment);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released once the lookup finishes, so the same pooled query cannot be reused by this
          // call.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLatestTrackable(final long profileId,
      final Continuation<? super WeightRecord> continuation) {
    // One-shot form of the newest-record observer: it returns the profile's latest record, or null
    // when the profile has none.
    final String sql = "SELECT * FROM weight_records WHERE profile_id = ? ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WeightRecord>() {
      @Override
      public WeightRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final WeightRecord _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPoint;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPoint = trackableIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpWeight;
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            // The record is built from the first and only row that LIMIT 1 allows.
            _result = new WeightRecord(_tmpId,_tmpTrackingPoint,_tmpProfileId,_tmpTimestamp,_tmpWeight,_tmpComment);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // After release the statement may be handed to another query, so nothing here touches it
          // afterwards.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Type converters the database has to supply for this DAO; none are needed.
  public static List<Class<?>> dependencies() {
    return Collections.<Class<?>>emptyList();
  }
}
