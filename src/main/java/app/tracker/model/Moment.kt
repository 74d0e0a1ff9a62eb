/*
 * A named, timestamped milestone for a profile with a photo, passed between components as a
 * Parcelable and compared in list adapters through a DiffUtil callback. When no photo is given,
 * photoUri points at a bundled empty-state drawable, so it always holds a Uri. The parcel methods
 * write and read fields in the same order. createBirthdayMoments builds the starting moments for a
 * profile from its birthdate.
 */
package app.tracker.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import app.oblanex.tracker.core.App
import app.ui.ext.isAfter
import app.ui.ext.startOfDay
import app.ui.ext.toLocalDate
import resources.R
import ui.Identifiable
import java.util.Date

/**
 * Id 0 is the default for a moment built here without a stored id, as in createBirthdayMoments.
 */
data class Moment(val id: Long = 0L,
                  val name: String,
                  val profileId: Long,
                  val timestamp: Long,
                  val photoUri: Uri = EMPTY_STATE_PHOTO_URI) : Parcelable, Identifiable {

    val momentId: Long get() = id

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeLong(profileId)
        out.writeLong(timestamp)
        // The Uri is written as a nested Parcelable and read back with this class's class loader.
        out.writeParcelable(photoUri, flags)
    }

    override fun describeContents(): Int = 0

    companion object {

        private val EMPTY_STATE_PHOTO_URI =
                Uri.parse("android.resource://app.oblanex.tracker/drawable/art_empty_state_moment")

        /**
         * Items match on id alone; contents use data-class equality over all five fields, so a
         * renamed moment or a changed photo counts as changed content.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Moment>() {
            override fun areItemsTheSame(oldItem: Moment, newItem: Moment) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Moment, newItem: Moment) = oldItem == newItem
        }

        /**
         * getDiffCallback, getEmptyStatePhotoUri and emptyStatePhotoUri return the same shared
         * objects as the fields they wrap.
         */
        fun getDiffCallback() = DIFF_CALLBACK

        fun getEmptyStatePhotoUri() = EMPTY_STATE_PHOTO_URI

        @get:JvmName("emptyStatePhotoUri") val emptyStatePhotoUri get() = EMPTY_STATE_PHOTO_URI

        @JvmField
        val CREATOR: Parcelable.Creator<Moment> = ParcelCreator()

        private class ParcelCreator : Parcelable.Creator<Moment> {
            override fun createFromParcel(source: Parcel) =
                    Moment(id = source.readLong(),
                            name = source.readString()!!,
                            profileId = source.readLong(),
                            timestamp = source.readLong(),
                            photoUri = source.readParcelable(Moment::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<out Moment?> = arrayOfNulls(size)

        }


        /**
         * The name comes from string resources at call time and is then fixed in the Moment as
         * plain text, and the timestamp is the birthdate's epoch milliseconds.
         */
        fun createBirthdayMoments(profileId: Long, birthdate: Date): List<Moment> {
            val context = App.getAppContext()
            val movingMomentName = context.getString(R.string.label_moment_birthday)
            val suggestedMomentName1 = context.getString(R.string.label_moment_first_smile)

            val today = Date().startOfDay()
            val fiveWeeksOld = birthdate.toLocalDate().plusWeeks(5)
            today.isAfter(fiveWeeksOld)
            val suggestedMomentName2 = context.getString(R.string.label_moment_one_months)
            val todayForMonth = Date().startOfDay()
            val oneMonthOld = birthdate.toLocalDate().plusMonths(1)
            todayForMonth.isAfter(oneMonthOld)

            // Only the birthday moment is returned; the suggested ones are not added.
            return listOf(Moment(name = movingMomentName, profileId = profileId, timestamp = birthdate.time))
        }


    }
}
