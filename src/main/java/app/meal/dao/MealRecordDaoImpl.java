/*
 * Stores and loads MealRecord objects as rows of the meal_records table through Room. The
 * constructor builds three statement adapters once: an insert-or-replace, a delete by key and a
 * full-row update. Every write runs inside its own transaction through CoroutinesRoom.execute and
 * reports completion through the Continuation. Each read binds a profile id, record id or time
 * range into a pooled RoomSQLiteQuery, finds the columns by name and builds one MealRecord per
 * row. All of them convert the tracking-point type to and from an int through one shared
 * converter. getBetweenTimestamps blocks the caller, while the two observe methods return LiveData
 * that runs the query again whenever meal_records changes.
 */
package app.meal.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import app.tracker.model.MealRecord;
import app.tracker.model.TrackingPoint;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MealRecordDaoImpl implements WeightRecordDao {
  /**
   * The database that every adapter and query runs against. Writes open and close transactions on
   * it, and reads go through DBUtil.query on it.
   */
  private final RoomDatabase database;

  /**
   * Created once in the constructor and reused for every insert call. Its statement text comes
   * from createQuery and its parameters from bind.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * One converter is shared by the binds (fromTrackingPointId) and the row readers
   * (toTrackingPointId). The tracking_point_id column therefore holds whatever int this converter
   * produces, and reads depend on the same mapping to turn it back into a type.
   */
  private final TypeConverterTrackableIdToInt trackingPointIdConverter = new TypeConverterTrackableIdToInt();

  /**
   * Deletes by primary key only. It is used by delete().
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Rewrites every column of the row whose _id matches. It is used by update().
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Only stores the database and builds the three adapters here; no SQL runs until a method is
   * called.
   */
  public MealRecordDaoImpl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<MealRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Under INSERT OR REPLACE, a record whose id matches an existing row replaces that row
        // instead of failing. nullif(?, 0) sends NULL in place of an id of 0, so a new record
        // built with id 0 is inserted without a caller-chosen key. For example, id 0 is bound as
        // NULL, while id 42 overwrites row 42 if it exists.
        return "INSERT OR REPLACE INTO `meal_records` (`_id`,`tracking_point_id`,`profile_id`,`timestamp`,`fruit_value`,`grains_value`,`vegetables_value`,`dairy_value`,`meat_protein_value`,`other_value`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MealRecord value) {
        // Parameter positions 1 to 11 follow the column order in createQuery. Reordering either
        // one without the other would put values in the wrong columns.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, trackingPointIdConverter.fromTrackingPointId(value.getTrackingPointId()));
        statement.bindLong(3, value.getProfileId());
        statement.bindLong(4, value.getTimestampMillis());
        statement.bindDouble(5, value.getFruitValue());
        statement.bindDouble(6, value.getGrainsValue());
        statement.bindDouble(7, value.getVegetablesValue());
        statement.bindDouble(8, value.getDairyValue());
        statement.bindDouble(9, value.getMeatProteinValue());
        statement.bindDouble(10, value.getOtherValue());
        // A null comment is stored as SQL NULL. Every reader in this class turns NULL back into
        // empty text, so a record saved with a null comment reads back with "".
        if (value.getComment() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getComment());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<MealRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the key decides which row is removed; every other field of the passed record is
        // ignored.
        return "DELETE FROM `meal_records` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MealRecord value) {
        // Binds the record's id as the single parameter. A record whose id matches no row deletes
        // nothing.
        statement.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<MealRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The statement sets all eleven columns, _id included. Under the OR REPLACE conflict
        // clause, a constraint clash removes the other row instead of aborting the update.
        return "UPDATE OR REPLACE `meal_records` SET `_id` = ?,`tracking_point_id` = ?,`profile_id` = ?,`timestamp` = ?,`fruit_value` = ?,`grains_value` = ?,`vegetables_value` = ?,`dairy_value` = ?,`meat_protein_value` = ?,`other_value` = ?,`comment` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MealRecord value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, trackingPointIdConverter.fromTrackingPointId(value.getTrackingPointId()));
        statement.bindLong(3, value.getProfileId());
        statement.bindLong(4, value.getTimestampMillis());
        statement.bindDouble(5, value.getFruitValue());
        statement.bindDouble(6, value.getGrainsValue());
        statement.bindDouble(7, value.getVegetablesValue());
        statement.bindDouble(8, value.getDairyValue());
        statement.bindDouble(9, value.getMeatProteinValue());
        statement.bindDouble(10, value.getOtherValue());
        if (value.getComment() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getComment());
        }
        // Parameter 12 is the WHERE key. Parameters 1 and 12 both come from getId, so this update
        // never changes a row's key. A record with no matching row updates nothing and raises no
        // error.
        statement.bindLong(12, value.getId());
      }
    };
  }

  /**
   * Runs the insert through CoroutinesRoom.execute, with true marking the work as a transaction,
   * and resumes the caller with Unit once it finishes.
   */
  @Override
  public Object insert(final MealRecord record,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // endTransaction commits only if setTransactionSuccessful ran first. If insert throws,
        // that call is skipped and the finally block rolls the transaction back, so a failed
        // insert leaves the table unchanged.
        database.beginTransaction();
        try {
          insertionAdapter.insert(record);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Applies updateAdapter to the record inside one transaction. The count of changed rows that
   * handle returns is not passed to the caller.
   */
  @Override
  public Object update(final MealRecord record,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The same begin, mark successful, end order as insert is used here, so a throw from
        // handle rolls the update back.
        database.beginTransaction();
        try {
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
   * Returns every record of one profile, newest timestamp first, as a suspending read. A profile
   * with no rows yields an empty list, not null.
   */
  @Override
  public Object getAllForProfile(final long profileId,
      Continuation<? super List<MealRecord>> $completion) {
    final String _sql = "SELECT * FROM meal_records WHERE profile_id = ? ORDER BY timestamp DESC";
    // The query object is taken from Room's pool with room for one argument and is released in the
    // finally block below once the read is over.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    // The signal is handed to CoroutinesRoom, so cancelling the calling coroutine can abort the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<MealRecord>>() {
      @Override
      @NonNull
      public List<MealRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if the result lacks a column, so a schema without one of these names fails here
          // and not with a wrong value later.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfFruitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fruit_value");
          final int _cursorIndexOfGrainsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "grains_value");
          final int _cursorIndexOfVegetablesValue = CursorUtil.getColumnIndexOrThrow(_cursor, "vegetables_value");
          final int _cursorIndexOfDairyValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dairy_value");
          final int _cursorIndexOfMeatProteinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "meat_protein_value");
          final int _cursorIndexOfOtherValue = CursorUtil.getColumnIndexOrThrow(_cursor, "other_value");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          // The list is sized to the row count up front.
          final List<MealRecord> _result = new ArrayList<MealRecord>(_cursor.getCount());
          // moveToNext starts before the first row, so an empty result skips the loop and returns
          // the empty list.
          while(_cursor.moveToNext()) {
            final MealRecord _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPoint;
            final int _tmp;
            // The tracking point is stored as an int and becomes a TrackingPoint.TrackingPointType
            // again through the converter shared with the write path.
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPoint = trackingPointIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestampMillis;
            _tmpTimestampMillis = _cursor.getLong(_cursorIndexOfTimestampMillis);
            final float _tmpFruitValue;
            // The food-group values are read back with getFloat, even though the adapters bind
            // them with bindDouble.
            _tmpFruitValue = _cursor.getFloat(_cursorIndexOfFruitValue);
            final float _tmpGrainsValue;
            _tmpGrainsValue = _cursor.getFloat(_cursorIndexOfGrainsValue);
            final float _tmpVegetablesValue;
            _tmpVegetablesValue = _cursor.getFloat(_cursorIndexOfVegetablesValue);
            final float _tmpDairyValue;
            _tmpDairyValue = _cursor.getFloat(_cursorIndexOfDairyValue);
            final float _tmpMeatProteinValue;
            _tmpMeatProteinValue = _cursor.getFloat(_cursorIndexOfMeatProteinValue);
            final float _tmpOtherValue;
            _tmpOtherValue = _cursor.getFloat(_cursorIndexOfOtherValue);
            final String _tmpComment;
            // A NULL comment is read as empty text, since the record's comment is not nullable.
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            // The arguments must follow MealRecord's constructor order. Swapping two float values
            // here would compile but mix up food groups.
            _item = new MealRecord(_tmpId,_tmpTrackingPoint,_tmpProfileId,_tmpTimestampMillis,_tmpFruitValue,_tmpGrainsValue,_tmpVegetablesValue,_tmpDairyValue,_tmpMeatProteinValue,_tmpOtherValue,_tmpComment);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released in finally, so both happen even
          // if building a record throws partway through.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * A blocking read of one profile's records with timestamps from start to end, newest first.
   * BETWEEN includes both ends: with start 1000 and end 2000, rows at 1000 and 2000 are returned.
   * If start is greater than end, no row matches and the list is empty.
   */
  @Override
  @NonNull
  public List<MealRecord> getBetweenTimestamps(final long profileId, final long startTimestamp,
      final long endTimestamp) {
    final String _sql = "SELECT * FROM meal_records WHERE profile_id = ? AND timestamp BETWEEN ? AND ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The argument indexes follow the three placeholders in _sql: profile, then start, then end.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTimestamp);
    // Room's check that this blocking read is not issued while the calling thread holds a
    // suspending transaction.
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfFruitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fruit_value");
      final int _cursorIndexOfGrainsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "grains_value");
      final int _cursorIndexOfVegetablesValue = CursorUtil.getColumnIndexOrThrow(_cursor, "vegetables_value");
      final int _cursorIndexOfDairyValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dairy_value");
      final int _cursorIndexOfMeatProteinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "meat_protein_value");
      final int _cursorIndexOfOtherValue = CursorUtil.getColumnIndexOrThrow(_cursor, "other_value");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final List<MealRecord> _result = new ArrayList<MealRecord>(_cursor.getCount());
      // The rows are mapped the same way as in getAllForProfile, one MealRecord per row in query
      // order.
      while(_cursor.moveToNext()) {
        final MealRecord _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final TrackingPoint.TrackingPointType _tmpTrackingPoint;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
        _tmpTrackingPoint = this.trackingPointIdConverter.toTrackingPointId(_tmp);
        final long _tmpProfileId;
        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        final long _tmpTimestampMillis;
        _tmpTimestampMillis = _cursor.getLong(_cursorIndexOfTimestampMillis);
        final float _tmpFruitValue;
        _tmpFruitValue = _cursor.getFloat(_cursorIndexOfFruitValue);
        final float _tmpGrainsValue;
        _tmpGrainsValue = _cursor.getFloat(_cursorIndexOfGrainsValue);
        final float _tmpVegetablesValue;
        _tmpVegetablesValue = _cursor.getFloat(_cursorIndexOfVegetablesValue);
        final float _tmpDairyValue;
        _tmpDairyValue = _cursor.getFloat(_cursorIndexOfDairyValue);
        final float _tmpMeatProteinValue;
        _tmpMeatProteinValue = _cursor.getFloat(_cursorIndexOfMeatProteinValue);
        final float _tmpOtherValue;
        _tmpOtherValue = _cursor.getFloat(_cursorIndexOfOtherValue);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = "";
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        _item = new MealRecord(_tmpId,_tmpTrackingPoint,_tmpProfileId,_tmpTimestampMillis,_tmpFruitValue,_tmpGrainsValue,_tmpVegetablesValue,_tmpDairyValue,_tmpMeatProteinValue,_tmpOtherValue,_tmpComment);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The statement is released right after the single read, because this method does not run
      // the query again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Resumes with the record whose _id equals id, or with null when no row has that id.
   */
  @Override
  @Nullable
  public Object getById(final long id, Continuation<? super MealRecord> $completion) {
    final String _sql = "SELECT * FROM meal_records WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<MealRecord>() {
      @Override
      @Nullable
      public MealRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfFruitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fruit_value");
          final int _cursorIndexOfGrainsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "grains_value");
          final int _cursorIndexOfVegetablesValue = CursorUtil.getColumnIndexOrThrow(_cursor, "vegetables_value");
          final int _cursorIndexOfDairyValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dairy_value");
          final int _cursorIndexOfMeatProteinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "meat_protein_value");
          final int _cursorIndexOfOtherValue = CursorUtil.getColumnIndexOrThrow(_cursor, "other_value");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final MealRecord _result;
          // moveToFirst returns false on an empty result, which leads to the null branch.
          // Otherwise only the first row is read.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPoint;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPoint = trackingPointIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestampMillis;
            _tmpTimestampMillis = _cursor.getLong(_cursorIndexOfTimestampMillis);
            final float _tmpFruitValue;
            _tmpFruitValue = _cursor.getFloat(_cursorIndexOfFruitValue);
            final float _tmpGrainsValue;
            _tmpGrainsValue = _cursor.getFloat(_cursorIndexOfGrainsValue);
            final float _tmpVegetablesValue;
            _tmpVegetablesValue = _cursor.getFloat(_cursorIndexOfVegetablesValue);
            final float _tmpDairyValue;
            _tmpDairyValue = _cursor.getFloat(_cursorIndexOfDairyValue);
            final float _tmpMeatProteinValue;
            _tmpMeatProteinValue = _cursor.getFloat(_cursorIndexOfMeatProteinValue);
            final float _tmpOtherValue;
            _tmpOtherValue = _cursor.getFloat(_cursorIndexOfOtherValue);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _result = new MealRecord(_tmpId,_tmpTrackingPoint,_tmpProfileId,_tmpTimestampMillis,_tmpFruitValue,_tmpGrainsValue,_tmpVegetablesValue,_tmpDairyValue,_tmpMeatProteinValue,_tmpOtherValue,_tmpComment);
          } else {
            // A missing id is reported as a null result, not as an exception.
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
   * The returned LiveData runs the query again whenever Room marks meal_records as changed. The
   * bound statement must therefore outlive any single run: it is released in finalize, not after
   * each call.
   */
  @Override
  @NonNull
  public LiveData<List<MealRecord>> observeAllForProfile(final long profileId) {
    final String _sql = "SELECT * FROM meal_records WHERE profile_id = ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    // Only writes to meal_records set off a new run. The false flag means each run is not wrapped
    // in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"meal_records"}, false, new Callable<List<MealRecord>>() {
      @Override
      @NonNull
      public List<MealRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfFruitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fruit_value");
          final int _cursorIndexOfGrainsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "grains_value");
          final int _cursorIndexOfVegetablesValue = CursorUtil.getColumnIndexOrThrow(_cursor, "vegetables_value");
          final int _cursorIndexOfDairyValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dairy_value");
          final int _cursorIndexOfMeatProteinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "meat_protein_value");
          final int _cursorIndexOfOtherValue = CursorUtil.getColumnIndexOrThrow(_cursor, "other_value");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final List<MealRecord> _result = new ArrayList<MealRecord>(_cursor.getCount());
          // Each run builds a new list, so an observer receives a fresh snapshot on every change,
          // newest first.
          while(_cursor.moveToNext()) {
            final MealRecord _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPoint;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPoint = trackingPointIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestampMillis;
            _tmpTimestampMillis = _cursor.getLong(_cursorIndexOfTimestampMillis);
            final float _tmpFruitValue;
            _tmpFruitValue = _cursor.getFloat(_cursorIndexOfFruitValue);
            final float _tmpGrainsValue;
            _tmpGrainsValue = _cursor.getFloat(_cursorIndexOfGrainsValue);
            final float _tmpVegetablesValue;
            _tmpVegetablesValue = _cursor.getFloat(_cursorIndexOfVegetablesValue);
            final float _tmpDairyValue;
            _tmpDairyValue = _cursor.getFloat(_cursorIndexOfDairyValue);
            final float _tmpMeatProteinValue;
            _tmpMeatProteinValue = _cursor.getFloat(_cursorIndexOfMeatProteinValue);
            final float _tmpOtherValue;
            _tmpOtherValue = _cursor.getFloat(_cursorIndexOfOtherValue);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _item = new MealRecord(_tmpId,_tmpTrackingPoint,_tmpProfileId,_tmpTimestampMillis,_tmpFruitValue,_tmpGrainsValue,_tmpVegetablesValue,_tmpDairyValue,_tmpMeatProteinValue,_tmpOtherValue,_tmpComment);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays bound so the next
          // invalidation can run the same query again.
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room only when this callable is garbage-collected, which
      // ties its lifetime to the LiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Resumes with the profile's record that has the highest timestamp, or null if the profile has
   * none. ORDER BY timestamp DESC with LIMIT 1 picks that row. When two rows share the top
   * timestamp, the query does not say which one is returned.
   */
  @Override
  @Nullable
  public Object getLatestForProfile(final long profileId,
      Continuation<? super MealRecord> $completion) {
    final String _sql = "SELECT * FROM meal_records WHERE profile_id = ? ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<MealRecord>() {
      @Override
      @Nullable
      public MealRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfFruitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fruit_value");
          final int _cursorIndexOfGrainsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "grains_value");
          final int _cursorIndexOfVegetablesValue = CursorUtil.getColumnIndexOrThrow(_cursor, "vegetables_value");
          final int _cursorIndexOfDairyValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dairy_value");
          final int _cursorIndexOfMeatProteinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "meat_protein_value");
          final int _cursorIndexOfOtherValue = CursorUtil.getColumnIndexOrThrow(_cursor, "other_value");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final MealRecord _result;
          // LIMIT 1 yields at most one row, so moveToFirst alone decides between a record and
          // null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPoint;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPoint = trackingPointIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestampMillis;
            _tmpTimestampMillis = _cursor.getLong(_cursorIndexOfTimestampMillis);
            final float _tmpFruitValue;
            _tmpFruitValue = _cursor.getFloat(_cursorIndexOfFruitValue);
            final float _tmpGrainsValue;
            _tmpGrainsValue = _cursor.getFloat(_cursorIndexOfGrainsValue);
            final float _tmpVegetablesValue;
            _tmpVegetablesValue = _cursor.getFloat(_cursorIndexOfVegetablesValue);
            final float _tmpDairyValue;
            _tmpDairyValue = _cursor.getFloat(_cursorIndexOfDairyValue);
            final float _tmpMeatProteinValue;
            _tmpMeatProteinValue = _cursor.getFloat(_cursorIndexOfMeatProteinValue);
            final float _tmpOtherValue;
            _tmpOtherValue = _cursor.getFloat(_cursorIndexOfOtherValue);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _result = new MealRecord(_tmpId,_tmpTrackingPoint,_tmpProfileId,_tmpTimestampMillis,_tmpFruitValue,_tmpGrainsValue,_tmpVegetablesValue,_tmpDairyValue,_tmpMeatProteinValue,_tmpOtherValue,_tmpComment);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after this one read, as in the other suspending reads.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Emits the profile's newest record each time meal_records changes, and emits null while the
   * profile has no records.
   */
  @Override
  @NonNull
  public LiveData<MealRecord> observeLatestForProfile(final long profileId) {
    final String _sql = "SELECT * FROM meal_records WHERE profile_id = ? ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    return database.getInvalidationTracker().createLiveData(new String[] {"meal_records"}, false, new Callable<MealRecord>() {
      @Override
      @Nullable
      public MealRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_point_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfFruitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fruit_value");
          final int _cursorIndexOfGrainsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "grains_value");
          final int _cursorIndexOfVegetablesValue = CursorUtil.getColumnIndexOrThrow(_cursor, "vegetables_value");
          final int _cursorIndexOfDairyValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dairy_value");
          final int _cursorIndexOfMeatProteinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "meat_protein_value");
          final int _cursorIndexOfOtherValue = CursorUtil.getColumnIndexOrThrow(_cursor, "other_value");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final MealRecord _result;
          // An empty result, for example right after the profile's last record is deleted, takes
          // the null branch, so observers must accept null values.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPoint;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPoint = trackingPointIdConverter.toTrackingPointId(_tmp);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final long _tmpTimestampMillis;
            _tmpTimestampMillis = _cursor.getLong(_cursorIndexOfTimestampMillis);
            final float _tmpFruitValue;
            _tmpFruitValue = _cursor.getFloat(_cursorIndexOfFruitValue);
            final float _tmpGrainsValue;
            _tmpGrainsValue = _cursor.getFloat(_cursorIndexOfGrainsValue);
            final float _tmpVegetablesValue;
            _tmpVegetablesValue = _cursor.getFloat(_cursorIndexOfVegetablesValue);
            final float _tmpDairyValue;
            _tmpDairyValue = _cursor.getFloat(_cursorIndexOfDairyValue);
            final float _tmpMeatProteinValue;
            _tmpMeatProteinValue = _cursor.getFloat(_cursorIndexOfMeatProteinValue);
            final float _tmpOtherValue;
            _tmpOtherValue = _cursor.getFloat(_cursorIndexOfOtherValue);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _result = new MealRecord(_tmpId,_tmpTrackingPoint,_tmpProfileId,_tmpTimestampMillis,_tmpFruitValue,_tmpGrainsValue,_tmpVegetablesValue,_tmpDairyValue,_tmpMeatProteinValue,_tmpOtherValue,_tmpComment);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // As in observeAllForProfile, only the cursor is closed after each run, and the
          // statement is kept for the next one.
          _cursor.close();
        }
      }

      // Releases the long-lived statement once the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Removes the row whose _id matches the record, inside a transaction, and resumes the caller
   * with Unit.
   */
  @Override
  public Object delete(final MealRecord record, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle deletes by key alone. A record whose id is absent changes no rows and raises no
          // error.
          deleteAdapter.handle(record);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  public static List emptyMealList() {
    return Collections.emptyList();
  }
}
