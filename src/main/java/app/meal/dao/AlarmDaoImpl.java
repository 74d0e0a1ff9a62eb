/*
 * Maps AlarmRecord objects to and from rows of the alarms table through Room, behind the
 * ProfileDao methods. Writes go through three adapters built once in the constructor, each binding
 * a record's fields to a fixed SQL statement, while reads turn each cursor row back into an
 * AlarmRecord by looking up the same column names. The two converter fields and the enum helpers
 * serve both directions, so a change to how a field is stored must be made in the write binders
 * and in every read loop alike. Suspending methods run their work through CoroutinesRoom;
 * observeProfiles instead returns LiveData that re-queries whenever the alarms table changes.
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

import app.oblanex.tracker.database.converters.TypeConverterAlarmDays;
import app.oblanex.tracker.database.converters.TypeConverterTrackableIdToInt;
import app.tracker.model.AlarmRecord;
import app.tracker.model.TrackingPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds no mutable state beyond the database handle; every adapter and converter is created once,
 * at construction, and reused for each call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmDaoImpl implements ProfileDao {
  private final RoomDatabase database;

  // Inserts with INSERT OR REPLACE, so a uniqueness conflict such as an existing _id replaces the
  // old row instead of raising an error.
  private final EntityInsertionAdapter __insertionAdapterOfAlarmRecord;

  // Deletes by _id alone; no other field of the passed record is read.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAlarmRecord;

  // Rewrites every column of the row whose _id matches the record's id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAlarmRecord;

  // Stores the tracking point as an int column; the insert and update binders and each read loop
  // all use it, so both directions must stay in step.
  private final TypeConverterTrackableIdToInt trackingPointConverter = new TypeConverterTrackableIdToInt();

  // Turns the days map into a string column and back; a null string is written as SQL NULL and
  // read back through the same converter.
  private final TypeConverterAlarmDays alarmDaysConverter = new TypeConverterAlarmDays();

  public AlarmDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfAlarmRecord = new EntityInsertionAdapter<AlarmRecord>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a record whose id is still 0 is
        // inserted without an explicit key value.
        return "INSERT OR REPLACE INTO `alarms` (`_id`,`alarm_tracking_point_id`,`alarm_type`,`repeat_time`,`is_enabled`,`startTime`,`timestamp`,`days`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AlarmRecord value) {
        bindAlarmRecord(stmt, value);
      }

      // Parameters 1 to 9 follow the column order of the INSERT; reordering either side would
      // store values in the wrong columns.
      protected void bindAlarmRecord(SupportSQLiteStatement stmt, AlarmRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, trackingPointConverter.fromTrackingPointId(value.getTrackingPointId()));
        // A null alarm type fails here, since switching on a null enum throws
        // NullPointerException.
        stmt.bindString(3, __alarmTypeToString(value.getAlarmType()));
        stmt.bindLong(4, value.getTriggerTime());
        final int _tmp;
        // SQLite has no boolean type, so enabled is stored as 1 and disabled as 0.
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getElapsedTime());
        stmt.bindLong(7, value.getTimestamp());
        final String _tmp_1;
        _tmp_1 = alarmDaysConverter.listOfIdsToString(value.getDays());
        // A null days string is stored as SQL NULL rather than as text.
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        // A null comment is stored as SQL NULL, and reads turn NULL into an empty string, so null
        // and "" come back the same.
        if (value.getComment() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getComment());
        }
      }
    };
    this.__deletionAdapterOfAlarmRecord = new EntityDeletionOrUpdateAdapter<AlarmRecord>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `alarms` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AlarmRecord value) {
        bindAlarmRecord(stmt, value);
      }

      protected void bindAlarmRecord(SupportSQLiteStatement stmt, AlarmRecord value) {
        // Only the key is bound, matching the single placeholder in the DELETE.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAlarmRecord = new EntityDeletionOrUpdateAdapter<AlarmRecord>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a conflict caused by the new values, such as a unique column clashing
        // with another row, replaces that row rather than failing.
        return "UPDATE OR REPLACE `alarms` SET `_id` = ?,`alarm_tracking_point_id` = ?,`alarm_type` = ?,`repeat_time` = ?,`is_enabled` = ?,`startTime` = ?,`timestamp` = ?,`days` = ?,`comment` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AlarmRecord value) {
        bindAlarmRecord(stmt, value);
      }

      protected void bindAlarmRecord(SupportSQLiteStatement stmt, AlarmRecord value) {
        // Parameters 1 to 9 set the columns in the same order as the insert binder; parameter 10
        // is the WHERE key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, trackingPointConverter.fromTrackingPointId(value.getTrackingPointId()));
        stmt.bindString(3, __alarmTypeToString(value.getAlarmType()));
        stmt.bindLong(4, value.getTriggerTime());
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getElapsedTime());
        stmt.bindLong(7, value.getTimestamp());
        final String _tmp_1;
        _tmp_1 = alarmDaysConverter.listOfIdsToString(value.getDays());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getComment() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getComment());
        }
        // The id is bound twice, once as the new _id and once to find the row, so an update never
        // changes a row's key.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  // Stores the enum as its constant name, e.g. WEEK becomes "WEEK"; the default case is reached
  // only by a constant not listed here.
  private String __alarmTypeToString(AlarmRecord.AlarmType _value) {
    switch (_value) {
      case REPEAT:
      return "REPEAT";
      case WEEK:
      return "WEEK";
      case ONE_TIME:
      return "ONE_TIME";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of __alarmTypeToString; the stored text must match a constant name exactly, and any
  // other text throws IllegalArgumentException and aborts the whole read.
  private AlarmRecord.AlarmType __alarmTypeFromString(String _value) {
    switch (_value) {
      case "REPEAT": {
      return AlarmRecord.AlarmType.REPEAT;
      }
      case "WEEK": {
      return AlarmRecord.AlarmType.WEEK;
      }
      case "ONE_TIME": {
      return AlarmRecord.AlarmType.ONE_TIME;
      }
      default: {
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Returns no classes; both converters used here are created as fields of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<AlarmRecord>> observeProfiles() {
    // The LiveData re-runs this query whenever the invalidation tracker reports a change to
    // alarms; the false flag runs each query outside a transaction.
    final String _sql = "SELECT * FROM alarms ORDER BY _id";
    // Acquired once with no arguments and shared by every re-query of this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"alarms"}, false, new Callable<List<AlarmRecord>>() {
      @Override
      public List<AlarmRecord> call() throws Exception {
        // Runs on each refresh and rebuilds the list from scratch, so observers always get a full
        // snapshot ordered by _id.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name, so the order SELECT * returns them in does not matter,
          // but a missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_tracking_point_id");
          final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_type");
          final int _cursorIndexOfTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_time");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
          final int _cursorIndexOfElapsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          // getCount only presizes the list; the loop below fills it.
          final List<AlarmRecord> _result = new ArrayList<AlarmRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlarmRecord _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPointId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            // Converts the stored int back through the same converter used on write.
            _tmpTrackingPointId = trackingPointConverter.toTrackingPointId(_tmp);
            final AlarmRecord.AlarmType _tmpAlarmType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAlarmType);
            _tmpAlarmType = __alarmTypeFromString(_tmp_1);
            final long _tmpTriggerTime;
            _tmpTriggerTime = _cursor.getLong(_cursorIndexOfTriggerTime);
            final boolean _tmpEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
            // Any nonzero value reads as enabled, e.g. 1 or 2 gives true and only 0 gives false.
            _tmpEnabled = _tmp_2 != 0;
            final long _tmpElapsedTime;
            _tmpElapsedTime = _cursor.getLong(_cursorIndexOfElapsedTime);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final Map<Integer, Integer> _tmpDays;
            final String _tmp_3;
            // A NULL days column is passed to the converter as null rather than read as text.
            if (_cursor.isNull(_cursorIndexOfDays)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDays);
            }
            _tmpDays = alarmDaysConverter.stringToListOfIds(_tmp_3);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              // A NULL comment becomes an empty string, so a record read here never carries a null
              // comment.
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            // Constructor arguments follow the order id, tracking point, type, trigger time,
            // enabled, elapsed time, timestamp, days, comment; swapping the two long times would
            // still compile but mix them up.
            _item = new AlarmRecord(_tmpId,_tmpTrackingPointId,_tmpAlarmType,_tmpTriggerTime,_tmpEnabled,_tmpElapsedTime,_tmpTimestamp,_tmpDays,_tmpComment);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every path, including a converter throwing mid-loop.
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is only released once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insertProfile(final AlarmRecord alarm, Continuation<? super Long> continuation) {
    // true asks CoroutinesRoom to run inside a transaction; the explicit begin and end below also
    // wrap the single insert.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // insertAndReturnId hands back the row id SQLite reports for the inserted row.
          Long _result = __insertionAdapterOfAlarmRecord.insertAndReturnId(alarm);
          // Without this call endTransaction rolls the insert back; an exception skips it, so a
          // failed insert leaves no change.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateProfile(final AlarmRecord alarm, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle binds the record and runs the UPDATE; if no row has that _id nothing changes
          // and no error is raised.
          __updateAdapterOfAlarmRecord.handle(alarm);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteProfile(final AlarmRecord alarm, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Only the record's id matters here; a record with an unknown id deletes nothing.
          __deletionAdapterOfAlarmRecord.handle(alarm);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllProfiles(Continuation<? super List<AlarmRecord>> continuation) {
    // Runs the ordered SELECT once and returns every row as a list; this method only reads and
    // removes no rows.
    final String _sql = "SELECT * FROM alarms ORDER BY _id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets a cancelled coroutine abort the query; the false flag opens no transaction
    // for this read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<AlarmRecord>>() {
      @Override
      public List<AlarmRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_tracking_point_id");
          final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_type");
          final int _cursorIndexOfTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_time");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
          final int _cursorIndexOfElapsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final List<AlarmRecord> _result = new ArrayList<AlarmRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlarmRecord _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPointId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPointId = trackingPointConverter.toTrackingPointId(_tmp);
            final AlarmRecord.AlarmType _tmpAlarmType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAlarmType);
            _tmpAlarmType = __alarmTypeFromString(_tmp_1);
            final long _tmpTriggerTime;
            _tmpTriggerTime = _cursor.getLong(_cursorIndexOfTriggerTime);
            final boolean _tmpEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_2 != 0;
            final long _tmpElapsedTime;
            _tmpElapsedTime = _cursor.getLong(_cursorIndexOfElapsedTime);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final Map<Integer, Integer> _tmpDays;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDays)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDays);
            }
            _tmpDays = alarmDaysConverter.stringToListOfIds(_tmp_3);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _item = new AlarmRecord(_tmpId,_tmpTrackingPointId,_tmpAlarmType,_tmpTriggerTime,_tmpEnabled,_tmpElapsedTime,_tmpTimestamp,_tmpDays,_tmpComment);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here, unlike in observeProfiles, because this statement serves a single
          // query.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getProfileById(final int id, Continuation<? super AlarmRecord> continuation) {
    final String _sql = "SELECT * FROM alarms WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The one placeholder is parameter 1; the int id is widened to a long when bound.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<AlarmRecord>() {
      @Override
      public AlarmRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTrackingPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_tracking_point_id");
          final int _cursorIndexOfAlarmType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_type");
          final int _cursorIndexOfTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_time");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
          final int _cursorIndexOfElapsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final AlarmRecord _result;
          // Only the first row is mapped; an id with no row yields null instead of an exception.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final TrackingPoint.TrackingPointType _tmpTrackingPointId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrackingPointId);
            _tmpTrackingPointId = trackingPointConverter.toTrackingPointId(_tmp);
            final AlarmRecord.AlarmType _tmpAlarmType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAlarmType);
            _tmpAlarmType = __alarmTypeFromString(_tmp_1);
            final long _tmpTriggerTime;
            _tmpTriggerTime = _cursor.getLong(_cursorIndexOfTriggerTime);
            final boolean _tmpEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_2 != 0;
            final long _tmpElapsedTime;
            _tmpElapsedTime = _cursor.getLong(_cursorIndexOfElapsedTime);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final Map<Integer, Integer> _tmpDays;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDays)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDays);
            }
            _tmpDays = alarmDaysConverter.stringToListOfIds(_tmp_3);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = "";
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _result = new AlarmRecord(_tmpId,_tmpTrackingPointId,_tmpAlarmType,_tmpTriggerTime,_tmpEnabled,_tmpElapsedTime,_tmpTimestamp,_tmpDays,_tmpComment);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
