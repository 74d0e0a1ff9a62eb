// Stand-in for the image picker library's picking screen (com.github.dhaval2404.imagepicker), which no registry here
// serves: starts the gallery (ACTION_GET_CONTENT) or the camera (ACTION_IMAGE_CAPTURE) and returns RESULT_OK with the
// image's Uri as data (a camera picture is saved as JPEG in the save folder, scaled to the maximum size), or
// ImagePicker.RESULT_ERROR with a message. Needs an <activity> line in the manifest.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

class ImagePickerActivity : Activity() {
    private val camera get() = intent.getBooleanExtra(ImagePicker.EXTRA_CAMERA, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val pick = if (camera) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        }
        try {
            @Suppress("DEPRECATION")
            startActivityForResult(pick, REQUEST_PICK)
        } catch (e: ActivityNotFoundException) {
            finishWithError(if (camera) "Error failed pick image from camera" else "Error failed pick gallery image")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) return
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // A gallery Uri is handed back as picked; unlike the library, this stub does not resize it
        // to the maximum size or compress it.
        val uri = if (camera) saveCameraImage(data) else data?.data
        if (uri == null) {
            finishWithError(if (camera) "Error failed pick image from camera" else "Error failed pick gallery image")
        } else {
            setResult(RESULT_OK, Intent().setData(uri))
            finish()
        }
    }

    private fun saveCameraImage(data: Intent?): Uri? {
        @Suppress("DEPRECATION")
        var bitmap = data?.extras?.get("data") as? Bitmap ?: return null
        val maxWidth = intent.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0)
        val maxHeight = intent.getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0)
        if (maxWidth > 0 && maxHeight > 0 && (bitmap.width > maxWidth || bitmap.height > maxHeight)) {
            val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
            bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        }
        val dir = intent.getStringExtra(ImagePicker.EXTRA_SAVE_DIR)?.let(::File) ?: cacheDir
        dir.mkdirs()
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    private fun finishWithError(message: String) {
        setResult(ImagePicker.RESULT_ERROR, Intent().putExtra(ImagePicker.EXTRA_ERROR, message))
        finish()
    }

    private companion object {
        const val REQUEST_PICK = 4101
    }
}
