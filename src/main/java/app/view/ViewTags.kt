/*
 * Keeps a lazily created holder on each view under one tag key and a boolean flag under a second
 * key. The two clear functions release the holders across part or all of a view tree.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.allViews

private val boundTagKey: Int = R.id.view_tag_holder

private val flagTagKey: Int = R.id.view_flag

/**
 * Reaches only the direct children, not the group itself or deeper descendants.
 */
fun ViewGroup.clearGroupTags() {
    children.forEach { getViewTagHolder(it as View).release() }
}

/**
 * allViews yields this view and every descendant.
 */
fun View.clearViewTags() {
    allViews.forEach { getViewTagHolder(it as View).release() }
}

// Returns the view's holder, attaching a new one on first access.
private fun getViewTagHolder(view: View): ViewTag {
    // A view without a holder gets a new one attached, even when it is only being released.
    var holder = view.getTag(boundTagKey) as ViewTag?
    if (holder == null) {
        holder = ViewTag()
        view.setTag(boundTagKey, holder)
    }

    return holder
}

fun View.setViewFlag(isFlagged: Boolean) {
    setTag(flagTagKey, isFlagged)
}
