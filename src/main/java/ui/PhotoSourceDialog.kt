/*
 * Offers a choice between camera and gallery in a cancelable dialog. It runs the matching callback
 * and then dismisses the dialog.
 */
package ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.tracker.binding.GuidelineBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PhotoSourceDialog(
    private val context: Context,
    private var galleryCallback: () -> Unit,
    private var cameraCallback: () -> Unit,
) {
    private lateinit var dialog: AlertDialog
    private var binding = GuidelineBinding.inflate(LayoutInflater.from(context))

    private fun onCameraClicked(view: View) { cameraCallback() ; dialog.dismiss() }

    private fun onGalleryClicked(view: View) { galleryCallback() ; dialog.dismiss() }

    fun show() {
        dialog = MaterialAlertDialogBuilder(context)
            .setView(binding.root)
            .setCancelable(true)
            .create()

        dialog.show()

        // Listeners are set only after dialog is assigned, because each handler dismisses through
        // that lateinit field. The first button maps to camera and the second to gallery.
        binding.firstButton.setOnClickListener(::onCameraClicked)
        binding.secondButton.setOnClickListener(::onGalleryClicked)
    }
}
