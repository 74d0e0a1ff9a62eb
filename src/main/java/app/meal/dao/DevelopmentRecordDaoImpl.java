/*
 * Reads and writes AchievementRecord rows of the development_records table through a RoomDatabase.
 * The constructor builds two statement adapters, one for insert-or-replace and one for update by
 * _id. Both share one TypeConverterDevelopmentAchievement that turns the achievement type into an
 * int column, and the query uses it to turn that int back. The two writes are Kotlin suspend calls
 * through CoroutinesRoom.execute, each wrapping its adapter call in its own transaction. The read
 * returns a LiveData that reruns its query after writes to development_records.
 */
package app.meal.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.oblanex.tracker.database.converters.TypeConverterDevelopmentAchievement;
import app.tracker.model.AchievementRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DevelopmentRecordDaoImpl implements SleepRecordListDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<AchievementRecord> insertionAdapter;

    /**
     * Maps AchievementRecord.AchievementType to the int stored in achievement_id when binding, and
     * back when reading rows; one instance serves both adapters and the query.
     */
    private final TypeConverterDevelopmentAchievement achievementConverter = new TypeConverterDevelopmentAchievement();

    private final EntityDeletionOrUpdateAdapter<AchievementRecord> updateAdapter;

    public DevelopmentRecordDaoImpl(final RoomDatabase _db) {
        this.database = _db;
        this.insertionAdapter = new EntityInsertionAdapter<AchievementRecord>(_db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL, so a new record with id 0 and profile 5
                // is written as (NULL, 5, ...) and SQLite picks the row id when _id is the integer
                // primary key; OR REPLACE deletes a row that clashes on a key first, so a known
                // nonzero id overwrites that row.
                return "INSERT OR REPLACE INTO `development_records` (`_id`,`profile_id`,`achievement_id`,`is_achieved`,`timestamp`,`age_of_achievement`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final AchievementRecord value) {
                // Placeholders are 1-based and must follow the column order of the query above;
                // swapping two binds would store values in the wrong columns without any error.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getProfileId());
                stmt.bindLong(3, achievementConverter.fromAchievementId(value.getAchievementId()));
                // Booleans are stored as 1 or 0; the read path treats any nonzero value as
                // achieved.
                final int _tmp = value.isAchieved() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                stmt.bindLong(5, value.getTimestamp());
                stmt.bindLong(6, value.getAgeOfAchievement());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AchievementRecord>(_db) {
            @Override
            protected String createQuery() {
                // A record whose _id matches no row changes nothing; OR REPLACE lets the update
                // remove another row that would clash on a unique key.
                return "UPDATE OR REPLACE `development_records` SET `_id` = ?,`profile_id` = ?,`achievement_id` = ?,`is_achieved` = ?,`timestamp` = ?,`age_of_achievement` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final AchievementRecord value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getProfileId());
                stmt.bindLong(3, achievementConverter.fromAchievementId(value.getAchievementId()));
                final int _tmp = value.isAchieved() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                stmt.bindLong(5, value.getTimestamp());
                stmt.bindLong(6, value.getAgeOfAchievement());
                // Index 7 feeds the WHERE clause, so the row is found by the record's own id while
                // indexes 1 to 6 rewrite every column.
                stmt.bindLong(7, value.getId());
            }
        };
    }

    @Override
    public Object insertRecords(final List<AchievementRecord> records, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(records);
                    // Reached only after every record is written; if insert throws, this is
                    // skipped and endTransaction rolls back the whole list, so a batch is stored
                    // fully or not at all.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object replaceBatch(final AchievementRecord record,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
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

    @Override
    public LiveData<List<AchievementRecord>> getRecordsCountLiveData(final long profileId) {
        final String _sql = "SELECT * FROM development_records WHERE profile_id = ? ORDER BY _id";
        // The bound statement is kept and reused for every rerun of the query, so it is not
        // released after a run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        return database.getInvalidationTracker().createLiveData(new String[]{"development_records"},
                false, new Callable<List<AchievementRecord>>() {
                    @Override
                    public List<AchievementRecord> call() {
                        // Each run opens a fresh cursor on the same statement and closes it in
                        // finally, even if mapping a row throws.
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // Column positions are looked up by name once per run; a missing
                            // column throws IllegalArgumentException.
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "_id");
                            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "profile_id");
                            final int _cursorIndexOfAchievementId = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "achievement_id");
                            final int _cursorIndexOfIsAchieved = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "is_achieved");
                            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "timestamp");
                            final int _cursorIndexOfAgeOfAchievement =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "age_of_achievement");
                            final List<AchievementRecord> _result =
                                    new ArrayList<AchievementRecord>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final AchievementRecord _item;
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final long _tmpProfileId;
                                _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                                final AchievementRecord.AchievementType _tmpAchievementId;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfAchievementId);
                                _tmpAchievementId = achievementConverter.toAchievementId(_tmp);
                                final boolean _tmpIsAchieved;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAchieved);
                                _tmpIsAchieved = _tmp_1 != 0;
                                final long _tmpTimestamp;
                                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                                final long _tmpAgeOfAchievement;
                                _tmpAgeOfAchievement = _cursor.getLong(_cursorIndexOfAgeOfAchievement);
                                _item = new AchievementRecord(_tmpId, _tmpProfileId, _tmpAchievementId, _tmpIsAchieved, _tmpTimestamp, _tmpAgeOfAchievement);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    @Override
                    protected void finalize() {
                        // Released only when this callable is garbage collected, since the
                        // LiveData may rerun the statement any number of times.
                        _statement.release();
                    }
                });
    }

    /**
     * No extra type converters have to be given to the database for this class; its converter is
     * built in the field above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
