/*
 * Shows a bottom sheet for one baby profile, with a grid of tracking point types and four buttons:
 * reminders, a new moment, a new note and cancel. newInstance packs the profile and the list into
 * the fragment arguments, and onCreate reads them back. onViewCreated then tints three buttons
 * with the profile color, wires every click and fills a five-column grid. Reminder requests and
 * grid choices reach the host through listener, while the moment and note buttons start activities
 * directly. Every action dismisses the sheet afterwards.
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
import app.oblanex.tracker.activities.ActivityMomentCreateEdit
import app.oblanex.tracker.activities.ActivityNoteAddEdit
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.tracker.binding.FourButtonBinding
import app.tracker.binding.ImagePairBinding
import app.tracker.model.BabyProfile
import app.tracker.model.TrackingPoint
import resources.ColorResourceIds
import delegates.viewBinding

class BabyProfileActionsSheet :
    BottomSheetDialogFragment(ColorResourceIds.BOTTOM_SHEET_PROFILE_MAIN_ACTIONS) {

    private lateinit var babyProfile: BabyProfile
    private lateinit var trackingPoints: ArrayList<TrackingPoint>

    /**
     * Resolved lazily by the viewBinding delegate, so it is only touched from onViewCreated
     * onward.
     */
    private val binding: FourButtonBinding by viewBinding(FourButtonBinding::bind)

    /**
     * Must be assigned before the view is created. It lives only in this field, not in arguments,
     * so a fragment recreated by the system finds it null and closes at once.
     */
    var listener: RecordTypeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match those written in newInstance. A missing profile or list throws here
        // instead of showing a half-filled sheet.
        babyProfile = arguments?.getParcelable<BabyProfile>("babyProfileId")
            ?: throw IllegalArgumentException("BabyProfile not found")
        trackingPoints = arguments?.getParcelableArrayList("keyExtraTrackingPontParcel")
            ?: throw IllegalArgumentException("Tracking record not found")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Without a listener none of the actions can be delivered
        if (listener == null) {
            dismiss()
            return
        }

        // Only the three action buttons take the profile color; the cancel button keeps its layout
        // styling.
        binding.button3.backgroundTintList = ColorStateList.valueOf(babyProfile.color)
        binding.button3.setOnClickListener(this::onSheetActionClick)

        binding.button1.backgroundTintList = ColorStateList.valueOf(babyProfile.color)
        binding.button1.setOnClickListener(this::openMomentEditor)

        binding.button2.backgroundTintList = ColorStateList.valueOf(babyProfile.color)
        binding.button2.setOnClickListener(this::openNoteEditor)

        binding.button4.setOnClickListener(this::onCancelClick)

        // Five tracking point types per row, so for example seven types fill one row plus two
        // cells.
        binding.recycler.layoutManager = GridLayoutManager(requireContext(), 5)
        // A tapped cell reports only the tracking point id to the listener, then closes the sheet.
        val adapter = TrackingPointAdapter { trackingPoint ->
            listener?.onRecordTypeSelected(trackingPoint.id)
            dismiss()
        }
        binding.recycler.adapter = adapter
        // Items are set after the adapter is attached; the sheet keeps the same list object it
        // received in arguments.
        adapter.setItems(trackingPoints)
    }

    private fun onSheetActionClick(it: View) {
        listener?.onRemindersRequested()
        dismiss()
    }

    /**
     * Opens the editor for this baby by babyId without involving the listener.
     */
    private fun openMomentEditor(view: View) {
        ActivityMomentCreateEdit.start(requireContext(), babyProfile.babyId)
        dismiss()
    }

    private fun openNoteEditor(view: View) {
        ActivityNoteAddEdit.launch(requireContext(), babyProfile.babyId)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Holds the current list by reference, and every click goes to the lambda given at
     * construction.
     */
    class TrackingPointAdapter(
        private val itemClickListener: (TrackingPoint) -> Unit
    ) : RecyclerView.Adapter<TrackingPointAdapter.TrackingPointViewHolder>() {

        /**
         * Empty until setItems is called, so getItemCount starts at zero.
         */
        private var items: List<TrackingPoint> = ArrayList(0)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TrackingPointViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ImagePairBinding
                .inflate(inflater, parent, false)
            return TrackingPointViewHolder(
                context = parent.context,
                itemClickListener = itemClickListener,
                binding = binding
            )
        }

        override fun onBindViewHolder(
            holder: TrackingPointViewHolder,
            position: Int
        ) {
            val item = items[position]
            holder.bind(item)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun setItems(items: List<TrackingPoint>) {
            this.items = items
            // Redraws every row, since no per-item change is computed.
            notifyDataSetChanged()
        }

        /**
         * Receives the context and click lambda from onCreateViewHolder rather than reading them
         * from the adapter.
         */
        inner class TrackingPointViewHolder(
            private val context: Context,
            private val itemClickListener: (TrackingPoint) -> Unit,
            private val binding: ImagePairBinding
        ) : RecyclerView.ViewHolder(
            binding.root
        ) {

            fun bind(trackingPoint: TrackingPoint) {
                // Icon, tint and label are all looked up from the id, and both images share the
                // same tint color.
                binding.imageTwo.setImageDrawable(TrackingPoint.getIcon(context, trackingPoint.id))
                binding.imageTwo.imageTintList = ColorStateList.valueOf(
                    TrackingPoint.getColor(context, trackingPoint.id)
                )
                binding.imageOne.imageTintList = ColorStateList.valueOf(
                    TrackingPoint.getColor(context, trackingPoint.id)
                )
                binding.label.setText(TrackingPoint.getNameText(context, trackingPoint.id))
                // Set again on every bind so that a recycled row reports the item it now shows,
                // not the one it showed before.
                binding.root.setOnClickListener { onItemClicked(trackingPoint, it) }
            }

            private fun onItemClicked(trackingPoint: TrackingPoint, view: View) {
                itemClickListener(trackingPoint)
            }
        }
    }

    companion object BabyProfileSheetCompanion {
        /**
         * Use this to create the sheet, since onCreate throws if either argument is absent.
         */
        fun newInstance(
            babyProfile: BabyProfile,
            trackingPoints: ArrayList<TrackingPoint>
        ): BabyProfileActionsSheet {
            return BabyProfileActionsSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("babyProfileId", babyProfile)
                    putParcelableArrayList("keyExtraTrackingPontParcel", trackingPoints)
                }
            }
        }
    }
}
