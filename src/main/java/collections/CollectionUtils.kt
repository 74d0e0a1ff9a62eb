package collections

import app.tracker.model.HeightRecord

object CollectionUtils {
    /**
     * Throws NoSuchElementException on an empty list.
     */
    fun <T> first(list: List<T>): T = list.first()

    /** Newest first, so the first record is the latest. */
    fun sortedByTimestamp(list: List<HeightRecord>): List<HeightRecord> = list.sortedByDescending { it.timestamp }
}
