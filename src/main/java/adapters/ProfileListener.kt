package adapters

import app.tracker.model.BabyProfile

/**
 * What a profile card reports to ActivityProfileSelection (through adapter.ProfileAdapter): a tap on
 * the card makes the profile the one in use (onProfileDeleted); its action buttons open the header
 * art, the colour picker, the delete confirmation and the edit screen.
 */
interface ProfileListener {
    fun onProfileSelected(profile: BabyProfile)

    fun onProfileIndexChanged(profile: BabyProfile)

    fun onProfileDeleted(profile: BabyProfile)

    fun onProfileDeleteRequested(profile: BabyProfile)

    fun onProfileEditRequested(profile: BabyProfile)
}
