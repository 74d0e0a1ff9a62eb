/*
 * Builds a Kotlin Pair; @JvmStatic lets Java call PairFactory.pairOf directly.
 */
package tuples

object PairFactory {
    @JvmStatic
    fun <A, B> pairOf(first: A, second: B): Pair<A, B> = Pair(first, second)
}
