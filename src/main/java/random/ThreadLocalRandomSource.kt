/*
 * Supplies RandomSource with generators backed by ThreadLocalRandom, taking the current thread's
 * instance on every call.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import platform.RandomSource

class ThreadLocalRandomSource : RandomSource() {

    override fun random(): Random {
        return ThreadLocalRandom.current()
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

}
