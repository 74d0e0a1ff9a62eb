package collections

import app.tracker.model.HeightRecord

object CollectionUtils {
    fun <T> first(list: List<T>): T = list.first()

    /** Oldest first. */
    fun sortedByTimestamp(list: List<HeightRecord>): List<HeightRecord> = list.sortedBy { it.timestamp }
}
