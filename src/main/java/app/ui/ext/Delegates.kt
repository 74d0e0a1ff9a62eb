package app.ui.ext

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property that calls updater with the new value after every assignment. */
fun <T> observable(initial: T, updater: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Holds the value itself; updater only observes it.
        private var value = initial

        override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // The value is stored before updater runs, so updater reading the property sees the
            // new value. It runs even when the value is unchanged.
            this.value = value
            updater(value)
        }
    }

/** One instance, made from the first argument it is asked with. */
open class LazyValue<in A, out T>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    /**
     * Later arguments are ignored once an instance exists. A null result is not kept, so creator
     * runs again on the next call.
     */
    operator fun get(arg: A): T =
        instance ?: synchronized(this) { instance ?: creator(arg).also { instance = it } }
}
