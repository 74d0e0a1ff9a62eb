/*
 * Looks up a key, using DefaultValueMap's default when available, else returning a stored null or
 * throwing for absent keys.
 */
package collections

internal fun <K, V> Map<K, V>.getOrThrow(key: K): V {
    if (this is DefaultValueMap<K, V>) {
        return this.getWithDefault(key)
    } else {
        return getOrElse(key) { if (containsKey(key)) null as V else throw NoSuchElementException("Key $key is missing in the map.") }
    }
}
