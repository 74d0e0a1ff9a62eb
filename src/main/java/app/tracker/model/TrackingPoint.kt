/*
 * Describes one trackable category for a baby profile: which type it is, whether it is switched on
 * and where it sits in the list. The companion maps each TrackingPointType to its icon, selected
 * icon, name, description and color resources. It also offers Context-taking variants that resolve
 * those ids, plus a set of alias methods that forward to them. createDefaults builds a starting
 * set of nine points, all switched on. The nested enum ties each type to an integer value used by
 * allValues and fromValue. Parceling, equals and hashCode all cover the same four fields.
 */
package app.tracker.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import resources.ColorRes
import resources.DrawableRes
import resources.StringRes

/**
 * A plain class rather than a data class, so equals, hashCode and toString below are written by
 * hand and must be kept in step with any new field.
 */
class TrackingPoint(

    /**
     * Determines Tracking point type
     */
    val id: TrackingPointType,

    /**
     * On-off state of current tracking point
     */
    var isOn: Boolean,

    /**
     * Position of tracking point in ui
     */
    var position: Int,

    val babyProfileId: Long

) : Parcelable {

    override fun describeContents() = 0

    override fun toString(): String {
        return "TrackingPoint(id=$id, isOn=$isOn, position=$position, babyProfileId=$babyProfileId)"
    }

    /**
     * isOn goes out as 1 or 0, and createFromParcel reads any non-zero int back as true. These
     * four writes must stay in the same order as the reads.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id.name)
        out.writeInt(if (isOn) 1 else 0)
        out.writeInt(position)
        out.writeLong(babyProfileId)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackingPoint> {
            override fun createFromParcel(p: Parcel) =
                TrackingPoint(
                    TrackingPointType.valueOf(p.readString()!!),
                    p.readInt() != 0,
                    p.readInt(),
                    p.readLong()
                )

            override fun newArray(size: Int) = arrayOfNulls<TrackingPoint>(size)
        }

        /**
         * Builds the integer value of every type in declaration order, which is 1 through 9. Each
         * read allocates a new ArrayList, so a caller can change the list without affecting later
         * reads.
         */
        val allValues: ArrayList<Int>
            get() {
                val values = TrackingPointType.values().map { it.value }.toTypedArray()
                return arrayListOf(*values)
            }

        /**
         * Gets [List] of default [TrackingPoint]
         */
        fun createDefaults(babyProfileId: Long): List<TrackingPoint> {
            // Positions follow display order, not the enum values. PUMPING gets position 5 though
            // its value is 9, and MEAL gets 6 against value 8, so position and value are not
            // interchangeable.
            val sleep = TrackingPoint(
                id = TrackingPointType.SLEEP,
                isOn = true,
                position = 1,
                babyProfileId = babyProfileId
            )

            val diapers = TrackingPoint(
                id = TrackingPointType.DIAPERS,
                isOn = true,
                position = 2,
                babyProfileId = babyProfileId
            )

            val breastfeeding = TrackingPoint(
                id = TrackingPointType.BREASTFEEDING,
                isOn = true,
                position = 3,
                babyProfileId = babyProfileId
            )

            val bottle = TrackingPoint(
                id = TrackingPointType.BOTTLE,
                isOn = true,
                position = 4,
                babyProfileId = babyProfileId
            )

            val pumping = TrackingPoint(
                id = TrackingPointType.PUMPING,
                isOn = true,
                position = 5,
                babyProfileId = babyProfileId
            )

            val meal = TrackingPoint(
                id = TrackingPointType.MEAL,
                isOn = true,
                position = 6,
                babyProfileId = babyProfileId
            )

            val weight = TrackingPoint(
                id = TrackingPointType.WEIGHT,
                isOn = true,
                position = 7,
                babyProfileId = babyProfileId
            )

            val height = TrackingPoint(
                id = TrackingPointType.HEIGHT,
                isOn = true,
                position = 8,
                babyProfileId = babyProfileId
            )

            val head = TrackingPoint(
                id = TrackingPointType.HEAD,
                isOn = true,
                position = 9,
                babyProfileId = babyProfileId
            )

            // The list order matches the positions, so in a fresh set the index plus one equals
            // each point's position.
            return listOf(
                sleep,
                diapers,
                breastfeeding,
                bottle,
                pumping,
                meal,
                weight,
                height,
                head
            )
        }

        /**
         * Each lookup below is a when expression over every TrackingPointType with no else branch.
         * Adding an enum entry therefore fails to compile until every one of them maps it.
         */
        fun getIconResId(id: TrackingPointType): Int {
            return when (id) {
                TrackingPointType.SLEEP -> DrawableRes.ic_sleep
                TrackingPointType.DIAPERS -> DrawableRes.ic_diaper
                TrackingPointType.BREASTFEEDING -> DrawableRes.ic_breast
                TrackingPointType.BOTTLE -> DrawableRes.ic_bottle
                TrackingPointType.WEIGHT -> DrawableRes.ic_weight
                TrackingPointType.HEIGHT -> DrawableRes.ic_height
                TrackingPointType.HEAD -> DrawableRes.ic_head
                TrackingPointType.MEAL -> DrawableRes.ic_meal
                TrackingPointType.PUMPING -> DrawableRes.ic_pumping
            }
        }

        /**
         * getDrawable can return null, and !! turns that into a NullPointerException instead of
         * passing null on. getSelectedIcon does the same.
         */
        fun getIcon(context: Context, id: TrackingPointType): Drawable =
            ContextCompat.getDrawable(context, getIconResId(id))!!

        /**
         * Pairs entry for entry with getIconResId. These are the drawables that getSelectedIcon
         * loads.
         */
        fun getSelectedIconResId(id: TrackingPointType): Int {
            return when (id) {
                TrackingPointType.SLEEP -> DrawableRes.ic_sleep_selected
                TrackingPointType.DIAPERS -> DrawableRes.ic_diaper_selected
                TrackingPointType.BREASTFEEDING -> DrawableRes.ic_breast_selected
                TrackingPointType.BOTTLE -> DrawableRes.ic_bottle_selected
                TrackingPointType.WEIGHT -> DrawableRes.ic_weight_selected
                TrackingPointType.HEIGHT -> DrawableRes.ic_height_selected
                TrackingPointType.HEAD -> DrawableRes.ic_head_selected
                TrackingPointType.MEAL -> DrawableRes.ic_meal_selected
                TrackingPointType.PUMPING -> DrawableRes.ic_pumping_selected
            }
        }

        /**
         * Returns a string resource id, not text. getNameText and the two-argument getName resolve
         * it to a String.
         */
        fun getName(id: TrackingPointType): Int {
            return when (id) {
                TrackingPointType.SLEEP -> StringRes.tracker_name_sleep
                TrackingPointType.DIAPERS -> StringRes.tracker_name_diapers
                TrackingPointType.BREASTFEEDING -> StringRes.tracker_name_breastfeeding
                TrackingPointType.BOTTLE -> StringRes.tracker_name_bottle
                TrackingPointType.WEIGHT -> StringRes.tracker_name_weight
                TrackingPointType.HEIGHT -> StringRes.tracker_name_height
                TrackingPointType.HEAD -> StringRes.tracker_name_head
                TrackingPointType.MEAL -> StringRes.tracker_name_meal
                TrackingPointType.PUMPING -> StringRes.tracker_name_pumping
            }
        }

        fun getDescription(id: TrackingPointType): Int {
            return when (id) {
                TrackingPointType.SLEEP -> StringRes.tracker_description_sleep
                TrackingPointType.DIAPERS -> StringRes.tracker_description_diapers
                TrackingPointType.BREASTFEEDING -> StringRes.tracker_description_breastfeeding
                TrackingPointType.BOTTLE -> StringRes.tracker_description_bottle
                TrackingPointType.WEIGHT -> StringRes.tracker_description_weight
                TrackingPointType.HEIGHT -> StringRes.tracker_description_height
                TrackingPointType.HEAD -> StringRes.tracker_description_head
                TrackingPointType.MEAL -> StringRes.tracker_description_meal
                TrackingPointType.PUMPING -> StringRes.tracker_description_pumping
            }
        }

        /**
         * Returns only a color resource id. getColor turns it into a color int through
         * ContextCompat.
         */
        fun getColorResId(id: TrackingPointType): Int {
            return when (id) {
                TrackingPointType.SLEEP -> ColorRes.track_sleep_color
                TrackingPointType.DIAPERS -> ColorRes.track_diapers_color
                TrackingPointType.BREASTFEEDING -> ColorRes.track_breastfeeding_color
                TrackingPointType.BOTTLE -> ColorRes.track_bottle_color
                TrackingPointType.WEIGHT -> ColorRes.track_weight_color
                TrackingPointType.HEIGHT -> ColorRes.track_height_color
                TrackingPointType.HEAD -> ColorRes.track_head_color
                TrackingPointType.MEAL -> ColorRes.track_meal_color
                TrackingPointType.PUMPING -> ColorRes.track_pumping_color
            }
        }

        fun getColor(context: Context, id: TrackingPointType): Int =
            ContextCompat.getColor(context, getColorResId(id))

        /**
         * Both text getters go through context.resources, so the String returned follows that
         * context's configuration, such as its locale.
         */
        fun getDescriptionText(context: Context, id: TrackingPointType): String =
            context.resources.getString(getDescription(id))

        fun getNameText(context: Context, id: TrackingPointType): String =
            context.resources.getString(getName(id))

        fun getSelectedIcon(context: Context, id: TrackingPointType): Drawable =
            ContextCompat.getDrawable(context, getSelectedIconResId(id))!!

        // The names under which the screens ask for the lookups above
        fun colorFor(context: Context, id: TrackingPointType) = getColor(context, id)
        /**
         * Every method from colorFor through of, including getLayoutId, styleFor and resolveStyle,
         * returns the same color int that getColor gives for the type.
         */
        fun colorOf(context: Context, id: TrackingPointType) = getColor(context, id)
        fun getTypeColor(context: Context, id: TrackingPointType) = getColor(context, id)
        fun getTrackingColor(context: Context, id: TrackingPointType) = getColor(context, id)
        fun trackingPointColor(context: Context, id: TrackingPointType) = getColor(context, id)
        fun resolveColor(context: Context, id: TrackingPointType) = getColor(context, id)
        fun callToActionColor(context: Context, id: TrackingPointType) = getColor(context, id)
        fun getCallToActionColor(context: Context, id: TrackingPointType) = getColor(context, id)
        fun styleFor(context: Context, id: TrackingPointType) = getColor(context, id)
        fun resolveStyle(context: Context, id: TrackingPointType) = getColor(context, id)
        fun getLayoutId(context: Context, id: TrackingPointType) = getColor(context, id)
        fun of(context: Context, id: TrackingPointType) = getColor(context, id)
        /**
         * getName3, getName and getTitle all return the String from getNameText. This getName
         * overload is chosen by its two arguments, while the one-argument getName returns the
         * resource id.
         */
        fun getName3(context: Context, id: TrackingPointType) = getNameText(context, id)
        fun getName(context: Context, id: TrackingPointType) = getNameText(context, id)
        fun getTitle(context: Context, id: TrackingPointType) = getNameText(context, id)
        /**
         * Returns the String from getDescriptionText, not the resource id that getDescription
         * gives.
         */
        fun getDescription2(context: Context, id: TrackingPointType) = getDescriptionText(context, id)
        /**
         * Gives allValues, the enum values 1 to 9, not the positions set by createDefaults. A new
         * list is built on each read.
         */
        val defaultTrackingPointIds get() = allValues

    }

    /**
     * Holds shorter references to the enum entries. Type.SLEEP is the very same object as
     * TrackingPointType.SLEEP and compares equal to it.
     */
    object Type {
        val SLEEP = TrackingPointType.SLEEP; val DIAPERS = TrackingPointType.DIAPERS
        val BREASTFEEDING = TrackingPointType.BREASTFEEDING; val BOTTLE = TrackingPointType.BOTTLE
        val WEIGHT = TrackingPointType.WEIGHT; val HEIGHT = TrackingPointType.HEIGHT; val HEAD = TrackingPointType.HEAD
        val MEAL = TrackingPointType.MEAL; val PUMPING = TrackingPointType.PUMPING
    }

    /**
     * Compares all four fields, so two points with the same type and profile are unequal once isOn
     * or position differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingPoint) return false

        if (id != other.id) return false
        if (isOn != other.isOn) return false
        if (position != other.position) return false
        if (babyProfileId != other.babyProfileId) return false

        return true
    }

    /**
     * Hashes the same four fields as equals. isOn and position are var, so changing either on a
     * point held in a HashSet, or used as a HashMap key, leaves it filed under its old hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (if (isOn) 1 else 0)
        result = 31 * result + position.hashCode()
        result = 31 * result + babyProfileId.hashCode()
        return result
    }

    /**
     * value is each type's integer, separate from its ordinal: SLEEP has ordinal 0 but value 1.
     */
    enum class TrackingPointType(
        val value: Int
    ) {

        SLEEP(1),
        DIAPERS(2),
        BREASTFEEDING(3),
        BOTTLE(4),
        WEIGHT(5),
        HEIGHT(6),
        HEAD(7),
        MEAL(8),
        PUMPING(9);

        companion object {
            /**
             * Searches the nine entries in order. first throws NoSuchElementException when nothing
             * matches, for example fromValue(0) or fromValue(10).
             */
            fun fromValue(value: Int): TrackingPointType {
                return values().first { it.value == value }
            }
        }
    }
}
