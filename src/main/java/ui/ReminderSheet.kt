/*
 * Shows a bottom sheet with a five-column grid of tracking point icons and reports the one the
 * user picks. newInstance puts the id list into the arguments, onCreate reads it back, and
 * onViewCreated hands it to IconPickerAdapter, whose view holders draw each icon, tint and label
 * from the id. A tap on an icon passes that item's id through the adapter's click lambda to
 * callback.onAddReminder and then closes the sheet.
 */
package ui

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.tracker.binding.ButtonListBinding as BottomSheetCreateReminderBinding
import app.tracker.binding.ImagePairBinding
import app.tracker.model.TrackingPoint
import resources.ColorResourceIds
import delegates.ViewBindingDelegates

internal class ReminderSheet : BottomSheetDialogFragment(ColorResourceIds.bottom_sheet_create_reminder) {

    private val binding: BottomSheetCreateReminderBinding by ViewBindingDelegates.viewBinding(this, ReminderSheetBinder)
    /**
     * Read from the arguments in onCreate, so it is set before onViewCreated uses it; a sheet
     * built without newInstance has no list, and onCreate throws.
     */
    private lateinit var trackingPointIDs: ArrayList<Int>

    /**
     * Not stored in the arguments; a tap that reaches it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: ReminderCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in newInstance; a missing list fails here rather than
        // later in onViewCreated.
        trackingPointIDs = arguments?.getIntegerArrayList("keyExtraTrackingPointIDParcel")
        ?: throw IllegalArgumentException("Tracking Point Id not found")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 5)

        // The lambda's parameter named position receives the tapped item's id, because
        // IconViewHolder passes id to onItemClick.
        val layoutManager = IconPickerAdapter { position ->
            callback.onAddReminder(position)
            dismiss()
        }
        binding.recyclerView.adapter = layoutManager
        // The list is kept by reference, and the whole grid rebinds through notifyDataSetChanged.
        layoutManager.setItems(trackingPointIDs)

        binding.actionButton.setOnClickListener(this::onCancelClick)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    class IconPickerAdapter(
        private val itemClickListener: (Int) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Empty until setItems is called, so the grid shows nothing before then.
         */
        private var items: List<Int> = emptyList()

        fun setItems(items: List<Int>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
            return IconViewHolder(parent.context, itemClickListener, ImagePairBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates IconViewHolder instances.
            bindItem(holder as IconViewHolder, position)
        }

        fun bindItem(holder: IconViewHolder, position: Int) {
            holder.bindIcon(items[position])
        }

        inner class IconViewHolder(
            private val context: Context,
            private val onItemClick: (Int) -> Unit,
            private val binding: ImagePairBinding,
        ) : RecyclerView.ViewHolder(binding.root) {

            fun bindIcon(id: Int) {
                // Every lookup goes through TrackingPointType.fromValue(id), so the icon, both
                // tints and the label all come from the same type.
                binding.imageTwo.setImageDrawable(TrackingPoint.getIcon(context, TrackingPoint.TrackingPointType.fromValue(id)))
                binding.imageTwo.imageTintList = ColorStateList.valueOf(TrackingPoint.getColor(context, TrackingPoint.TrackingPointType.fromValue(id)))
                binding.imageOne.imageTintList = ColorStateList.valueOf(TrackingPoint.getColor(context, TrackingPoint.TrackingPointType.fromValue(id)))
                binding.label.text = TrackingPoint.getNameText(context, TrackingPoint.TrackingPointType.fromValue(id))

                // The listener is replaced on each bind, so a recycled holder reports the id of
                // the item it now shows.
                binding.root.setOnClickListener { this.onItemClicked(id, it) }
            }

            private fun onItemClicked(id: Int, view: View) {
                onItemClick(id)
            }
        }
    }

    companion object {
        fun newInstance(trackingPointIds: ArrayList<Int>): ReminderSheet {
            val args = Bundle()
            // Uses the same key that onCreate reads.
            args.putIntegerArrayList("keyExtraTrackingPointIDParcel", trackingPointIds)
            val fragment = ReminderSheet()
            fragment.arguments = args
            return fragment
        }
    }

}
