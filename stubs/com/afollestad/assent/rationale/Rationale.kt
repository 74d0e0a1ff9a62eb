// Stand-in for assent's rationale classes (com.afollestad.assent.rationale; see Assent.kt for why assent is a
// stand-in): a RationaleHandler holds a message per permission and, before asking, shows it through showRationale
// for each permission the system wants explained; a declined rationale counts as DENIED without asking.
package com.afollestad.assent.rationale

import android.app.Activity
import androidx.core.app.ActivityCompat
import com.afollestad.assent.AssentResult
import com.afollestad.assent.Callback
import com.afollestad.assent.GrantResult
import com.afollestad.assent.Permission

class ConfirmCallback(private val onConfirm: (Boolean) -> Unit) {
    operator fun invoke(confirmed: Boolean) = onConfirm(confirmed)
}

abstract class RationaleHandler(
    private val context: Activity,
    private val requester: (Array<out Permission>, Int, RationaleHandler?, Callback) -> Unit,
) {
    private val messages = mutableMapOf<Permission, CharSequence>()

    fun onPermission(permission: Permission, message: CharSequence) {
        messages[permission] = message
    }

    abstract fun showRationale(permission: Permission, message: CharSequence, confirm: ConfirmCallback)

    abstract fun onDestroy()

    /** Shows the rationales one by one, then asks for the confirmed permissions and the ones that need none. */
    fun requestPermissions(permissions: Array<out Permission>, requestCode: Int, callback: Callback) {
        val needRationale = permissions.filter {
            messages.containsKey(it) && ActivityCompat.shouldShowRequestPermissionRationale(context, it.value)
        }
        val declined = mutableListOf<Permission>()

        fun askRest() {
            val toAsk = permissions.filterNot { it in declined }
            val deniedResults = declined.associateWith { GrantResult.DENIED }
            if (toAsk.isEmpty()) {
                callback(AssentResult(deniedResults))
            } else {
                requester(toAsk.toTypedArray(), requestCode, null) { result ->
                    callback(AssentResult(toAsk.associateWith { result[it] } + deniedResults))
                }
            }
        }

        fun showNext(index: Int) {
            if (index == needRationale.size) {
                askRest()
                return
            }
            val permission = needRationale[index]
            showRationale(permission, messages.getValue(permission), ConfirmCallback { confirmed ->
                if (!confirmed) declined += permission
                showNext(index + 1)
            })
        }

        showNext(0)
    }
}
