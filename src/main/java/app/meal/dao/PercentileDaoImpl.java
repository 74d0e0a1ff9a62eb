/*
 * Reads percentile rows from the percentiles table for one type, one gender and an inclusive age
 * range, and delivers them as a list through a coroutine Continuation. Each row carries age,
 * gender, type and the L, M and S values. The integer arguments are bound as given, while the
 * stored gender and type are turned back into Gender and PercentileType by the two converter
 * fields as rows are read.
 */
package app.meal.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.oblanex.tracker.database.converters.TypeConverterGenderToInt;
import app.oblanex.tracker.database.converters.TypeConverterLMSTypeToInt;
import profile.Gender;
import app.tracking.Percentile;
import app.tracking.PercentileType;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PercentileDaoImpl implements PercentileDao {
    private final androidx.room.RoomDatabase db;

    /**
     * Converts the stored gender integer back to Gender; it is used only when reading rows.
     */
    private final TypeConverterGenderToInt genderConverter = new TypeConverterGenderToInt();

    /**
     * Converts the stored type integer back to PercentileType; it is used only when reading rows.
     */
    private final TypeConverterLMSTypeToInt lmsTypeConverter = new TypeConverterLMSTypeToInt();

    public PercentileDaoImpl(final androidx.room.RoomDatabase __db) {
        this.db = __db;
    }

    /**
     * type and gender are compared with the stored integers directly, so callers must pass the
     * same integer codes that the converters read back.
     */
    @Override
    public Object queryPercentiles(final int type, final int gender, final float minAge,
            final float maxAge, final kotlin.coroutines.Continuation $completion) {
        // BETWEEN is inclusive and rows come in ascending age. minAge 2.0 and maxAge 3.0 return
        // ages 2.0 through 3.0 in order, and a minAge above maxAge returns an empty list.
        final String _sql = "SELECT * FROM percentiles WHERE age BETWEEN ? AND ? AND type = ? AND gender = ?  ORDER BY age ASC";
        // Four slots, bound in SQL order: minAge, maxAge, type, gender; the ages widen from float
        // to double when bound.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindDouble(_argIndex, minAge);
        _argIndex = 2;
        _statement.bindDouble(_argIndex, maxAge);
        _argIndex = 3;
        _statement.bindLong(_argIndex, type);
        _argIndex = 4;
        _statement.bindLong(_argIndex, gender);
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Percentile>>() {
            @Override
            public List<Percentile> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfAge = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                    final int _cursorIndexOfGender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfL = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "L");
                    final int _cursorIndexOfM = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "M");
                    final int _cursorIndexOfS = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "S");
                    // The list is presized from the row count; no matching rows give an empty
                    // list, not null.
                    final List<Percentile> _result = new ArrayList<Percentile>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Percentile _item;
                        final float _tmpAge;
                        _tmpAge = _cursor.getFloat(_cursorIndexOfAge);
                        final Gender _tmpGender;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfGender);
                        _tmpGender = genderConverter.toGender(_tmp);
                        final PercentileType _tmpType;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                        _tmpType = lmsTypeConverter.toLMSType(_tmp_1);
                        final float _tmpL;
                        _tmpL = _cursor.getFloat(_cursorIndexOfL);
                        final float _tmpM;
                        _tmpM = _cursor.getFloat(_cursorIndexOfM);
                        final float _tmpS;
                        _tmpS = _cursor.getFloat(_cursorIndexOfS);
                        // L, M and S are copied as read, with no conversion.
                        _item = new Percentile(_tmpAge,_tmpGender,_tmpType,_tmpL,_tmpM,_tmpS);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Releasing in finally returns the pooled statement even when reading a row
                    // throws.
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
