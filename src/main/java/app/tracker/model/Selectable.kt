package app.tracker.model

/**
 * A tracking point with a filter flag, as the timeline filter lists it.
 */
data class Selectable(val trackingPoint: TrackingPoint, var isSelected: Boolean) {
    val point: TrackingPoint
        get() = trackingPoint

    /**
     * isSelected is in equals and hashCode, so setting it changes the item's equality.
     */
    var isFilterEnabled: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }
}
