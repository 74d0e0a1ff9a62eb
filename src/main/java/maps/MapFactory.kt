/*
 * Wraps one key-value pair in a read-only map, callable statically from Java.
 */
package maps

object MapFactory {
    @JvmStatic
    fun <K, V> singleEntryMap(entry: Pair<K, V>): Map<K, V> = mapOf(entry)
}
