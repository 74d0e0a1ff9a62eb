/*
 * Shows baby profiles as action cards and forwards every tap to a ProfileListener. setItems swaps
 * in a new list and redraws all rows. bindProfile fills each card with the photo or a default
 * icon, the name, and either a relative label for the current day or the age. It also tints the
 * avatar border, the four action buttons and the marker image with the profile's colour. The
 * marker depends on PrefsManager.lastUsedProfileId as read at bind time.
 */
package adapter

import android.content.Context
import android.content.res.ColorStateList
import android.icu.text.RelativeDateTimeFormatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.LanguageDialog
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter
import com.bumptech.glide.Glide
import app.tracker.binding.CardWithActionsBinding
import app.tracker.model.BabyProfile
import ext.isToday
import net.time4j.format.TextWidth
import resources.R

class ProfileAdapter(private val listener: ProfileListener) :
    RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    private var profiles: List<BabyProfile> = listOf()

    inner class ProfileViewHolder(
        private val context: Context,
        val listener: ProfileListener,
        private val binding: CardWithActionsBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindProfile(profile: BabyProfile) {
            with(binding) {
                // Glide loads any photoUri other than the default into the avatar. The default
                // value instead shows the bundled ic_baby drawable.
                if (profile.photoUri != BabyProfile.defaultPhotoUri) {
                    Glide.with(context).load(profile.photoUri).into(avatar)
                } else {
                    avatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baby))
                }
                avatar.strokeColor = ColorStateList.valueOf(profile.color)

                subtitle.text = profile.name

                // For a birth date that is today, ICU's RelativeDateTimeFormatter with
                // Direction.THIS and AbsoluteUnit.DAY gives the phrase for the current day in the
                // locale from LanguageDialog. Any other date shows the age in years, months and
                // days with wide unit names.
                if (profile.birthDate.isToday) {
                    title.text =
                        RelativeDateTimeFormatter.getInstance(LanguageDialog.getCurrentLocale())
                            .format(
                                RelativeDateTimeFormatter.Direction.THIS,
                                RelativeDateTimeFormatter.AbsoluteUnit.DAY
                            )
                } else {
                    title.text = TimeFormatter.formatAge(
                        profile.birthDate,
                        TextWidth.WIDE,
                        setOf(
                            DurationUnit.YEARS,
                            DurationUnit.MONTHS,
                            DurationUnit.DAYS
                        )
                    )
                }

                secondaryAction.setTintColor(profile.color)
                primaryAction.setTintColor(profile.color)
                quaternaryAction.setTintColor(profile.color)
                tertiaryAction.setTintColor(profile.color)
                // Listeners are set again on every bind so each lambda captures the profile now
                // shown, not one from an earlier use of this holder.
                root.setOnClickListener {
                    listener.onProfileDeleted(profile)
                }
                secondaryAction.setOnActionClickListener {
                    listener.onProfileIndexChanged(profile)
                }
                primaryAction.setOnActionClickListener {
                    listener.onProfileSelected(profile)
                }
                quaternaryAction.setOnActionClickListener {
                    listener.onProfileEditRequested(profile)
                }
                tertiaryAction.setOnActionClickListener {
                    listener.onProfileDeleteRequested(profile)
                }
                image.imageTintList = ColorStateList.valueOf(profile.color)
                // Shown only for the last used profile
                image.visibility = if (PrefsManager.lastUsedProfileId == profile.babyId) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        return ProfileViewHolder(
            parent.context,
            listener,
            CardWithActionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    fun setItems(items: List<BabyProfile>) {
        // The given list is stored as is and every row is rebound, with no diff. Later changes
        // made to that same list are read by getItemCount and onBindViewHolder but are not
        // announced to RecyclerView.
        profiles = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bindProfile(profiles[position])
    }

    override fun getItemCount(): Int = profiles.size
}

/**
 * What a profile card reports to ActivityProfileSelection (through adapter.ProfileAdapter): a tap on
 * the card makes the profile the one in use (onProfileDeleted); its action buttons open the header
 * art, the colour picker, the delete confirmation and the edit screen.
 */
interface ProfileListener {
    /**
     * Called from a card's primary action button.
     */
    fun onProfileSelected(profile: BabyProfile)

    /**
     * Called from a card's secondary action button.
     */
    fun onProfileIndexChanged(profile: BabyProfile)

    /**
     * Called when the card itself is tapped, not from an action button.
     */
    fun onProfileDeleted(profile: BabyProfile)

    /**
     * Called from a card's tertiary action button.
     */
    fun onProfileDeleteRequested(profile: BabyProfile)

    /**
     * Called from a card's quaternary action button.
     */
    fun onProfileEditRequested(profile: BabyProfile)
}
