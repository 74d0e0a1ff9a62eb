/*
 * Shows baby profiles as text cards and passes the tapped profile's babyId to the constructor
 * callback. Replacing the list, through the property or setProfileList, redraws every row, and
 * binding a row in a one-profile list clicks it at once.
 */
package app.profiles

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tracker.binding.CardTextBinding
import app.tracker.model.BabyProfile

class ProfileAdapter(private val clickListener: (id: Long) -> Unit) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    /**
     * Each assignment refreshes all rows through notifyDataSetChanged, with no item diffing.
     */
    var profiles = listOf<BabyProfile>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * JvmName avoids a JVM clash with the property's generated setter setProfiles.
     */
    @JvmName("setProfileList")
    fun setProfiles(profiles: List<BabyProfile>) {
        this.profiles = profiles
    }

    inner class ProfileViewHolder(private val clickListener: (id: Long) -> Unit, private val binding: CardTextBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(profile: BabyProfile) {
            binding.text.text = profile.name
            // Each bind replaces the listener, so a recycled holder reports its current profile's
            // id.
            binding.root.setOnClickListener {
                clickListener(profile.babyId)
            }
            // With only one profile, select it right away
            if (profiles.size == 1) binding.root.performClick()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val binding = CardTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfileViewHolder(clickListener, binding)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bind(profiles[position])
    }

    override fun getItemCount() = profiles.size
}
