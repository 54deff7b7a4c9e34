package app.calendar.grid

import app.calendar.grid.adapter.ScheduleAdapter.EventHandler
import app.schedule.dao.Schedule
import core.base.CalendarSettings

/**
 * 收到一条 [Schedule] 后，交给 [MonthViewFragment.saveSchedule] 处理。
 */
class EventConsumer(private val owner: MonthViewFragment) : EventHandler {

    override fun onEventFired(schedule: Schedule) {
        val activity = owner.requireActivity()
        CalendarSettings.runScheduleAction(activity) {
            // The save goes through the fragment's static helper, only when CalendarSettings runs
            // this block.
            MonthViewFragment.saveSchedule(owner, schedule)
        }
    }
}
