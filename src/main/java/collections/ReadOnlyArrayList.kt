/*
 * Exposes an array as a read-only Collection whose queries read the array directly, while toArray
 * passes the copyOnExport flag to copyToObjectArray.
 */
package collections

internal class ReadOnlyArrayList<out T>(
    private val items: Array<out T>,
    private val copyOnExport: Boolean
) : Collection<T> {
    override val size: Int get() = items.size
    override fun isEmpty(): Boolean = items.isEmpty()
    override fun contains(element: @UnsafeVariance T): Boolean = items.contains(element)
    /**
     * Linear search per element, so an empty argument yields true.
     */
    override fun containsAll(elements: Collection<@UnsafeVariance T>): Boolean = elements.all { contains(it) }
    override fun iterator(): Iterator<T> = items.iterator()
    fun toArray(): Array<out Any?> = copyToObjectArray(items, copyOnExport)
}
