package extensions

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import androidx.appcompat.widget.PopupMenu
import app.ui.ext.DensityUtil

/** Shows the menu's icons, each with a little space around it. */
fun applyIconInsets(popup: PopupMenu) {
    // Popup menus hide item icons unless forced.
    popup.setForceShowIcon(true)
    val inset = DensityUtil.dpToPx(4)
    for (i in 0 until popup.menu.size()) {
        val item = popup.menu.getItem(i)
        // Adds 4 dp left and right. Items without an icon are left as they are.
        item.icon?.let { item.icon = InsetDrawable(it, inset, 0, inset, 0) }
    }
}

/** Tints a mutable copy of this drawable. */
fun Drawable.tint(color: Int): Drawable = mutate().apply { setTint(color) }
