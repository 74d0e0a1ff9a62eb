package app.tracker.repository

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The executor Room runs its queries on. */
object TrackerExecutors {
    /**
     * At most four tasks run at once and the rest queue. The threads are never shut down.
     */
    private val io: Executor = Executors.newFixedThreadPool(4)

    fun ioExecutor(): Executor = io
}
