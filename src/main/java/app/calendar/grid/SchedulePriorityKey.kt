package app.calendar.grid

import app.schedule.dao.Schedule

// Sort key selector: a schedule's status
object SchedulePriorityKey : (Schedule) -> Comparable<*>? {
    /**
     * Comparators built from this key order schedules by status, and a null status compares first.
     */
    override fun invoke(schedule: Schedule): Comparable<*>? {
        // The same value picks the state icon in ScheduleListAdapter.
        return schedule.priorityLevel
    }
}
