package ui

/**
 * Told by [ReminderSheet] which tracking point type (its id) was picked for a new reminder.
 */
interface ReminderCallback {
    fun onAddReminder(type: Int)
}
