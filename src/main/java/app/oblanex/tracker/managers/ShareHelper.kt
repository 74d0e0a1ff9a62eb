/*
 * Builds and launches implicit intents for three outward actions: a feedback email prefilled with
 * device details, a plain-text share of the app's store link, and a rating page in the store. Each
 * function is independent and needs only a Context or Activity.
 */
package app.oblanex.tracker.managers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import resources.StringRes

object ShareHelper {
    /**
     * If the package lookup fails, the body shows "defaultCode" as the version. The two trailing
     * blank lines leave room below the device details for the user's own text.
     */
    fun sendFeedbackEmail(activity: Activity, subject: String?) {
        val appVersion: String = try {
            val pInfo: PackageInfo = activity.packageManager
                .getPackageInfo(activity.packageName, 0)
            pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "defaultCode"
        }
        var message = "Device Info:"
        message += "\n Pack: ${activity.applicationContext.packageName}"
        message += "\n Ver: $appVersion"
        message += "\n OS API: ${Build.VERSION.SDK_INT}"
        message += "\n Device: ${Build.MODEL} (${Build.PRODUCT})"
        message += "\n "
        message += "\n "
        val intent = Intent(Intent.ACTION_SENDTO) // it's not ACTION_SEND
        // With ACTION_SENDTO and a bare mailto: Uri, only email apps offer to handle the intent.
        // The recipient goes in EXTRA_EMAIL.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, message)
        // Any launch failure, such as no email app being installed, is only printed, so the user
        // sees nothing.
        try {
            activity.startActivity(
                Intent.createChooser(
                    intent,
                    activity.getString(StringRes.send_feedback_title)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The message is the localized text followed by a web store link built from this package's
     * name. Sharing goes through a chooser with type text/plain.
     */
    fun shareApp(context: Context) {
        val appPackageName: String = context.applicationContext.packageName
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "${context.getString(StringRes.share_app_message)}\nhttps://play.google.com/store/apps/details?id=$appPackageName \n"
        )
        sendIntent.type = "text/plain"
        context.startActivity(
            Intent.createChooser(
                sendIntent,
                context.getString(StringRes.share_app_title)
            )
        )
    }

    /**
     * The market: scheme opens an installed store app. If that launch throws for any reason, the
     * same page opens through an http web link, and that second launch isn't guarded.
     */
    fun rateApp(context: Context) {
        try {
            val uri =
                Uri.parse("market://details?id=" + context.applicationContext.packageName)
            context.startActivity(Intent(Intent.ACTION_VIEW).setData(uri))
        } catch (e: Exception) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.applicationContext.packageName)
                )
            )
        }
    }
}
