/*
 * Shows one photo with a date line and a caption line. Launcher.start packs the URI, timestamp and
 * text into intent extras, and onCreate copies those extras into the view model's live values.
 * Observers then push each value into the Glide-loaded image view and the two text views, and
 * LiveData delivers the stored values once the activity becomes active. The close button just
 * finishes.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.oblanex.tracker.managers.TimeFormatter
import com.bumptech.glide.Glide
import app.tracker.binding.TouchImageBinding
import imaging.ImageOptions
import app.viewmodel.BaseActivity
import viewmodel.PhotoViewerViewModel

class ActivityPhotoViewer : BaseActivity() {

    companion object Launcher {

        /**
         * The extra keys here must match the ones read in onCreate; value defaults to an empty
         * string, so the caption stays blank when callers omit it.
         */
        fun start(context: Context, photoUri: Uri, timestamp: Long, value: String = "") {
            val intent = Intent(context, ActivityPhotoViewer::class.java)
            intent.putExtra("keyExtraPhotoUri", photoUri)
            intent.putExtra("keyExtraTimestamp", timestamp)
            intent.putExtra("keyExtraValue", value)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: TouchImageBinding
    private val viewModel : PhotoViewerViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TouchImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With no extras the view model values are left as they were; a missing timestamp key
        // reads back as 0 from getLong.
        intent.extras?.let {
            viewModel.photoUri.value = it.getParcelable("keyExtraPhotoUri")
            viewModel.timestamp.value = it.getLong("keyExtraTimestamp")
            viewModel.value.value = it.getString("keyExtraValue")
        }

        viewModel.photoUri.observe(this) {
            Glide.with(this).load(it).apply(ImageOptions.defaultOptions()).into(binding.imageView)
        }

        viewModel.timestamp.observe(this) { timestamp ->
            binding.textOne.text = TimeFormatter.formatMillisWithPattern(timestamp, "dMMMMyyyy")
        }

        viewModel.value.observe(this) {
            binding.textTwo.text = it
        }

        binding.button.setOnClickListener(this::onCloseClick)

        binding.imageView.setZoom(1.15f)
    }

    /**
     * This method instantly finishes the activity
     */
    private fun onCloseClick(v: View) {
        finish()
    }
}
