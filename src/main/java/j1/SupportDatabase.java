/*
 * Declares a closeable database handle with transaction control (begin, mark successful, end,
 * in-transaction check). It also runs SQL with or without bind arguments and returns cursors from
 * raw text or query objects, optionally with cancellation. Further calls compile statements and
 * report path, open and read-only state.
 */
package j1;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {
    void beginTransactionNonExclusive();

    void execSql(String sql, Object[] bindArgs);

    void endTransaction();

    Cursor rawQuery(String query);

    Cursor querySql(SqliteQuery query);

    void setTransactionSuccessful();

    String getPath();

    boolean isOpen();

    void beginTransaction();

    boolean isReadOnly();

    Cursor queryWithCancellation(SqliteQuery query, CancellationSignal signal);

    List getAttachedDatabases();

    boolean inTransaction();

    void execSqlWithoutArgs(String sql);

    SqliteStatement compileStatement(String sql);
}
