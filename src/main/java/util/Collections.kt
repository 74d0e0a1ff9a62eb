/*
 * Copies the varargs into a new mutable ArrayList via the spread operator.
 */
package util

fun <T> arrayListOfItems(vararg items: T): ArrayList<T> = arrayListOf(*items)
