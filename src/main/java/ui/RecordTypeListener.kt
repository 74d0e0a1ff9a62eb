package ui

import app.tracker.model.TrackingPoint.TrackingPointType

/**
 * What BabyProfileActionsSheet reports to the screen that opened it: a tracking point chosen from its
 * grid, or its reminders button.
 */
interface RecordTypeListener {
    fun onRecordTypeSelected(type: TrackingPointType)

    /**
     * Kept apart from onRecordTypeSelected because reminders are not a tracking point type.
     */
    fun onRemindersRequested()
}
