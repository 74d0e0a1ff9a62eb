/*
 * Stores and reads BreastfeedingRecord rows of breastfeeding_records for the BottleRecordDao
 * interface. As in the profile DAO, the constructor builds three Room adapters, insert and update
 * share one binder, reads share one row reader, and DaoSupport handles threading, transactions and
 * LiveData. The tracking point id and last side are stored as integers through the two converters,
 * and the comment column may be NULL. Every read for a profile sorts by end_time descending, so
 * the first row is the latest record.
 */
package app.meal.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.oblanex.tracker.database.converters.TypeConverterBreastSideToInt;
import app.oblanex.tracker.database.converters.TypeConverterTrackableIdToInt;
import app.tracker.model.BreastfeedingRecord;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Breastfeeding records, table breastfeeding_records. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BreastfeedingDaoImpl implements BottleRecordDao {

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<BreastfeedingRecord> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<BreastfeedingRecord> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<BreastfeedingRecord> updateAdapter;
    private final TypeConverterBreastSideToInt sideConverter = new TypeConverterBreastSideToInt();
    private final TypeConverterTrackableIdToInt tpConverter = new TypeConverterTrackableIdToInt();

    // A NULL comment is read back as an empty string, so callers always get non-null text.
    private final DaoSupport.Row<BreastfeedingRecord> row = new DaoSupport.Row<BreastfeedingRecord>() {
        @Override
        public BreastfeedingRecord read(Cursor c) {
            return new BreastfeedingRecord(
                    c.getLong(c.getColumnIndexOrThrow("_id")),
                    tpConverter.toTrackingPointId(c.getInt(c.getColumnIndexOrThrow("tracking_point_id"))),
                    c.getLong(c.getColumnIndexOrThrow("profile_id")),
                    c.getLong(c.getColumnIndexOrThrow("end_time")),
                    sideConverter.toBreastSide(c.getInt(c.getColumnIndexOrThrow("last_side"))),
                    c.getLong(c.getColumnIndexOrThrow("left_duration")),
                    c.getLong(c.getColumnIndexOrThrow("right_duration")),
                    c.isNull(c.getColumnIndexOrThrow("comment")) ? "" : c.getString(c.getColumnIndexOrThrow("comment")));
        }
    };

    public BreastfeedingDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new EntityInsertionAdapter<BreastfeedingRecord>(__db) {
            @Override
            protected String createQuery() {
                // Eight columns take eight placeholders. The id goes through nullif so that 0
                // inserts as NULL, and OR REPLACE overwrites an existing row with the same
                // non-zero id.
                return "INSERT OR REPLACE INTO `breastfeeding_records` (`_id`,`tracking_point_id`,`profile_id`,`end_time`,`last_side`,`left_duration`,`right_duration`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BreastfeedingRecord value) {
                bindAll(stmt, value);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BreastfeedingRecord>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `breastfeeding_records` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BreastfeedingRecord value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<BreastfeedingRecord>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE lets the update go through on a uniqueness conflict by deleting the
                // conflicting row, where the profile update aborts instead.
                return "UPDATE OR REPLACE `breastfeeding_records` SET `_id` = ?,`tracking_point_id` = ?,`profile_id` = ?,`end_time` = ?,`last_side` = ?,`left_duration` = ?,`right_duration` = ?,`comment` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BreastfeedingRecord value) {
                bindAll(stmt, value);
                // Index 9 is the WHERE id, following the eight SET values from bindAll.
                stmt.bindLong(9, value.getId());
            }
        };
    }

    private void bindAll(SupportSQLiteStatement stmt, BreastfeedingRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, tpConverter.fromTrackingPointId(value.getTrackingPointId()));
        stmt.bindLong(3, value.getProfileId());
        stmt.bindLong(4, value.getEndTime());
        stmt.bindLong(5, sideConverter.fromBreastSide(value.getLastSide()));
        stmt.bindLong(6, value.getLeftDuration());
        stmt.bindLong(7, value.getRightDuration());
        // A null comment is stored as SQL NULL, and the row reader turns it back into an empty
        // string.
        if (value.getComment() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getComment()); }
    }

    @Override
    public Object insertBottle(BreastfeedingRecord bottle, Continuation<? super Unit> c) {
        // insert discards the new row id, so insertBottle returns only Unit.
        return DaoSupport.write(__db, () -> { insertAdapter.insert(bottle); return Unit.INSTANCE; }, c);
    }

    @Override
    public Object updateBottle(BreastfeedingRecord bottle, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { updateAdapter.handle(bottle); return Unit.INSTANCE; }, c);
    }

    @Override
    public Object deleteBottle(BreastfeedingRecord bottle, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { deleteAdapter.handle(bottle); return Unit.INSTANCE; }, c);
    }

    @Override
    public LiveData<List<BreastfeedingRecord>> observeBottlesByProfile(long profileId) {
        // Records come newest first by end_time, and the LiveData re-queries when
        // breastfeeding_records changes.
        return DaoSupport.observeList(__db, "breastfeeding_records", DaoSupport.query("SELECT * FROM breastfeeding_records WHERE profile_id = ? ORDER BY end_time DESC", profileId), row);
    }

    @Override
    public Object getBottlesByProfile(long profileId, Continuation<? super List<BreastfeedingRecord>> c) {
        return DaoSupport.list(__db, DaoSupport.query("SELECT * FROM breastfeeding_records WHERE profile_id = ? ORDER BY end_time DESC", profileId), row, c);
    }

    @Override
    public LiveData<BreastfeedingRecord> observeLatestBottle(long profileId) {
        // DESC with LIMIT 1 yields the most recent record, or a null value while the profile has
        // no records.
        return DaoSupport.observeFirst(__db, "breastfeeding_records", DaoSupport.query("SELECT * FROM breastfeeding_records WHERE profile_id = ? ORDER BY end_time DESC LIMIT 1", profileId), row);
    }

    @Override
    public List<BreastfeedingRecord> getBottlesBetween(long profileId, long startTime, long endTime) {
        // Runs synchronously on the caller's thread, and the first value is bound to profile_id.
        // BETWEEN includes both bounds: with 1000 and 2000, a record ending at exactly 2000 is
        // returned.
        return DaoSupport.list(__db, DaoSupport.query("SELECT * FROM breastfeeding_records WHERE profile_id = ? AND end_time BETWEEN ? AND ? ORDER BY end_time DESC", profileId, startTime, endTime), row);
    }

    @Override
    public Object getLatestBottle(long profileId, Continuation<? super BreastfeedingRecord> c) {
        return DaoSupport.first(__db, DaoSupport.query("SELECT * FROM breastfeeding_records WHERE profile_id = ? ORDER BY end_time DESC LIMIT 1", profileId), row, c);
    }

    @Override
    public Object getBottleById(long id, Continuation<? super BreastfeedingRecord> c) {
        // Resumes with null when no row has this id.
        return DaoSupport.first(__db, DaoSupport.query("SELECT * FROM breastfeeding_records WHERE _id = ?", id), row, c);
    }

}
