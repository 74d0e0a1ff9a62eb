/*
 * Lists Header entries for one baby profile, each drawn as a profile view with a click callback.
 * setItems replaces the whole list and redraws every row. bind shows a copy of the profile
 * carrying that row's header and picks either a full or a dimmed accent.
 */
package app.viewmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.activities.Header
import app.tracker.binding.HeaderBabyProfileBinding
import ext.getThemeColor
import app.tracker.model.BabyProfile
import app.resources.ColorRes

class HeaderAdapter(
    private val babyProfile: BabyProfile,
    private val launchedFromWidget: Boolean,
    private val onItemClick: (Header) -> Unit
) :
    RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    fun getBabyProfile() : BabyProfile = babyProfile

    val isLaunchedFromWidget: Boolean
        get() = launchedFromWidget

    /**
     * Starts empty, so the adapter shows no rows until setItems is called.
     */
    private var items: List<Header> = mutableListOf()

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val binding: HeaderBabyProfileBinding = HeaderBabyProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HeaderViewHolder(parent.context, binding, onItemClick)
    }

    fun setItems(items: List<Header>) {
        this.items = items
        // No diffing is done, so every visible row is rebound on each call.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    inner class HeaderViewHolder(
        private val context: Context,
        private val binding: HeaderBabyProfileBinding,
        private val itemClickListener: (Header) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(header: Header) {
            binding.apply {
                // copy leaves the adapter's own babyProfile unchanged; only the displayed copy
                // carries this row's header.
                profile.setProfile(babyProfile.copy(header = header))
                root.setOnClickListener { itemClickListener.invoke(header) }
                // for launched from widget we don't need to alter opacity
                if (header == Header.ONE || isLaunchedFromWidget) {
                    // Header.ONE, or any header when launched from the widget, keeps the profile's
                    // own color at alpha 1. Otherwise the theme hint color is used at 0.65.
                    profile.setAccent(babyProfile.color, 1f)
                } else {
                    // other headers are shown dimmed
                    profile.setAccent(
                        context.getThemeColor(ColorRes.hintColor),
                        0.65f
                    )
                }
            }
        }

    }

}
