/*
 * Wraps an image-picker library so that a single activity can take a cropped photo from the camera
 * or the gallery. The constructor registers an activity-result launcher. openCamera and
 * openGallery build a picker intent and launch it through that launcher, and the result is routed
 * to onPickResult. onPickResult either hands the image Uri to the callback or shows a toast.
 * AndroidX allows registration only before the activity reaches STARTED, so an instance has to be
 * created early, for example in onCreate or as a field initializer.
 */
package app.oblanex.tracker.managers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.oblanex.tracker.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.github.dhaval2404.imagepicker.ImagePicker as ImagePickerLibrary
import resources.StringRes

class ImagePicker(
    private val activity: AppCompatActivity,
    private val callback: (Uri) -> Unit,
) {

    /**
     * The lambda captures this instance, so results always go to the callback given at
     * construction.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onPickResult(
                this,
                result
            )
        }

    fun openCamera() {
        // getExternalFilesDir returns null when shared storage isn't available. In that case the
        // failure is reported to Crashlytics as a non-fatal exception and a toast is shown, and no
        // picker is launched.
        val picturesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (picturesDir == null) {
            val exception = IllegalStateException("Error failed pick image from camera")
            FirebaseCrashlytics.getInstance().recordException(exception)
            Toast.makeText(activity, R.string.error_pick_camera_image, Toast.LENGTH_SHORT).show()
            return
        }
        // Output is cropped and limited to 576 by 1024 and saved in the app's external pictures
        // directory. The intent arrives asynchronously through createIntent and is launched from
        // that lambda.
        ImagePickerLibrary.with(activity)
            .cameraOnly()
            .crop()
            .saveDir(picturesDir)
            .maxResultSize(576, 1024)
            .createIntent { intent ->
                resultLauncher.launch(
                    intent
                )
            }

    }

    fun openGallery() {
        val picturesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (picturesDir == null) {
            val exception = IllegalStateException("Error failed pick gallery image")
            FirebaseCrashlytics.getInstance().recordException(exception)
            Toast.makeText(activity, R.string.error_pick_gallery_image, Toast.LENGTH_SHORT).show()
            return
        }
        // Same setup as openCamera, limited to the gallery, with its own error string for the
        // missing-directory case.
        ImagePickerLibrary.with(activity)
            .galleryOnly()
            .crop()
            .saveDir(picturesDir)
            .maxResultSize(576, 1024)
            .createIntent { intent -> resultLauncher.launch(intent) }
    }

    companion object {
        /**
         * Takes the picker instance explicitly because a companion function has no access to it.
         * The callback runs only for RESULT_OK with a non-null data Uri. A RESULT_OK without data
         * shows a failure toast, and any other code besides the library's error code is treated as
         * a cancel.
         */
        private fun onPickResult(context: ImagePicker, result: ActivityResult) {

            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val fileUri = result.data?.data
                    if (fileUri != null) {
                        context.callback(fileUri)
                    } else {
                        Toast.makeText(
                            context.activity,
                            context.activity.getString(StringRes.image_pick_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // result code the picker reports on error
                ImagePickerLibrary.RESULT_ERROR -> {
                    Toast.makeText(
                        context.activity,
                        ImagePickerLibrary.getError(result.data),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {
                    Toast.makeText(
                        context.activity,
                        context.activity.getString(StringRes.image_pick_cancelled),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
