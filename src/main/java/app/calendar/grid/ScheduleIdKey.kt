package app.calendar.grid

import app.schedule.dao.Schedule

/**
 * 取 [Schedule] 的 [Schedule.id] 作为比较用的键。
 */
object ScheduleIdKey : (Schedule) -> Comparable<*>? {

    /**
     * A schedule with a null id yields a null key.
     */
    override fun invoke(schedule: Schedule): Comparable<*>? = schedule.id
}
