/*
 * Stores Moment objects in the moments table behind the MealRecordStore interface. It offers
 * observed and suspend reads per profile or by id, plus single and batch writes. Reads go through
 * DaoSupport with the shared Row mapper, and writes run the insert, update or delete adapter
 * inside DaoSupport.write. bindAll serves both the insert and the update statement, and the photo
 * column passes through one TypeConverterUriToString in both directions.
 */
package app.meal.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.oblanex.tracker.database.converters.TypeConverterUriToString;
import app.tracker.model.Moment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Moments, table moments. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MomentDaoImpl implements MealRecordStore {

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Moment> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<Moment> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<Moment> updateAdapter;
    private final TypeConverterUriToString uriConverter = new TypeConverterUriToString();

    // Reads columns by name. A NULL name becomes an empty string, while the photo string goes to
    // toUri exactly as read, NULL included.
    private final DaoSupport.Row<Moment> row = new DaoSupport.Row<Moment>() {
        @Override
        public Moment read(Cursor c) {
            return new Moment(
                    c.getLong(c.getColumnIndexOrThrow("_id")),
                    c.isNull(c.getColumnIndexOrThrow("name")) ? "" : c.getString(c.getColumnIndexOrThrow("name")),
                    c.getLong(c.getColumnIndexOrThrow("profile_id")),
                    c.getLong(c.getColumnIndexOrThrow("timestamp")),
                    uriConverter.toUri(c.getString(c.getColumnIndexOrThrow("photo"))));
        }
    };

    public MomentDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new EntityInsertionAdapter<Moment>(__db) {
            @Override
            protected String createQuery() {
                // An id of 0 becomes NULL through nullif, so SQLite assigns a fresh AUTOINCREMENT
                // id. A non-zero id is kept, and OR REPLACE overwrites the row that already holds
                // it.
                return "INSERT OR REPLACE INTO `moments` (`_id`,`name`,`profile_id`,`timestamp`,`photo`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Moment value) {
                bindAll(stmt, value);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Moment>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `moments` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Moment value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Moment>(__db) {
            @Override
            protected String createQuery() {
                // bindAll fills parameters 1 to 5 and bind adds the same id as 6, so SET and WHERE
                // use one id and the key stays put.
                return "UPDATE OR REPLACE `moments` SET `_id` = ?,`name` = ?,`profile_id` = ?,`timestamp` = ?,`photo` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Moment value) {
                bindAll(stmt, value);
                stmt.bindLong(6, value.getId());
            }
        };
    }

    // The parameter order follows the column list of both the INSERT and the UPDATE, so changing
    // either statement means changing this method too.
    private void bindAll(SupportSQLiteStatement stmt, Moment value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getName()); }
        stmt.bindLong(3, value.getProfileId());
        stmt.bindLong(4, value.getTimestamp());
        stmt.bindString(5, uriConverter.fromUri(value.getPhotoUri()));
    }

    @Override
    public LiveData<List<Moment>> observeMealRecordsForProfile(long profileId) {
        // Lists the profile's moments newest first; the same query backs getMealRecordsForProfile,
        // which returns the result once instead of observing it.
        return DaoSupport.observeList(__db, "moments", DaoSupport.query("SELECT * FROM moments WHERE profile_id = ? ORDER BY timestamp DESC", profileId), row);
    }

    @Override
    public Object getMealRecordsForProfile(long profileId, Continuation<? super List<Moment>> c) {
        return DaoSupport.list(__db, DaoSupport.query("SELECT * FROM moments WHERE profile_id = ? ORDER BY timestamp DESC", profileId), row, c);
    }

    @Override
    public Object getMealRecordById(long id, Continuation<? super Moment> c) {
        return DaoSupport.first(__db, DaoSupport.query("SELECT * FROM moments WHERE _id = ?", id), row, c);
    }

    @Override
    public Object insertMealRecord(Moment moment, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { insertAdapter.insert(moment); return Unit.INSTANCE; }, c);
    }

    @Override
    public Object deleteMealRecord(Moment moment, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { deleteAdapter.handle(moment); return Unit.INSTANCE; }, c);
    }

    @Override
    public Object updateMealRecord(Moment moment, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { updateAdapter.handle(moment); return Unit.INSTANCE; }, c);
    }

    @Override
    public Object insertMealRecords(List<Moment> records, Continuation<? super List<Long>> c) {
        // insertAndReturnIdsList runs the insert once per element and returns the row ids in list
        // order. An element with id 0 therefore gets back the id SQLite assigned, and an empty
        // list gives an empty list.
        return DaoSupport.write(__db, () -> insertAdapter.insertAndReturnIdsList(records), c);
    }

}
