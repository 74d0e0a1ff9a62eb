/*
 * Shows a bottom sheet of actions for one list item: edit, delete and, when requested, view photo.
 * The item, an accent color and a photo flag travel through the fragment arguments. Each button
 * reports the item to the listener through a different callback and then dismisses the sheet.
 */
package ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.tracker.binding.ThreeButtonBinding as BottomSheetEditableItemBinding
import ext.setVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import delegates.viewBinding
import resources.LayoutRes

class EditableItemSheet: BottomSheetDialogFragment(LayoutRes.bottom_sheet_editable_item) {
    private val binding by viewBinding(BottomSheetEditableItemBinding::bind)
    lateinit var listener: ItemActionListener

    /**
     * A lateinit var already gets a JVM setter named setListener with the same signature. This
     * function is renamed on the JVM to avoid a platform declaration clash.
     */
    @JvmName("setItemActionListener")
    fun setListener(listener: ItemActionListener) {
        this.listener = listener
    }
    private lateinit var item: ItemModel
    private var accentColor = Color.GRAY
    private var showPhoto = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The item is stored as a Parcelable and cast back here. The cast in newInstance means
        // only ItemModel instances that implement Parcelable can be passed in.
        item = (arguments?.getParcelable<Parcelable>("keyExtraEditableListItemParcel")
            ?: throw IllegalArgumentException("Editable list item not found")) as ItemModel
        accentColor = arguments?.getInt("keyExtraEditableListItemAccentColor", Color.GRAY)
                ?: throw IllegalArgumentException("Editable list item accent color not found")
        // A missing flag and missing arguments both fall back to false, so the photo button is
        // left untouched.
        showPhoto = arguments?.getBoolean("keyExtraEditableListItemShowPhoto", false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (showPhoto) {
            binding.btnViewPhoto.setVisible()
            binding.btnViewPhoto.backgroundTintList = ColorStateList.valueOf(accentColor)
            binding.btnViewPhoto.setOnClickListener(::onViewPhotoClicked)
        }

        binding.button1.apply {
            backgroundTintList = ColorStateList.valueOf(accentColor)
            setOnClickListener(::onEditClicked)
        }

        binding.button2.apply {
            backgroundTintList = ColorStateList.valueOf(accentColor)
            setOnClickListener(::onDeleteClicked)
        }
    }

    /**
     * Viewing the photo is reported to the listener as a long click on the item.
     */
    private fun onViewPhotoClicked(view: View) {
        listener.onItemLongClick(item)
        dismiss()
    }


    private fun onEditClicked(view: View) {
        listener.onItemEdited(item)
        dismiss()
    }

    private fun onDeleteClicked(view: View) {
        // Delete is reported through onItemClick, which the diaries answer with delete and undo.
        listener.onItemClick(item)
        dismiss()
    }


    companion object Factory {
        fun newInstance(item: ItemModel, accentColor: Int, showPhoto: Boolean = false): EditableItemSheet {
            val instance = EditableItemSheet()
            val args = Bundle()
            args.putParcelable("keyExtraEditableListItemParcel", item as Parcelable)
            args.putInt("keyExtraEditableListItemAccentColor", accentColor)
            args.putBoolean("keyExtraEditableListItemShowPhoto", showPhoto)
            instance.arguments = args
            return instance
        }
    }
}
