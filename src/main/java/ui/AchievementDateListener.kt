package ui

import app.tracker.model.AchievementRecord

/**
 * Told by [AchievementDateSheet] which achievement was confirmed, with its date set and marked as reached.
 */
interface AchievementDateListener {
    fun onAchievementDateChanged(item: AchievementRecord)
}
