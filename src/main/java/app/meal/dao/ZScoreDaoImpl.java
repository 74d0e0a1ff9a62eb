/*
 * Reads the zscores table, pairs of z-score and percentile, for ZScoreDao. It has no write
 * adapters, only one suspend query through DaoSupport.list with a Row mapper.
 */
package app.meal.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.tracker.model.ZScore;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** The z-score to percentile table (read only), table zscores. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ZScoreDaoImpl implements ZScoreDao {

    private final RoomDatabase __db;

    // Both columns are REAL and are read by name as floats.
    private final DaoSupport.Row<ZScore> row = new DaoSupport.Row<ZScore>() {
        @Override
        public ZScore read(Cursor c) {
            return new ZScore(
                    c.getFloat(c.getColumnIndexOrThrow("z_score")),
                    c.getFloat(c.getColumnIndexOrThrow("percentile")));
        }
    };

    public ZScoreDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public Object getZScoreData(Continuation<? super List<ZScore>> c) {
        // Sorts by ascending z_score, so the list comes back ordered from the lowest to the
        // highest z-score.
        return DaoSupport.list(__db, DaoSupport.query("SELECT * FROM zscores ORDER BY z_score"), row, c);
    }

}
