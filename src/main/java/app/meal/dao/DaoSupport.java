/*
 * Holds the Room runtime steps that each DAO Impl repeats, so an Impl supplies only its SQL, a Row
 * reader and its adapters. query prepares a pooled RoomSQLiteQuery with long arguments, and
 * readAll and readFirst run it and close the cursor even on failure. list, first and write wrap
 * these for suspend callers through CoroutinesRoom, the blocking list runs on the calling thread,
 * and observeList and observeFirst turn a query into LiveData that re-runs when its table changes.
 * The wrapper that runs a query releases it back to Room's pool: after its single run, or for
 * LiveData when the callable is finalized.
 */
package app.meal.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The Room runtime calls the generated DAO code makes, shared by the DAOs written here (baby profiles, breastfeeding,
 * pumping, head, moments, notes, z-scores): each Impl gives its SQL, its cursor reader and its adapters.
 */
final class DaoSupport {

    /** Reads one row at the cursor's position. */
    interface Row<T> {
        T read(Cursor cursor);
    }

    private DaoSupport() {
    }

    static RoomSQLiteQuery query(String sql, long... args) {
        // acquire takes a statement from Room's shared pool, sized for the argument count, and it
        // goes back to the pool on release.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            // SQL placeholders are 1-based, so args[0] binds to the first ?. For query(sql, 7,
            // 1000), 7 goes to the first ? and 1000 to the second.
            query.bindLong(i + 1, args[i]);
        }
        return query;
    }

    static <T> List<T> readAll(RoomDatabase db, RoomSQLiteQuery query, Row<T> row) {
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // The list is sized from getCount so it does not grow while reading; an empty result
            // gives an empty list, never null.
            final List<T> result = new ArrayList<T>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(row.read(cursor));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    static <T> T readFirst(RoomDatabase db, RoomSQLiteQuery query, Row<T> row) {
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Returns null when the query yields no rows, which is how a missing id reaches
            // callers as null.
            return cursor.moveToFirst() ? row.read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Blocking list query (called off the main thread). */
    static <T> List<T> list(RoomDatabase db, RoomSQLiteQuery query, Row<T> row) {
        // This is Room's check that the blocking query is not made while a suspending transaction
        // is open.
        db.assertNotSuspendingTransaction();
        try {
            return readAll(db, query, row);
        } finally {
            query.release();
        }
    }

    static <T> Object list(final RoomDatabase db, final RoomSQLiteQuery query, final Row<T> row,
            Continuation<? super List<T>> continuation) {
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // Passing false makes this a plain read, not wrapped in a transaction. CoroutinesRoom runs
        // the callable away from the caller and resumes the continuation with its result.
        return CoroutinesRoom.execute(db, false, signal, new Callable<List<T>>() {
            @Override
            public List<T> call() {
                try {
                    return readAll(db, query, row);
                } finally {
                    query.release();
                }
            }
        }, continuation);
    }

    static <T> Object first(final RoomDatabase db, final RoomSQLiteQuery query, final Row<T> row,
            Continuation<? super T> continuation) {
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, signal, new Callable<T>() {
            @Override
            public T call() {
                try {
                    return readFirst(db, query, row);
                } finally {
                    query.release();
                }
            }
        }, continuation);
    }

    static <T> LiveData<List<T>> observeList(final RoomDatabase db, String table, final RoomSQLiteQuery query, final Row<T> row) {
        // The tracker re-runs call whenever the named table is invalidated while the LiveData is
        // active, so the query cannot be released after one run.
        return db.getInvalidationTracker().createLiveData(new String[]{table}, false, new Callable<List<T>>() {
            @Override
            public List<T> call() {
                return readAll(db, query, row);
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    static <T> LiveData<T> observeFirst(final RoomDatabase db, String table, final RoomSQLiteQuery query, final Row<T> row) {
        return db.getInvalidationTracker().createLiveData(new String[]{table}, false, new Callable<T>() {
            @Override
            public T call() {
                return readFirst(db, query, row);
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /** Runs a write in a transaction, the way the generated insert/update/delete methods do. */
    static <R> Object write(final RoomDatabase db, final Callable<R> work, Continuation<? super R> continuation) {
        // Passing true asks CoroutinesRoom for Room's transaction executor. The explicit begin and
        // end below are what group the work into one transaction.
        return CoroutinesRoom.execute(db, true, new Callable<R>() {
            @Override
            public R call() throws Exception {
                db.beginTransaction();
                try {
                    final R result = work.call();
                    // The transaction is marked successful only after work returns. If work
                    // throws, endTransaction rolls everything back and the exception reaches the
                    // caller.
                    db.setTransactionSuccessful();
                    return result;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns Kotlin's Unit singleton, the value that Java callables return where the Kotlin side
     * expects Unit.
     */
    static Unit unit() {
        return Unit.INSTANCE;
    }
}
