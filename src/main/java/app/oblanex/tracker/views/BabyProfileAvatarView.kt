/*
 * An avatar view inflates its own layout, loads a profile photo with Glide and tints the
 * background circles and photo stroke with one color. Clicks on the photo are forwarded to a
 * caller-supplied callback.
 */
package app.oblanex.tracker.views

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import app.tracker.model.BabyProfile
import resources.R

class BabyProfileAvatarView(context: Context, attrs: AttributeSet,): ConstraintLayout(
    context,
    attrs
) {

    private lateinit var ivPhoto: ShapeableImageView
    private lateinit var ivBackgroundCircles: ImageView

    init {
        initViews(attrs)
    }

    /**
     * Safe to call any time after construction, since init has already bound ivPhoto.
     */
    fun setProfileIconClickListener(listener: () -> Unit) {
        ivPhoto.setOnClickListener { onProfileIconClick(listener, it) }
    }

    private fun initViews(attrs: AttributeSet?) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_baby_profile_avatar, this)

        ivPhoto = findViewById(R.id.ivPhoto)
        ivBackgroundCircles = findViewById(R.id.ivBackgroundCircles)
    }

    private fun onProfileIconClick(listener: () -> Unit, view: View) {
        listener.invoke()
    }

    fun setPhoto(photoToShow: Uri) {
        // When the URI equals the default, nothing is loaded and the layout's own image stays in
        // place.
        if (photoToShow != BabyProfile.getDefaultPhotoUri()) {
            Glide
                .with(this)
                .load(photoToShow)
                .into(ivPhoto)
            ivPhoto.clearAnimation()
        }
    }

    fun setTintColor(color: Int) {
        ivBackgroundCircles.imageTintList = ColorStateList.valueOf(color)
        // The same color drives both the circle tint and the photo border, keeping them matched.
        ivPhoto.strokeColor = ColorStateList.valueOf(color)
    }
}
