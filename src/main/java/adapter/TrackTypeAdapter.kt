/*
 * Lists every TrackType as a card with a label, play and pause buttons, and a premium badge. Taps
 * on a card, its play button or its pause button go to three separate callbacks. The list is fixed
 * at TrackType.all and never changes after construction.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tracker.binding.CardActionsBinding
import enums.TrackType
import ext.setVisible

class TrackTypeAdapter(
    val premium: Boolean,
    private val itemClickListener: (TrackType) -> Unit,
    private val playClickListener: (TrackType) -> Unit,
    private val pauseClickListener: () -> Unit,
) : RecyclerView.Adapter<TrackTypeAdapter.TrackTypeViewHolder>() {

    private var trackTypes = TrackType.all

    inner class TrackTypeViewHolder(
        private val context: Context,
        private val binding: CardActionsBinding,
        private val itemClickListener: (TrackType) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(trackType: TrackType) {
            binding.secondaryLabel.text = TrackType.getLabel(context, trackType)

            // For users without premium, every type except WHITE_NOISE shows the premium badge.
            // This view is only set visible here, never hidden.
            if (!premium && trackType != TrackType.WHITE_NOISE) {
                binding.tvPremium.setVisible()
            }

            // playClickListener and pauseClickListener come from the outer adapter through the
            // inner class. Pause takes no argument, so it cannot tell which type's button was
            // pressed.
            binding.primaryButton.setOnActionClickListener { playClickListener(trackType) }
            binding.secondaryButton.setOnActionClickListener { pauseClickListener() }

            binding.root.setOnClickListener { itemClickListener(trackType) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackTypeViewHolder {
        return TrackTypeViewHolder(
            parent.context,
            CardActionsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            itemClickListener
        )
    }

    override fun onBindViewHolder(holder: TrackTypeViewHolder, position: Int) {
        holder.bind(trackTypes[position])
    }

    override fun getItemCount(): Int = trackTypes.size
}
