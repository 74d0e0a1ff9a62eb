package app.meal.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.oblanex.tracker.database.converters.TypeConverterGenderToInt;
import app.oblanex.tracker.database.converters.TypeConverterLMSTypeToInt;
import profile.Gender;
import app.tracking.Percentile;
import app.tracking.PercentileType;

import ac.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads percentile reference rows. Type and gender stored as ints are turned back into enums
 * through the converters.
 */
public final class PercentileDaoImpl implements PercentileDao {
    private final f1.s_2 db;

    private final TypeConverterGenderToInt genderConverter = new TypeConverterGenderToInt();

    private final TypeConverterLMSTypeToInt lmsTypeConverter = new TypeConverterLMSTypeToInt();

    public PercentileDaoImpl(final f1.s_2 __db) {
        this.db = __db;
    }

    @Override
    public Object queryPercentiles(final int type, final int gender, final float minAge,
            final float maxAge, final d_2 $completion) {
        // The age range includes both ends. With minAge > maxAge no rows match, and the result is
        // an empty list. Rows come back in ascending age order.
        final String _sql = "SELECT * FROM percentiles WHERE age BETWEEN ? AND ? AND type = ? AND gender = ?  ORDER BY age ASC";
        final f1.v_2 _statement = f1.v_2.i(_sql, 4);
        int _argIndex = 1;
        // Ages are bound as floating-point values, and type and gender as integers, in the same
        // order as the placeholders.
        _statement.D(_argIndex, minAge);
        _argIndex = 2;
        _statement.D(_argIndex, maxAge);
        _argIndex = 3;
        _statement.K(_argIndex, type);
        _argIndex = 4;
        _statement.K(_argIndex, gender);
        final CancellationSignal _cancellationSignal = h1.b_2.a();
        return f1.f_2.a(db, false, _cancellationSignal, new Callable<List<Percentile>>() {
            @Override
            public List<Percentile> call() {
                final Cursor _cursor = h1.b_2.c(db, _statement, false, null);
                try {
                    final int _cursorIndexOfAge = h1.a_2.d(_cursor, "age");
                    final int _cursorIndexOfGender = h1.a_2.d(_cursor, "gender");
                    final int _cursorIndexOfType = h1.a_2.d(_cursor, "type");
                    final int _cursorIndexOfL = h1.a_2.d(_cursor, "L");
                    final int _cursorIndexOfM = h1.a_2.d(_cursor, "M");
                    final int _cursorIndexOfS = h1.a_2.d(_cursor, "S");
                    final List<Percentile> _result = new ArrayList<Percentile>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Percentile _item;
                        final float _tmpAge;
                        _tmpAge = _cursor.getFloat(_cursorIndexOfAge);
                        final Gender _tmpGender;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfGender);
                        // Each stored int is mapped back through the same converters the write
                        // side uses. An int the converter does not know yields whatever toGender
                        // or toLMSType returns for it.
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
                        _item = new Percentile(_tmpAge,_tmpGender,_tmpType,_tmpL,_tmpM,_tmpS);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.p();
                }
            }
        }, $completion);
    }

    public static List emptyList() {
        return Collections.emptyList();
    }
}
