/*
 * Stores a StateOwner on a view as a tag under OwnerTag.key.
 */
package app.restarter

import android.view.View

fun View.setOwner(owner: StateOwner) {
    setTag(OwnerTag.key, owner)
}
