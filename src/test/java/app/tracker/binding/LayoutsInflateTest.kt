package app.tracker.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.oblanex.tracker.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resources.ColorResourceIds
import resources.LayoutIds
import resources.LayoutResourceIds
import resources.SComponent

/** Each binding class finds every view it names, with the type it names, in the layout it is bound to. */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /** Bind-only classes, with the sheet layout their fragment inflates. */
    private val sheets = mapOf(
        FourButtonBinding::class.java to ColorResourceIds.BOTTOM_SHEET_PROFILE_MAIN_ACTIONS,
        BottomSheetDiaryBottleSettingsBinding::class.java to LayoutResourceIds.bottomSheetDiaryBottleSettings,
        BottomSheetDiaryDiaperSettingsBinding::class.java to LayoutResourceIds.bottomSheetDiaryDiaperSettings,
        BottomSheetDiarySettingsBinding::class.java to SComponent.bottom_sheet_diary_settings,
        BottomSheetDiaryHeightSettingsBinding::class.java to LayoutIds.bottomSheetDiaryHeightSettings,
        DateTimePickerBinding::class.java to R.layout.bottom_sheet_date_time_picker,
        BottomSheetWhiteNoiseBinding::class.java to ColorResourceIds.bottom_sheet_white_noise,
    )

    private fun failure(call: () -> Any?): Throwable? = runCatching(call).exceptionOrNull()?.let { it.cause ?: it }

    @Test
    fun everyBindingFindsItsViews() {
        val dir = File(CardBinding::class.java.getResource("CardBinding.class")!!.toURI()).parentFile
        val classes = dir.list()!!.filter { it.endsWith(".class") && '$' !in it }
            .map { Class.forName("app.tracker.binding." + it.removeSuffix(".class")) }
        val inflated = classes.mapNotNull { c ->
            c.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                ?.let { c.simpleName to failure { it.invoke(null, inflater, FrameLayout(context), false) } }
        }
        val bound = sheets.map { (c, layout) ->
            c.simpleName to failure { c.getMethod("bind", View::class.java).invoke(null, inflater.inflate(layout, null as ViewGroup?, false)) }
        }
        assertTrue(inflated.size > 20)
        assertEquals(emptyList<String>(), (inflated + bound).filter { it.second != null }.map { "${it.first}: ${it.second}" })
    }
}
