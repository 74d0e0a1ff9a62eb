/*
 * Builds a PermissionDialog that requests permissions through this activity's askForPermissions,
 * lets the caller configure it in block, and returns it.
 */
package ui

import android.app.Activity
import androidx.annotation.LayoutRes
import com.afollestad.assent.askForPermissions
import com.afollestad.assent.rationale.RationaleHandler

fun Activity.createPermissionDialog(
        @LayoutRes layoutRes: Int,
        block: PermissionDialog.() -> Unit
): RationaleHandler {
    return PermissionDialog(this, layoutRes, this::askForPermissions).apply(block)
}
