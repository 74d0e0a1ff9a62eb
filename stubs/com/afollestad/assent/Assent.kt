// Stand-in for assent (com.afollestad.assent), the runtime-permission library: Maven Central serves only 3.0.0-RC4,
// whose Permission has no POST_NOTIFICATIONS, which the reminders ask for. askForPermissions asks through the
// activity's result registry and reports each permission as GRANTED, DENIED, or PERMANENTLY_DENIED (denied with the
// system no longer offering its dialog); with a RationaleHandler, permissions that want a rationale show it first.
package com.afollestad.assent

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.afollestad.assent.rationale.RationaleHandler
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds only the permission the reminders ask for; assent's own enum lists many runtime
 * permissions.
 */
enum class Permission(val value: String) {
    POST_NOTIFICATIONS("android.permission.POST_NOTIFICATIONS"),
}

enum class GrantResult { GRANTED, DENIED, PERMANENTLY_DENIED }

class AssentResult(private val results: Map<Permission, GrantResult>) {
    operator fun get(permission: Permission): GrantResult = results[permission] ?: GrantResult.DENIED
}

typealias Callback = (result: AssentResult) -> Unit

private val requestKeys = AtomicInteger()

/**
 * Asks for [permissions] and calls [callback] once with the result of each; with a [rationaleHandler], its
 * rationales are shown first where the system asks for one.
 */
fun Activity.askForPermissions(
    vararg permissions: Permission,
    requestCode: Int = 20,
    rationaleHandler: RationaleHandler? = null,
    callback: Callback,
) {
    if (rationaleHandler != null) {
        rationaleHandler.requestPermissions(arrayOf(*permissions), requestCode, callback)
    } else {
        requestPermissionsNow(this, permissions.toList(), requestCode, callback)
    }
}

internal fun isGranted(activity: Activity, permission: Permission): Boolean =
    ContextCompat.checkSelfPermission(activity, permission.value) == PackageManager.PERMISSION_GRANTED

internal fun requestPermissionsNow(activity: Activity, permissions: List<Permission>, requestCode: Int, callback: Callback) {
    val toAsk = permissions.filterNot { isGranted(activity, it) }
    if (toAsk.isEmpty()) {
        callback(AssentResult(permissions.associateWith { GrantResult.GRANTED }))
        return
    }
    val registry = (activity as ComponentActivity).activityResultRegistry
    var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
    launcher = registry.register(
        "assent_${requestCode}_${requestKeys.incrementAndGet()}",
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { granted ->
        launcher?.unregister()
        callback(AssentResult(permissions.associateWith { permission ->
            when {
                granted[permission.value] == true || isGranted(activity, permission) -> GrantResult.GRANTED
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.value) -> GrantResult.DENIED
                else -> GrantResult.PERMANENTLY_DENIED
            }
        }))
    }
    launcher.launch(toAsk.map { it.value }.toTypedArray())
}
