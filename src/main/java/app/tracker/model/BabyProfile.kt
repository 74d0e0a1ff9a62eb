package app.tracker.model

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.core.graphics.ColorUtils
import app.oblanex.tracker.activities.Header
import ext.getThemeColor
import theme.ColorRes
import profile.Gender
import java.util.Date

/**
 * Data class representing a baby profile with all necessary information.
 *
 * Contains the baby's name, gender, birth date, photo, and display preferences
 * like header style and color theme.
 *
 * @property id The unique identifier for this profile (0 for unsaved profiles)
 * @property name The baby's name
 * @property gender The baby's gender
 * @property birthDate The baby's birth date
 * @property photoUri URI of the baby's photo, or default placeholder if not provided
 * @property header The header style for UI customization (default: ONE)
 * @property color The color theme for the baby's profile
 *
 * @see Gender for gender options
 * @see Header for available header styles
 */
data class BabyProfile(
    val id: Long = 0,
    val name: String,
    val gender: Gender,
    val birthDate: Date,
    val photoUri: Uri = defaultPhotoUri,
    var header: Header = Header.ONE,
    var color: Int
) : Parcelable {

    val babyId: Long
        get() = id

    companion object {
        /**
         * Used as the constructor default so photoUri is never absent, which createFromParcel
         * relies on when it applies !! to the read Uri.
         */
        @get:JvmName("defaultPhotoUri") val defaultPhotoUri: Uri =
            Uri.parse("android.resource://app.oblanex.tracker/drawable/ic_baby_profile")

        @JvmField
        val CREATOR: Parcelable.Creator<BabyProfile> = BabyProfileCreator()

        /**
         * Resolves a color by blending the given color with the theme color.
         *
         * Creates a new color that is a combination of the input color and the theme color,
         * with control over the blend ratio.
         *
         * @param context Context used to access the current theme
         * @param color Source color to blend with the theme color
         * @param mode Blend ratio (0.0 = pure source color, 1.0 = pure theme color)
         *
         * @return The resolved blended color as ARGB integer
         */
        fun resolveColor(context: Context, color: Int, mode: Float = 0.9f): Int {
            // The mode is the weight of the theme color. At the default of 0.9 the result is 10%
            // source and 90% theme; 0 returns the source color unchanged.
            return ColorUtils.blendARGB(
                color,
                context.getThemeColor(ColorRes.themeColor),
                mode
            )
        }

        fun getDefaultPhotoUri(): Uri {
            return defaultPhotoUri
        }
    }

    /**
     * This field order is the parcel format read back by BabyProfileCreator; add or reorder fields
     * in both places together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeString(name)
            writeString(gender.name)
            writeSerializable(birthDate)
            writeParcelable(photoUri, flags)
            writeString(header.name)
            writeInt(color)
        }
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class BabyProfileCreator : Parcelable.Creator<BabyProfile> {
        override fun createFromParcel(source: Parcel): BabyProfile {
            // Reads must follow writeToParcel exactly in order and type. Gender and Header travel
            // as constant names, so renaming a constant makes valueOf throw on parcels written
            // earlier.
            return BabyProfile(
                source.readLong(),
                source.readString()!!,
                Gender.valueOf(source.readString()!!),
                (source.readSerializable() as Date),
                source.readParcelable<Uri>(BabyProfile::class.java.classLoader)!!,
                Header.valueOf(source.readString()!!),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<BabyProfile?> {
            return arrayOfNulls(size)
        }
    }
}
