/*
 * Stores PumpingRecord objects in pumping_records behind RecordDao, with suspend, blocking and
 * observed reads and single writes. Reads pass a DaoSupport.query statement and the shared Row
 * mapper to DaoSupport, and writes run one of three Room adapters inside DaoSupport.write. The
 * insert and update adapters share bindAll, whose eight parameters follow the column list of both
 * statements. Two converters turn the tracking point id and the last side into ints and back, and
 * the mapper and bindAll use them the same way.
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
import app.tracker.model.PumpingRecord;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Pumping records, table pumping_records. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PumpingDaoImpl implements RecordDao {

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PumpingRecord> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<PumpingRecord> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<PumpingRecord> updateAdapter;
    // Maps the last side to and from the int stored in last_side; the mapper and bindAll both use
    // this one instance.
    private final TypeConverterBreastSideToInt sideConverter = new TypeConverterBreastSideToInt();
    private final TypeConverterTrackableIdToInt tpConverter = new TypeConverterTrackableIdToInt();

    // Reads by column name, so the column order of SELECT * does not matter. Volumes are read as
    // floats, and a NULL comment becomes an empty string.
    private final DaoSupport.Row<PumpingRecord> row = new DaoSupport.Row<PumpingRecord>() {
        @Override
        public PumpingRecord read(Cursor c) {
            return new PumpingRecord(
                    c.getLong(c.getColumnIndexOrThrow("_id")),
                    tpConverter.toTrackingPointId(c.getInt(c.getColumnIndexOrThrow("tracking_point_id"))),
                    c.getLong(c.getColumnIndexOrThrow("profile_id")),
                    c.getLong(c.getColumnIndexOrThrow("timestamp")),
                    sideConverter.toBreastSide(c.getInt(c.getColumnIndexOrThrow("last_side"))),
                    c.getFloat(c.getColumnIndexOrThrow("volume_left")),
                    c.getFloat(c.getColumnIndexOrThrow("volume_right")),
                    c.isNull(c.getColumnIndexOrThrow("comment")) ? "" : c.getString(c.getColumnIndexOrThrow("comment")));
        }
    };

    public PumpingDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new EntityInsertionAdapter<PumpingRecord>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) gives NULL for an id of 0, so SQLite assigns the next AUTOINCREMENT
                // id. A non-zero id is kept, and OR REPLACE overwrites the existing row with that
                // id, so id 7 replaces row 7.
                return "INSERT OR REPLACE INTO `pumping_records` (`_id`,`tracking_point_id`,`profile_id`,`timestamp`,`last_side`,`volume_left`,`volume_right`,`comment`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, PumpingRecord value) {
                bindAll(stmt, value);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PumpingRecord>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `pumping_records` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, PumpingRecord value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PumpingRecord>(__db) {
            @Override
            protected String createQuery() {
                // bindAll fills parameters 1 to 8 and bind sets 9 to the same id, so the WHERE
                // matches the row being rewritten and its key does not change.
                return "UPDATE OR REPLACE `pumping_records` SET `_id` = ?,`tracking_point_id` = ?,`profile_id` = ?,`timestamp` = ?,`last_side` = ?,`volume_left` = ?,`volume_right` = ?,`comment` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, PumpingRecord value) {
                bindAll(stmt, value);
                stmt.bindLong(9, value.getId());
            }
        };
    }

    // Volumes are bound with bindDouble and read back with getFloat, so they round-trip at float
    // precision.
    private void bindAll(SupportSQLiteStatement stmt, PumpingRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, tpConverter.fromTrackingPointId(value.getTrackingPointId()));
        stmt.bindLong(3, value.getProfileId());
        stmt.bindLong(4, value.getTimestamp());
        stmt.bindLong(5, sideConverter.fromBreastSide(value.getLastSide()));
        stmt.bindDouble(6, value.getVolumeLeft());
        stmt.bindDouble(7, value.getVolumeRight());
        if (value.getComment() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getComment()); }
    }

    @Override
    public Object insertRecord(PumpingRecord record, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { insertAdapter.insert(record); return Unit.INSTANCE; }, c);
    }

    @Override
    public Object updateRecord(PumpingRecord record, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { updateAdapter.handle(record); return Unit.INSTANCE; }, c);
    }

    @Override
    public Object deleteRecord(PumpingRecord record, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { deleteAdapter.handle(record); return Unit.INSTANCE; }, c);
    }

    @Override
    public Object findById(long id, Continuation<? super PumpingRecord> c) {
        return DaoSupport.first(__db, DaoSupport.query("SELECT * FROM pumping_records WHERE _id = ?", id), row, c);
    }

    @Override
    public Object findLatest(long profileId, Continuation<? super PumpingRecord> c) {
        // LIMIT 1 on timestamp DESC keeps the profile's newest record; when timestamps tie, SQLite
        // picks which row is returned.
        return DaoSupport.first(__db, DaoSupport.query("SELECT * FROM pumping_records WHERE profile_id = ? ORDER BY timestamp DESC LIMIT 1", profileId), row, c);
    }

    @Override
    public Object findByProfile(long profileId, Continuation<? super List<PumpingRecord>> c) {
        return DaoSupport.list(__db, DaoSupport.query("SELECT * FROM pumping_records WHERE profile_id = ? ORDER BY timestamp DESC", profileId), row, c);
    }

    // Unlike the other reads, this takes no continuation and returns the list itself, so the
    // calling thread waits for the query. BETWEEN includes both ends, so start 0 and end 500 match
    // timestamps 0 and 500.
    @Override
    public List<PumpingRecord> findInRange(long profileId, long startTime, long endTime) {
        return DaoSupport.list(__db, DaoSupport.query("SELECT * FROM pumping_records WHERE profile_id = ? AND timestamp BETWEEN ? AND ? ORDER BY timestamp DESC", profileId, startTime, endTime), row);
    }

    @Override
    public LiveData<PumpingRecord> observeById(long profileId) {
        // Observes the newest record of the profile passed in; the query matches profile_id, not
        // _id.
        return DaoSupport.observeFirst(__db, "pumping_records", DaoSupport.query("SELECT * FROM pumping_records WHERE profile_id = ? ORDER BY timestamp DESC LIMIT 1", profileId), row);
    }

    @Override
    public LiveData<List<PumpingRecord>> observeByProfile(long profileId) {
        return DaoSupport.observeList(__db, "pumping_records", DaoSupport.query("SELECT * FROM pumping_records WHERE profile_id = ? ORDER BY timestamp DESC", profileId), row);
    }

}
