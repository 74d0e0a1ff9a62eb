/*
 * Reads and writes BabyProfile rows of baby_profiles through Room. The constructor builds an
 * insert, a delete and an update adapter on the given RoomDatabase. Insert and update share
 * bindProfile, so placeholders 1 to 7 follow COLUMNS order, and every read goes through the single
 * row reader. Each suspend method of TrackingPointDao2 is written as a Java method that takes a
 * Continuation and returns Object, and it hands its work to DaoSupport, which runs writes in a
 * transaction and runs reads on Room's executors or as LiveData.
 */
package app.meal.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.oblanex.tracker.database.converters.TypeConverterDateToLong;
import app.oblanex.tracker.database.converters.TypeConverterGenderToInt;
import app.oblanex.tracker.database.converters.TypeConverterHeaderToInt;
import app.oblanex.tracker.database.converters.TypeConverterUriToString;
import app.tracker.model.BabyProfile;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Baby profiles, table baby_profiles. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BabyProfileDaoImpl implements TrackingPointDao2 {

    // This column order is shared by the insert statement and bindProfile's indexes 1 to 7;
    // reordering one without the other stores values in the wrong columns.
    private static final String COLUMNS = "`_id`,`name`,`gender`,`birth_date`,`photo`,`header`,`color`";

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<BabyProfile> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<BabyProfile> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<BabyProfile> updateAdapter;

    private final TypeConverterGenderToInt genderConverter = new TypeConverterGenderToInt();
    private final TypeConverterDateToLong dateConverter = new TypeConverterDateToLong();
    private final TypeConverterUriToString uriConverter = new TypeConverterUriToString();
    private final TypeConverterHeaderToInt headerConverter = new TypeConverterHeaderToInt();

    // Columns are looked up by name rather than position, so the reader works with SELECT *
    // whatever the table's column order. A missing column throws IllegalArgumentException.
    private final DaoSupport.Row<BabyProfile> row = new DaoSupport.Row<BabyProfile>() {
        @Override
        public BabyProfile read(Cursor c) {
            return new BabyProfile(
                    c.getLong(c.getColumnIndexOrThrow("_id")),
                    c.getString(c.getColumnIndexOrThrow("name")),
                    genderConverter.toGender(c.getInt(c.getColumnIndexOrThrow("gender"))),
                    dateConverter.toDate(c.getLong(c.getColumnIndexOrThrow("birth_date"))),
                    uriConverter.toUri(c.getString(c.getColumnIndexOrThrow("photo"))),
                    headerConverter.toHeader(c.getInt(c.getColumnIndexOrThrow("header"))),
                    c.getInt(c.getColumnIndexOrThrow("color")));
        }
    };

    public BabyProfileDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new EntityInsertionAdapter<BabyProfile>(__db) {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so a profile that was never saved is inserted
                // without a key value of its own. With OR REPLACE, a non-zero id that already
                // exists overwrites that row instead of failing.
                return "INSERT OR REPLACE INTO `baby_profiles` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BabyProfile value) {
                bindProfile(stmt, value);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BabyProfile>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `baby_profiles` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BabyProfile value) {
                // Deletion matches on the id alone: the passed profile's other fields are ignored,
                // and an id with no row deletes nothing.
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<BabyProfile>(__db) {
            @Override
            protected String createQuery() {
                // With OR ABORT, a constraint violation fails the statement. The key is written
                // back to the value in placeholder 1, and placeholder 8 selects the row by the
                // same id.
                return "UPDATE OR ABORT `baby_profiles` SET `_id` = ?,`name` = ?,`gender` = ?,`birth_date` = ?,`photo` = ?,`header` = ?,`color` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BabyProfile value) {
                bindProfile(stmt, value);
                // Index 8 is the WHERE placeholder, after the seven SET values that bindProfile
                // fills.
                stmt.bindLong(8, value.getId());
            }
        };
    }

    private void bindProfile(SupportSQLiteStatement stmt, BabyProfile value) {
        stmt.bindLong(1, value.getId());
        // bindString throws on null, so name and the converted photo string must be non-null when
        // a profile is written.
        stmt.bindString(2, value.getName());
        stmt.bindLong(3, genderConverter.fromGender(value.getGender()));
        stmt.bindLong(4, dateConverter.fromDate(value.getBirthDate()));
        stmt.bindString(5, uriConverter.fromUri(value.getPhotoUri()));
        stmt.bindLong(6, headerConverter.fromHeader(value.getHeader()));
        stmt.bindLong(7, value.getColor());
    }

    @Override
    public Object insertTrackingPoint(BabyProfile profile, Continuation<? super Long> c) {
        // insertAndReturnId gives the row id SQLite reports for the insert, and the caller
        // receives it as the suspend result.
        return DaoSupport.write(__db, () -> insertAdapter.insertAndReturnId(profile), c);
    }

    @Override
    public Object deleteTrackingPoint(BabyProfile profile, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { deleteAdapter.handle(profile); return Unit.INSTANCE; }, c);
    }

    @Override
    public Object updateTrackingPoint(BabyProfile profile, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { updateAdapter.handle(profile); return Unit.INSTANCE; }, c);
    }

    @Override
    public Object getBabyProfileById(long id, Continuation<? super BabyProfile> c) {
        return DaoSupport.first(__db, DaoSupport.query("SELECT * FROM baby_profiles WHERE _id = ?", id), row, c);
    }

    @Override
    public Object countProfiles(Continuation<? super Integer> c) {
        // COUNT(*) always yields exactly one row, so first never returns null here, and 0 means
        // there are no profiles.
        return DaoSupport.first(__db, DaoSupport.query("SELECT COUNT(*) FROM baby_profiles"), cursor -> cursor.getInt(0), c);
    }

    @Override
    public Object getAllTrackingPoints(Continuation<? super List<BabyProfile>> c) {
        return DaoSupport.list(__db, DaoSupport.query("SELECT * FROM baby_profiles ORDER BY _id"), row, c);
    }

    @Override
    public LiveData<BabyProfile> observeTrackingPointById(long babyId) {
        // The LiveData re-runs the query whenever baby_profiles changes and holds null while no
        // row has this id.
        return DaoSupport.observeFirst(__db, "baby_profiles", DaoSupport.query("SELECT * FROM baby_profiles WHERE _id = ?", babyId), row);
    }

    @Override
    public LiveData<List<BabyProfile>> observeAllTrackingPoints() {
        return DaoSupport.observeList(__db, "baby_profiles", DaoSupport.query("SELECT * FROM baby_profiles ORDER BY _id"), row);
    }
}
