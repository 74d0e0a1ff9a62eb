/*
 * A plain text note with an id and timestamp that is parceled as id, timestamp, text and compared
 * in lists by id, then by text.
 */
package app.tracker.model

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import ui.Identifiable

data class Note(val id: Long, val timestamp: Long, val text: String) : Parcelable, Identifiable  {

    val noteId: Long get() = id

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(timestamp)
        out.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * Contents compare only the text, so a note whose timestamp alone changes is treated as
         * unchanged.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Note>() {
            override fun areItemsTheSame(oldItem: Note, newItem: Note): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Note, newItem: Note): Boolean {
                return oldItem.text == newItem.text
            }
        }

        /**
         * This property and getDiffCallback return the same single callback instance.
         */
        @get:JvmName("diffCallback") val diffCallback get() = DIFF_CALLBACK

        fun getDiffCallback(): DiffUtil.ItemCallback<Note> {
            return DIFF_CALLBACK
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Note> = ParcelCreator()

        private class ParcelCreator : Parcelable.Creator<Note> {
            // Reads by position: id, then timestamp, then text, matching both the constructor's
            // order and writeToParcel.
            override fun createFromParcel(source: Parcel): Note =
                    Note(source.readLong(), source.readLong(), source.readString()!!)

            override fun newArray(size: Int): Array<out Note?> = arrayOfNulls(size)

        }
    }
}
