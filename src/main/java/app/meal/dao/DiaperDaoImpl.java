/*
 * Implements diaper-record storage on a Room database. Writes go through three statement adapters
 * that share bindEntity for column binding. Reads run SQL against diaper_records and map each
 * cursor row to a DiaperRecord using the two type converters. Methods that take a Continuation
 * hand a Callable to CoroutinesRoom.execute, the LiveData methods register a Callable that re-runs
 * whenever diaper_records changes, and getRecordsBetween queries on the calling thread. Every
 * reader turns a NULL comment into an empty string, while bindEntity writes a null comment as
 * NULL.
 */
package app.meal.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.oblanex.tracker.database.converters.TypeConverterDiaperToInt;
import app.oblanex.tracker.database.converters.TypeConverterTrackableIdToInt;
import app.tracker.model.DiaperRecord;
import app.tracker.model.DiaperType;
import app.tracker.model.TrackingPoint.TrackingPointType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DiaperDaoImpl implements DiaperDao {
  private final RoomDatabase database;

  /**
   * Its SQL replaces any existing row with the same _id, so inserting a record whose id already
   * exists overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<DiaperRecord> insertAdapter;

  /**
   * Converts between TrackingPointType and the int kept in tracking_point_id; bindEntity uses it
   * to write and every read uses it to map back.
   */
  private final TypeConverterTrackableIdToInt trackableIdConverter = new
      TypeConverterTrackableIdToInt();

  /**
   * Converts between DiaperType and the int kept in the diaper column, in both directions.
   */
  private final TypeConverterDiaperToInt diaperConverter = new TypeConverterDiaperToInt();

  /**
   * Deletes by _id only; the record's other fields are never read.
   */
  private final EntityDeletionOrUpdateAdapter<DiaperRecord> deleteAdapter;

  /**
   * Rewrites all six columns of the row whose _id matches the record's id.
   */
  private final EntityDeletionOrUpdateAdapter<DiaperRecord> updateAdapter;

  /**
   * All three write adapters are built here against the given database, which must be the one that
   * owns diaper_records.
   */
  public DiaperDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<DiaperRecord>(database) {
      // An id of 0 is stored as NULL so that SQLite assigns a new row id.
      @Override
      @NonNull
      protected String createQuery() {
        // The placeholder order must match bindEntity's indices 1 to 6: _id, tracking_point_id,
        // profile_id, timestamp, diaper, comment.
        return "INSERT OR REPLACE INTO `diaper_records` (`_id`,`tracking_point_id`,`profile_id`,`timestamp`,`diaper`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final DiaperRecord entity) {
        // Uses the shared binder, so insert and update write the columns identically.
        DiaperDaoImpl.this.bindEntity(statement, entity);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DiaperRecord>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `diaper_records` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final DiaperRecord entity) {
        // Only parameter 1 is bound. An id that matches no row deletes nothing and raises no
        // error.
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DiaperRecord>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE applies when the new values clash with a unique constraint held by another
        // row: SQLite deletes the clashing row and the update goes ahead.
        return "UPDATE OR REPLACE `diaper_records` SET `_id` = ?,`tracking_point_id` = ?,`profile_id` = ?,`timestamp` = ?,`diaper` = ?,`comment` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final DiaperRecord entity) {
        DiaperDaoImpl.this.bindEntity(statement, entity);
        // Parameter 7 is the WHERE id. The same id also fills SET _id at index 1, so the row keeps
        // its key: a record with id 42 updates the row with _id 42 and writes 42 back.
        statement.bindLong(7, entity.getId());
      }
    };
  }

  /**
   * Binds the six entity columns at indices 1 to 6 for both the insert and the update statement.
   * Changing the column order in either SQL string means changing these indices too.
   */
  private void bindEntity(@NonNull final SupportSQLiteStatement statement, @NonNull final DiaperRecord
      entity) {
    // For an update this value also becomes the row's _id in the SET clause.
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, trackableIdConverter.fromTrackingPointId(entity.getTrackingPointId()));
    statement.bindLong(3, entity.getProfileId());
    statement.bindLong(4, entity.getTimestamp());
    // The enum is stored as the converter's int code; every read turns it back with toDiaperType.
    statement.bindLong(5, diaperConverter.fromDiaperType(entity.getDiaperType()));
    // A null comment is stored as SQL NULL. Readers turn NULL into "", so a null comment comes
    // back as an empty string after a round trip.
    if (entity.getComment() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getComment());
    }
  }

  /**
   * Completes through the Continuation once the row is written. The work runs inside an explicit
   * transaction, so a failing insert is rolled back.
   */
  @Override
  public Object insertRecord(final DiaperRecord record, final Continuation<? super Unit> $completion) {
    // The true argument marks the work as transactional, so Room runs the Callable off the
    // caller's thread on its transaction executor.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertAdapter.insert(record);
          // Without this call, endTransaction would roll the insert back even though nothing
          // threw.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and exception, and commits only if setTransactionSuccessful was
          // reached.
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns every record of one profile, newest first, as LiveData that re-queries whenever
   * diaper_records is invalidated. A profile with no rows yields an empty list, not null.
   */
  @NonNull
  @Override
  public LiveData<List<DiaperRecord>> observeRecordsForProfile(final long profileId) {
    final String _sql = "SELECT * FROM diaper_records WHERE profile_id = ? ORDER BY timestamp DESC";
    // The argument is bound once here, and every re-run of the Callable below reuses this same
    // statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    // The table array is what the invalidation tracker watches, so changes to other tables do not
    // trigger a reload. The false argument runs each query without a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"diaper_records"}, false, new Callable<List<DiaperRecord>>() {
      @Override
      @Nullable
      public List<DiaperRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indices are looked up by name once per run, before the loop. A missing column
          // throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfDiaper = CursorUtil.getColumnIndexOrThrow(_cursor, "diaper");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          // Presized to the row count; a cursor with zero rows returns this list empty.
          final List<DiaperRecord> _result = new ArrayList<DiaperRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DiaperRecord _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPointType _tmpTrackingPointId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            // The stored int is mapped back to the enum by the same converter bindEntity used to
            // write it.
            _tmpTrackingPointId = trackableIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final DiaperType _tmpDiaperType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDiaper);
            _tmpDiaperType = diaperConverter.toDiaperType(_tmp_1);
            final String _tmpComment;
            // A NULL comment becomes an empty string, so callers of this read never see a null
            // comment.
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _item = new DiaperRecord(_tmpId,_tmpTrackingPointId,_tmpProfileId,_tmpTimestamp,_tmpDiaperType,_tmpComment);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if a lookup or converter throws. The
          // statement is not released here because later runs need it.
          _cursor.close();
        }
      }

      // The query stays bound while the LiveData may re-run it; release it once collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs synchronously on the calling thread and returns the profile's records with timestamps in
   * the inclusive range, newest first. For example, start 100 and end 200 return rows stamped 100,
   * 150 and 200 but not 201. A start greater than the end returns an empty list.
   */
  @Override
  public List<DiaperRecord> getRecordsBetween(final long profileId, final long startTimestamp,
      final long endTimestamp) {
    final String _sql = "SELECT * FROM diaper_records WHERE profile_id = ? AND timestamp BETWEEN ? AND ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    // Indices follow the order of the placeholders: profile, then lower bound, then upper bound.
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTimestamp);
    // Checks that the caller is not inside a coroutine transaction, where a blocking query on this
    // thread is not allowed.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDiaper = CursorUtil.getColumnIndexOrThrow(_cursor, "diaper");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final List<DiaperRecord> _result = new ArrayList<DiaperRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiaperRecord _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final TrackingPointType _tmpTrackingPointId;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
        _tmpTrackingPointId = trackableIdConverter.toTrackingPointId(_tmp);
        final long _tmpProfileId;
        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final DiaperType _tmpDiaperType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDiaper);
        _tmpDiaperType = diaperConverter.toDiaperType(_tmp_1);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = "";
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        _item = new DiaperRecord(_tmpId,_tmpTrackingPointId,_tmpProfileId,_tmpTimestamp,_tmpDiaperType,_tmpComment);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally because this statement runs only once, unlike the ones behind the
      // LiveData queries.
      _statement.release();
    }
  }

  /**
   * Runs the same query and row mapping as observeRecordsForProfile, but delivers a single
   * snapshot through the Continuation instead of tracking changes.
   */
  @Nullable
  @Override
  public Object getRecordsForProfileOnce(final long profileId,
      final Continuation<? super List<DiaperRecord>> $completion) {
    final String _sql = "SELECT * FROM diaper_records WHERE profile_id = ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can also cancel
    // the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs this read without a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<DiaperRecord>>() {
      @Override
      @Nullable
      public List<DiaperRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfDiaper = CursorUtil.getColumnIndexOrThrow(_cursor, "diaper");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final List<DiaperRecord> _result = new ArrayList<DiaperRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DiaperRecord _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPointType _tmpTrackingPointId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPointId = trackableIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final DiaperType _tmpDiaperType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDiaper);
            _tmpDiaperType = diaperConverter.toDiaperType(_tmp_1);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _item = new DiaperRecord(_tmpId,_tmpTrackingPointId,_tmpProfileId,_tmpTimestamp,_tmpDiaperType,_tmpComment);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run. The coroutine result holds the mapped list, not the
          // cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Emits the newest record of one profile with one diaper code, or null when none exists, and
   * re-emits when diaper_records changes. diaperType is bound as the raw stored int, so callers
   * must pass the code the converter writes.
   */
  @NonNull
  @Override
  public LiveData<DiaperRecord> observeRecordsForProfileLimit(final long profileId, final int diaperType)
      {
    // ORDER BY timestamp DESC with LIMIT 1 picks the latest row. If two rows share the top
    // timestamp, SQLite decides which one comes back.
    final String _sql = "SELECT * FROM diaper_records WHERE profile_id = ? AND diaper = ? ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, diaperType);
    return database.getInvalidationTracker().createLiveData(new String[]{"diaper_records"}, false, new Callable<DiaperRecord>() {
      @Override
      @Nullable
      public DiaperRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfDiaper = CursorUtil.getColumnIndexOrThrow(_cursor, "diaper");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final DiaperRecord _result;
          // moveToFirst returns false on an empty cursor, and that is the only path to a null
          // result.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPointType _tmpTrackingPointId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPointId = trackableIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final DiaperType _tmpDiaperType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDiaper);
            _tmpDiaperType = diaperConverter.toDiaperType(_tmp_1);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _result = new DiaperRecord(_tmpId,_tmpTrackingPointId,_tmpProfileId,_tmpTimestamp,_tmpDiaperType,_tmpComment);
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
   * Looks up one row by primary key and delivers it through the Continuation, or null when no row
   * has that id.
   */
  @Nullable
  @Override
  public Object getRecordById(final long id, final Continuation<? super DiaperRecord> $completion) {
    final String _sql = "SELECT * FROM diaper_records WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs this read outside a transaction, and the signal lets a cancelled
    // coroutine stop the query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DiaperRecord>() {
      @Override
      @Nullable
      public DiaperRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfDiaper = CursorUtil.getColumnIndexOrThrow(_cursor, "diaper");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final DiaperRecord _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPointType _tmpTrackingPointId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPointId = trackableIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final DiaperType _tmpDiaperType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDiaper);
            _tmpDiaperType = diaperConverter.toDiaperType(_tmp_1);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _result = new DiaperRecord(_tmpId,_tmpTrackingPointId,_tmpProfileId,_tmpTimestamp,_tmpDiaperType,_tmpComment);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the one run, in the same finally that closes the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Writes every column of the record over the row with the same id, inside a transaction. If no
   * row has that id, nothing changes and no error is raised.
   */
  @Override
  public Object updateRecord(final DiaperRecord record, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle returns the number of affected rows, which is ignored here.
          updateAdapter.handle(record);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes the row whose _id equals the record's id, inside a transaction that commits only if
   * the delete does not throw.
   */
  @Override
  public Object deleteRecord(final DiaperRecord record, final Continuation<? super Unit> $completion)
      {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The delete adapter's binder reads only the record's id.
          deleteAdapter.handle(record);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Emits the newest record of one profile whose diaper code is either type1 or type2, or null if
   * there is none, and re-emits on changes to diaper_records.
   */
  @NonNull
  @Override
  public LiveData<DiaperRecord> observeRecordsForProfilePage(final long profileId, final int type1,
      final int type2) {
    // AND binds tighter than OR, so this reads as (profile and type1) OR (profile and type2). That
    // is why the profile is bound twice, at indices 1 and 3. With type1 equal to type2 it returns
    // the same row as observeRecordsForProfileLimit.
    final String _sql = "SELECT * FROM diaper_records WHERE profile_id = ? AND diaper = ? OR profile_id = ? AND diaper = ? ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type1);
    _argIndex = 3;
    _statement.bindLong(_argIndex, profileId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, type2);
    return database.getInvalidationTracker().createLiveData(new String[]{"diaper_records"}, false, new Callable<DiaperRecord>() {
      @Override
      @Nullable
      public DiaperRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfDiaper = CursorUtil.getColumnIndexOrThrow(_cursor, "diaper");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final DiaperRecord _result;
          // If neither diaper code has a row for this profile, the cursor is empty and the
          // LiveData receives null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPointType _tmpTrackingPointId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPointId = trackableIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final DiaperType _tmpDiaperType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDiaper);
            _tmpDiaperType = diaperConverter.toDiaperType(_tmp_1);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _result = new DiaperRecord(_tmpId,_tmpTrackingPointId,_tmpProfileId,_tmpTimestamp,_tmpDiaperType,_tmpComment);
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
   * Delivers the newest record of the profile regardless of diaper type, or null when the profile
   * has none.
   */
  @Nullable
  @Override
  public Object getLatestRecordForProfile(final long profileId,
      final Continuation<? super DiaperRecord> $completion) {
    // LIMIT 1 after the descending sort means at most one row reaches the cursor, so moveToFirst
    // below is the only step needed.
    final String _sql = "SELECT * FROM diaper_records WHERE profile_id = ? ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DiaperRecord>() {
      @Override
      @Nullable
      public DiaperRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfDiaper = CursorUtil.getColumnIndexOrThrow(_cursor, "diaper");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final DiaperRecord _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPointType _tmpTrackingPointId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPointId = trackableIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final DiaperType _tmpDiaperType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDiaper);
            _tmpDiaperType = diaperConverter.toDiaperType(_tmp_1);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _result = new DiaperRecord(_tmpId,_tmpTrackingPointId,_tmpProfileId,_tmpTimestamp,_tmpDiaperType,_tmpComment);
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
