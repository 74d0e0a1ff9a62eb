/*
 * Pairs SQL text with a callback that binds its arguments onto a statement.
 */
package j1;

public interface SqliteQuery {
    void bindTo(SupportStatement statement);

    String getSql();
}
