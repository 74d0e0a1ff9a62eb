package delegates

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The fragment's view binding, made by bind from its current view (again when the view is new). */
fun <B : Any> Fragment.viewBinding(bind: (View) -> B): ReadOnlyProperty<Fragment, B> =
    object : ReadOnlyProperty<Fragment, B> {
        private var view: View? = null
        private var binding: B? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): B {
            // Throws IllegalStateException when the fragment has no view, before its view exists
            // or after it is destroyed.
            val root = thisRef.requireView()
            // Compared by identity, so a recreated view gets a new binding. The old view is held
            // until the next access.
            if (root !== view) {
                binding = bind(root)
                view = root
            }
            return binding!!
        }
    }

object ViewBindingDelegates {
    fun <B : Any> viewBinding(fragment: Fragment, bind: (View) -> B): ReadOnlyProperty<Fragment, B> =
        fragment.viewBinding(bind)
}
