/*
 * Turns the white noise sheet's root view into its binding for the view binding delegate.
 */
package ui

import android.view.View
import app.tracker.binding.BottomSheetWhiteNoiseBinding

internal object WhiteNoiseSheetBinder : (View) -> BottomSheetWhiteNoiseBinding {
    override fun invoke(root: View) = BottomSheetWhiteNoiseBinding.bind(root)
}
