/*
 * Maps a schedule to its startDayTime as a comparable sort key.
 */
package app.calendar.grid

import app.schedule.dao.Schedule

object StartTimeKey : (Schedule) -> Comparable<*> {
    override fun invoke(it: Schedule): Comparable<*> {
        return it.startDayTime
    }
}
