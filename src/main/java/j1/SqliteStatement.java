/*
 * Adds two execute calls to the binding interface, one returning long and one returning int.
 */
package j1;

public interface SqliteStatement extends SupportStatement {
    long executeInsert();

    int executeUpdateDelete();
}
