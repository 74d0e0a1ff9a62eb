/*
 * Small helpers for view visibility, screen configuration, theme colours, dp and sp conversion,
 * network state, toasts, the soft keyboard and LiveData re-notification. Most have a JvmName
 * plain-function or property form so Java code can call them.
 */
package ext

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import resources.BoolResources

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

/**
 * INVISIBLE keeps the view's space in the layout, while setGone removes it.
 */
fun View.setInvisible() {
    visibility = View.INVISIBLE
}

@JvmName("setVisibleOf") fun setVisible(view: View) = view.setVisible()

@JvmName("setGoneOf") fun setGone(view: View) = view.setGone()

@JvmName("setInvisibleOf") fun setInvisible(view: View) = view.setInvisible()

fun Context.isPortrait(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

@JvmName("isPortraitOf") fun isPortrait(context: Context): Boolean = context.isPortrait()

/**
 * The distinct JVM getter name avoids a clash with the isPortrait() extension of the same
 * receiver.
 */
val Context.isPortrait: Boolean
    @JvmName("getIsPortraitProperty") get() = isPortrait()

/** The bool resource that is true on large screens (sw600dp), where lists show as a grid. */
fun Context.getBooleanResource(): Boolean = resources.getBoolean(BoolResources.allow_landscape)

@JvmName("getBooleanResourceOf") fun getBooleanResource(context: Context): Boolean = context.getBooleanResource()

val Context.booleanResource: Boolean
    @JvmName("getBooleanResourceProperty") get() = getBooleanResource()

/**
 * Reads the same bool resource as getBooleanResource.
 */
fun Activity.isLargeScreen(): Boolean = getBooleanResource()

/**
 * Smallest width below 360 dp counts as small, e.g. 320 is small and 360 is not.
 */
fun isSmallDevice(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp < 360

/** The colour a theme attribute holds (or the colour resource it points to). */
fun Context.getThemeColor(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    // resolveAttribute with resolveRefs true follows references. When it ends at a colour
    // resource, resourceId is set and the colour is loaded from it; otherwise data already holds
    // the colour value.
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

@JvmName("getThemeColorOf") fun getThemeColor(context: Context, attr: Int): Int = context.getThemeColor(attr)

val Int.dpToPx: Int
    @JvmName("getDpToPxProperty") get() = dpToPx()

/**
 * Uses the system display metrics and truncates, e.g. 3 dp at density 2.625 gives 7.875 and
 * returns 7.
 */
fun Int.dpToPx(): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics).toInt()

/**
 * The sp conversion uses the system metrics, which include the user's font scale, and truncates
 * like dpToPx.
 */
val Int.spToPx: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(), Resources.getSystem().displayMetrics).toInt()

fun Context.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network, or no capabilities for it, counts as unavailable.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

@JvmName("isNetworkAvailableOf") fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()

fun Context.showToast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

/** Toggles the soft keyboard: shows it when hidden, hides it when shown. */
@Suppress("DEPRECATION")
fun Context.showKeyboard() {
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

@JvmName("showKeyboardOf") fun showKeyboard(context: Context) = context.showKeyboard()

/** Sets the current value again so that observers are notified of a change made inside it. */
fun <T> MutableLiveData<T>.reassign() {
    // Setting the same value through setValue still notifies active observers again; setValue must
    // be called on the main thread.
    value = value
}
