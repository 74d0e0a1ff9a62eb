/*
 * Base screen for the app's activities. It locks the screen to portrait unless a resource allows
 * landscape, and it subscribes itself to the default EventBus for as long as it lives. It rebuilds
 * itself when the premium status or the units change. The register call in onCreate and the
 * unregister call in onDestroy must stay paired, so that the bus keeps no reference to a destroyed
 * activity.
 */
package app.viewmodel

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import events.PurchaseEvent as PremiumStatusChangedEvent
import events.UnitsChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import resources.BoolResources

abstract class BaseActivity : AppCompatActivity() {
    var slideAnimation = false

    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    val isPremium
        get() = PremiumChecker.isPremium()

    // Function and setter forms of the members above, as most screens call them.
    @JvmName("isPremiumNow")
    fun isPremium(): Boolean = isPremium

    @JvmName("setSlideAnimationEnabled")
    fun setSlideAnimation(enabled: Boolean) {
        slideAnimation = enabled
    }

    fun setStatusBarColor2(color: Int) {
        window.statusBarColor = color
    }

    fun setStatusBarColor(color: Int) = setStatusBarColor2(color)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!resources.getBoolean(BoolResources.allow_landscape)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Both handlers below run on the main thread and call recreate, so the whole screen is
        // rebuilt with the new premium status or units.
        EventBus.getDefault().apply {
            register(this@BaseActivity)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().apply {
            unregister(this@BaseActivity)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The slide transition is applied only after a subclass turns it on through
        // setSlideAnimation.
        if (this.slideAnimation) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }
    }

    // Common handler for premium status changes
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPremiumStatusChanged(event: PremiumStatusChangedEvent) {
        recreate()
    }

    // Common handler for unit settings changes
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnitSettingsChanged(event: UnitsChangedEvent) {
        recreate()
    }
}
