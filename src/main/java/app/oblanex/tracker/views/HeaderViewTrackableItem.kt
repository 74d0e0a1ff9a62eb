/*
 * Header for a tracking item screen: it inflates its own layout, shapes its card and exposes
 * setters for the shown tracking point and for the back, card and add-record clicks. A stored
 * preference flag decides whether the card blinks. The card's click handler stops the blink and
 * sets that flag, so once a card listener is set, the first tap ends the hint for headers built
 * later too. All child views are bound in the constructor, so any setter may be called right after
 * construction.
 */
package app.oblanex.tracker.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.oblanex.tracker.managers.PrefsManager
import app.tracker.model.TrackingPoint
import app.tracker.model.TrackingPoint.TrackingPointType
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.shape.CornerFamily
import resources.R

class HeaderViewTrackableItem(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    private lateinit var ivTrackingItemArtwork: AppCompatImageView
    private lateinit var tvTitle: TextView
    private lateinit var fabAddRecord: FloatingActionButton
    private lateinit var btnBack: AppCompatImageButton
    private lateinit var cardContainer: MaterialCardView

    init {
        initViews()
    }

    private fun initViews() {
        // Inflates with this view as the parent, so the children are attached here and the
        // findViewById calls below search this view's own hierarchy.
        LayoutInflater.from(context).inflate(R.layout.header_view_trackable_item, this)

        cardContainer = findViewById(R.id.cardContainer)
        ivTrackingItemArtwork = findViewById(R.id.ivTrackingItemArtwork)
        btnBack = findViewById(R.id.btnBack)
        tvTitle = findViewById(R.id.tvTitle)
        fabAddRecord = findViewById(R.id.fabAddRecord)

        // The same radius is used for whichever corner is rounded; the other three corners get
        // size 0 so they stay square.
        val radius = context.resources.getDimension(R.dimen.side_rect_corner_radius)

        // Only one top corner of the card is rounded, depending on the layout direction
        if (context.resources.getBoolean(R.bool.rtl_layout)) {
            // rtl_layout true: the top-right corner is rounded and the top-left, bottom-right and
            // bottom-left are set to size 0.
            cardContainer.shapeAppearanceModel = cardContainer.shapeAppearanceModel
                    .toBuilder()
                    .setTopRightCorner(CornerFamily.ROUNDED, radius)
                    .setTopLeftCornerSize(0f)
                    .setBottomRightCornerSize(0f)
                    .setBottomLeftCornerSize(0f)
                    .build()
        } else {
            cardContainer.shapeAppearanceModel = cardContainer.shapeAppearanceModel
                    .toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                    .setTopRightCornerSize(0f)
                    .setBottomRightCornerSize(0f)
                    .setBottomLeftCornerSize(0f)
                    .build()
        }

        // The flag is read once here, so a header built while it is unset keeps blinking until
        // clearAnimation runs in the card click handler.
        if (!PrefsManager.isHeaderInfoTutorialFinished) {
            cardContainer.animation = AnimationUtils.loadAnimation(context, R.anim.blink)
        }
    }

    fun setBackClickListener(listener: () -> Unit) =
            btnBack.setOnClickListener { listener.invoke() }

    fun setCardClickListener(listener: () -> Unit) =
            cardContainer.setOnClickListener {
                // The caller's listener runs first; then the blink is stopped and the flag is
                // stored, so headers created afterwards skip the animation.
                listener.invoke()

                cardContainer.clearAnimation()
                PrefsManager.isHeaderInfoTutorialFinished = true
            }

    /**
     * Icon, title and FAB tint all come from TrackingPoint lookups for the same id, so the three
     * stay consistent for one tracking point type.
     */
    fun setTrackPoint(id: TrackingPointType) {
        ivTrackingItemArtwork.setImageDrawable(TrackingPoint.getSelectedIcon(context, id))
        tvTitle.text = TrackingPoint.getNameText(context, id)

        val color = TrackingPoint.getColor(context, id)
        fabAddRecord.backgroundTintList = ColorStateList.valueOf(color)
    }

    fun setFabClickListener(listener: () -> Unit) =
            fabAddRecord.setOnClickListener { listener.invoke() }

}
