package j0;

import kotlin.coroutines.Continuation;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

// Does not recover from corruption: the exception is passed on to the caller.
public final class ReplaceCorruptionHandler implements CorruptionHandler {

    /**
     * Always rethrows the corruption exception, so no replacement data is ever produced.
     */
    @Override
    public Object handleCorruption(CorruptionException ex, Continuation continuation) {
        throw ReplaceCorruptionHandler.<RuntimeException>sneakyThrow(ex);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked at runtime, so the original checked exception escapes unchanged.
        throw (T) thrown;
    }

}
