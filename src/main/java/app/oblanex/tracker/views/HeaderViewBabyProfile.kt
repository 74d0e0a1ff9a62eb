/*
 * Draws a baby profile header: a photo with a colored stroke, the name, an age line, and a tinted
 * decoration and aura over a card. The constructor inflates the layout and shapes the card from
 * the full_up boolean resource, and the same flag sets the aura image's alignment. setProfile
 * fills every view from a BabyProfile. setAccent and setOnPhotoClickListener can change the colors
 * and the photo tap afterwards.
 */
package app.oblanex.tracker.views

import android.content.Context
import android.content.res.ColorStateList
import android.icu.text.RelativeDateTimeFormatter
import android.icu.text.RelativeDateTimeFormatter.AbsoluteUnit.DAY
import android.icu.text.RelativeDateTimeFormatter.Direction.THIS
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.oblanex.tracker.activities.Header
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.LanguageDialog
import app.oblanex.tracker.managers.TimeFormatter
import ext.isToday
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import res.R
import net.time4j.format.TextWidth
import app.tracker.model.BabyProfile

class HeaderViewBabyProfile(context: Context, attrs: AttributeSet) :
  ConstraintLayout(context, attrs) {
  private lateinit var photoView: ShapeableImageView
  private lateinit var nameView: TextView
  private lateinit var ageView: TextView
  private lateinit var cardView: MaterialCardView
  private lateinit var decorView: AppCompatImageView
  private lateinit var auraView: AppCompatImageView

  init {
    bindViews()
  }

  private fun bindViews() {
    LayoutInflater
      .from(context)
      .inflate(R.layout.baby_profile_layout, this)

    photoView = findViewById(R.id.ivPhoto)
    nameView = findViewById(R.id.tvName)
    ageView = findViewById(R.id.tvAge)
    decorView = findViewById(R.id.ivDecor)
    auraView = findViewById(R.id.ivAura)
    cardView = findViewById(R.id.cardContainer)

    val dimen = resources.getDimension(R.dimen.cardview_corner_radius)
    // full_up is read only here, so the card shape and aura alignment stay fixed for the view's
    // lifetime.
    val alt = resources.getBoolean(R.bool.full_up)

    // One corner keeps the radius, the other three are squared off
    (if (!alt) {
      // With full_up false the top left corner stays rounded, otherwise the top right; the other
      // three corner sizes are set to 0.
      cardView.shapeAppearanceModel.toBuilder().setTopLeftCorner(0, dimen).setTopRightCornerSize(0f)
        .setBottomLeftCornerSize(0f).setBottomRightCornerSize(0f)
    } else {
      cardView.shapeAppearanceModel.toBuilder().setTopRightCorner(0, dimen).setTopLeftCornerSize(0f)
        .setBottomLeftCornerSize(0f).setBottomRightCornerSize(0f)
    }).let {
      cardView.shapeAppearanceModel = it.build()
    }

    // When full_up is true, the aura is aligned with FIT_START, and otherwise with FIT_END, which
    // pairs each alignment with one of the two card shapes above.
    if (alt) {
      auraView.scaleType = ImageView.ScaleType.FIT_START
    } else {
      auraView.scaleType = ImageView.ScaleType.FIT_END
    }
  }

  /**
   * Runs the given handler on each photo tap; the tapped view is not passed on.
   */
  private fun onPhotoClicked(handler: () -> Unit, it: View) {
    handler.invoke()
  }

  fun setProfile(babyProfile: BabyProfile) {
    // Only a non-default photo URI is loaded through Glide; the default URI shows the bundled
    // widget_baby drawable instead.
    if (babyProfile.photoUri != BabyProfile.getDefaultPhotoUri()) {
      Glide.with(this).load(babyProfile.photoUri).into(photoView)
    } else {
      photoView.setImageDrawable(
        ContextCompat.getDrawable(
          context,
          R.drawable.widget_baby
        )
      )
    }

    nameView.text = babyProfile.name
    ageView.text =
      if (isToday(babyProfile.birthDate)) {
        val relnow = RelativeDateTimeFormatter.getInstance(
          LanguageDialog.getCurrentLocale()
        )
        relnow.format(
          THIS,
          DAY
        )
      } else {
        TimeFormatter.formatAge(
          babyProfile.birthDate,
          TextWidth.WIDE,
          setOf(DurationUnit.YEARS, DurationUnit.MONTHS, DurationUnit.DAYS)
        )
      }
    decorView.setImageDrawable(Header.getHeaderDrawable(context, babyProfile.header))
    // The profile color tints the decoration, the aura and the photo stroke alike.
    decorView.setColorFilter(babyProfile.color)
    auraView.setColorFilter(babyProfile.color)
    photoView.strokeColor = ColorStateList.valueOf(babyProfile.color)
  }

  fun setOnPhotoClickListener(listener: () -> Unit) {
    // Each call replaces any click listener the photo had before.
    photoView.setOnClickListener { onPhotoClicked(listener, it) }
  }

  /**
   * Recolors the same three targets as setProfile and also sets the decoration's alpha. A later
   * setProfile restores the profile color but keeps this alpha, because it never touches alpha.
   */
  fun setAccent(color: Int, alpha: Float) {
    decorView.setColorFilter(color)
    decorView.alpha = alpha
    auraView.setColorFilter(color)
    photoView.strokeColor = ColorStateList.valueOf(color)
  }
}
