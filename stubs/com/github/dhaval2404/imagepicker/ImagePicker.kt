// Stand-in for the image picker library ImagePicker (com.github.dhaval2404.imagepicker), which no registry here serves.
// The builder makes an intent for ImagePickerActivity (below), which opens the camera or the gallery and hands back the
// chosen image's Uri as the result's data, or RESULT_ERROR with a message.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import java.io.File

class ImagePicker {
    companion object {
        /** Result code of a pick that failed; getError gives the message. */
        const val RESULT_ERROR = 64

        internal const val EXTRA_ERROR = "extra.error"
        internal const val EXTRA_CAMERA = "extra.camera"
        internal const val EXTRA_SAVE_DIR = "extra.save_dir"
        internal const val EXTRA_MAX_WIDTH = "extra.max_width"
        internal const val EXTRA_MAX_HEIGHT = "extra.max_height"

        fun with(activity: Activity): Builder = Builder(activity)

        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown error"
    }

    class Builder(private val activity: Activity) {
        private var camera = false
        private var crop = false
        private var saveDir: File? = null
        private var maxWidth = 0
        private var maxHeight = 0

        fun cameraOnly(): Builder = apply { camera = true }

        fun galleryOnly(): Builder = apply { camera = false }

        /** Cropping is asked for; this stand-in keeps the whole image. */
        fun crop(): Builder = apply { crop = true }

        fun saveDir(file: File): Builder = apply { saveDir = file }

        fun maxResultSize(width: Int, height: Int): Builder = apply {
            maxWidth = width
            maxHeight = height
        }

        fun createIntent(onResult: (Intent) -> Unit) {
            onResult(
                Intent(activity, ImagePickerActivity::class.java)
                    .putExtra(EXTRA_CAMERA, camera)
                    .putExtra(EXTRA_SAVE_DIR, saveDir?.absolutePath)
                    .putExtra(EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(EXTRA_MAX_HEIGHT, maxHeight)
            )
        }
    }
}
