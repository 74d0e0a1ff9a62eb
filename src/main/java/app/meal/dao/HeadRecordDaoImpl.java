/*
 * Maps HeadRecord objects to rows of head_records and back for the suspend, LiveData and write
 * methods of HeadRecordDao. Every read builds its statement with DaoSupport.query and hands it to
 * a DaoSupport helper along with the one shared Row mapper. Every write runs one of three Room
 * adapters inside DaoSupport.write. The insert and update adapters both fill their parameters
 * through bindAll, so its binding order has to match the column list of both statements. The
 * tracking point id passes through one TypeConverterTrackableIdToInt in both directions.
 */
package app.meal.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.oblanex.tracker.database.converters.TypeConverterTrackableIdToInt;
import app.tracker.model.HeadRecord;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Head circumference records, table head_records. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HeadRecordDaoImpl implements HeadRecordDao {

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<HeadRecord> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<HeadRecord> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<HeadRecord> updateAdapter;
    // Shared by the Row mapper and bindAll, so the int a tracking point id becomes on write is the
    // same int that is turned back on read.
    private final TypeConverterTrackableIdToInt tpConverter = new TypeConverterTrackableIdToInt();

    // Finds each column by name, so the mapper does not depend on the column order of SELECT *,
    // but a missing column makes getColumnIndexOrThrow throw. A NULL comment comes back as an
    // empty string, and head_size is read as a float.
    private final DaoSupport.Row<HeadRecord> row = new DaoSupport.Row<HeadRecord>() {
        @Override
        public HeadRecord read(Cursor c) {
            return new HeadRecord(
                    c.getLong(c.getColumnIndexOrThrow("_id")),
                    tpConverter.toTrackingPointId(c.getInt(c.getColumnIndexOrThrow("tracking_point_id"))),
                    c.getLong(c.getColumnIndexOrThrow("profile_id")),
                    c.getLong(c.getColumnIndexOrThrow("timestamp")),
                    c.getFloat(c.getColumnIndexOrThrow("head_size")),
                    c.isNull(c.getColumnIndexOrThrow("comment")) ? "" : c.getString(c.getColumnIndexOrThrow("comment")));
        }
    };

    public HeadRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new EntityInsertionAdapter<HeadRecord>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which makes SQLite hand out the next
                // AUTOINCREMENT id. Any other id is kept and, through OR REPLACE, overwrites the
                // row that holds it, so id 0 adds a row while id 12 replaces row 12.
                return "INSERT OR REPLACE INTO `head_records` (`_id`,`tracking_point_id`,`profile_id`,`timestamp`,`head_size`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, HeadRecord value) {
                bindAll(stmt, value);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<HeadRecord>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `head_records` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, HeadRecord value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<HeadRecord>(__db) {
            @Override
            protected String createQuery() {
                // Parameters 1 and 7 both get the record's id, so the row keeps its key, and an id
                // with no row changes nothing.
                return "UPDATE OR REPLACE `head_records` SET `_id` = ?,`tracking_point_id` = ?,`profile_id` = ?,`timestamp` = ?,`head_size` = ?,`comment` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, HeadRecord value) {
                bindAll(stmt, value);
                stmt.bindLong(7, value.getId());
            }
        };
    }

    // Binds parameters 1 to 6 in the column order that the INSERT and the UPDATE share; the update
    // adapter then adds the WHERE id as parameter 7.
    private void bindAll(SupportSQLiteStatement stmt, HeadRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, tpConverter.fromTrackingPointId(value.getTrackingPointId()));
        stmt.bindLong(3, value.getProfileId());
        stmt.bindLong(4, value.getTimestamp());
        stmt.bindDouble(5, value.getHeadSize());
        if (value.getComment() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getComment()); }
    }

    @Override
    public Object getRecordsForProfileSuspend(long profileId, Continuation<? super List<HeadRecord>> c) {
        return DaoSupport.list(__db, DaoSupport.query("SELECT * FROM head_records WHERE profile_id = ? ORDER BY timestamp DESC", profileId), row, c);
    }

    @Override
    public Object getById(long id, Continuation<? super HeadRecord> c) {
        return DaoSupport.first(__db, DaoSupport.query("SELECT * FROM head_records WHERE _id = ?", id), row, c);
    }

    @Override
    public LiveData<List<HeadRecord>> getRecordsForProfileLive(long profileId) {
        return DaoSupport.observeList(__db, "head_records", DaoSupport.query("SELECT * FROM head_records WHERE profile_id = ? ORDER BY timestamp DESC", profileId), row);
    }

    @Override
    public Object getLatestRecord(long profileId, Continuation<? super HeadRecord> c) {
        // Returns the newest row of the profile; when several rows share the largest timestamp,
        // SQLite returns any one of them.
        return DaoSupport.first(__db, DaoSupport.query("SELECT * FROM head_records WHERE profile_id = ? ORDER BY timestamp DESC LIMIT 1", profileId), row, c);
    }

    @Override
    public Object insert(HeadRecord record, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { insertAdapter.insert(record); return Unit.INSTANCE; }, c);
    }

    @Override
    public LiveData<List<HeadRecord>> getRecordsBetweenLive(long profileId, long start, long end) {
        // BETWEEN includes both ends: with start 1000 and end 2000, rows stamped 1000 and 2000
        // both match, and a start above the end matches nothing.
        return DaoSupport.observeList(__db, "head_records", DaoSupport.query("SELECT * FROM head_records WHERE profile_id = ? AND timestamp BETWEEN ? AND ? ORDER BY timestamp DESC", profileId, start, end), row);
    }

    @Override
    public Object update(HeadRecord record, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { updateAdapter.handle(record); return Unit.INSTANCE; }, c);
    }

    @Override
    public Object delete(HeadRecord record, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { deleteAdapter.handle(record); return Unit.INSTANCE; }, c);
    }

    @Override
    public LiveData<HeadRecord> getLatestRecordLive(long profileId) {
        return DaoSupport.observeFirst(__db, "head_records", DaoSupport.query("SELECT * FROM head_records WHERE profile_id = ? ORDER BY timestamp DESC LIMIT 1", profileId), row);
    }

}
