/*
 * Checks that a BaseActivity subclass reacts to UnitsChangedEvent and PurchaseEvent on the default
 * EventBus by calling recreate(), and stops reacting once it is destroyed.
 */
package events

import android.app.Application
import android.os.Bundle
import app.viewmodel.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreensRefreshTest {

    /**
     * A minimal BaseActivity that gets an AppCompat theme before creation.
     */
    class Screen : BaseActivity() {
        var recreated = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }

        /**
         * Counts the calls instead of really recreating, so the test can observe them.
         */
        override fun recreate() {
            recreated++
        }
    }

    @Test
    fun unitChangesAndPurchasesPostedOnTheBusRefreshOpenScreensUntilTheyClose() {
        val controller = Robolectric.buildActivity(Screen::class.java).setup()
        val screen = controller.get()

        // As the settings screen and the premium screen post them.
        EventBus.getDefault().post(UnitsChangedEvent())
        EventBus.getDefault().post(PurchaseEvent())
        // One recreate for each of the two events.
        assertEquals(2, screen.recreated)

        controller.pause().stop().destroy()
        EventBus.getDefault().post(UnitsChangedEvent())
        // After destroy, a further event no longer reaches the screen, so the count stays at 2.
        assertEquals(2, screen.recreated)
    }
}
