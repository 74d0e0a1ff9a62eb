/*
 * Closeable target for setting parameter values by int index, typed as double, long, blob, null or
 * string.
 */
package j1;

import java.io.Closeable;

public interface SupportStatement extends Closeable {
    void bindDouble(int index, double val);

    void bindLong(int index, long val);

    void bindBlob(int index, byte[] val);

    void bindNull(int index);

    void bindString(int index, String val);
}
