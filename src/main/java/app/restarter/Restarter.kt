/*
 * Connects a StateOwner's lifecycle to a RegionInfo controller that restores and saves Bundle
 * state. attach must run while the lifecycle is still INITIALIZED; it registers an OwnerObserver
 * and hands the lifecycle to the controller. restore attaches first if needed and only runs before
 * STARTED, while save forwards without checks.
 */
package app.restarter

import android.os.Bundle
import androidx.lifecycle.Lifecycle

class Restarter private constructor(
    private val owner: StateOwner
) {

    val controller = RegionInfo()

    private var attached = false

    fun attach() {
        val lifecycle = owner.lifecycle
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        lifecycle.addObserver(OwnerObserver(owner))
        controller.attach(lifecycle)
        // Lets restore skip calling attach a second time.
        attached = true
    }

    fun restore(bundle: Bundle?) {
        if (!attached) {
            attach()
        }
        val lifecycle = owner.lifecycle
        // Restoring is only allowed before the owner has been started.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        controller.restore(bundle)
    }

    fun save(outBundle: Bundle) {
        this.controller.save(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: StateOwner): Restarter {
            return Restarter(owner)
        }
    }
}
