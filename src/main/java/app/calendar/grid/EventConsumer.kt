package app.calendar.grid

import app.ui.main.home.dialog.task.TaskCreateDialog.OnScheduleListener as EventHandler
import app.schedule.dao.Schedule
import common.util.CalendarSettings
import app.calendar.grid.MonthScheduleFragment as MonthViewFragment

/**
 * 收到一条 [Schedule] 后，交给 [MonthViewFragment.saveSchedule] 处理。
 */
class EventConsumer(private val owner: MonthViewFragment) : EventHandler {

    override fun onSchedule(schedule: Schedule) {
        val activity = owner.requireActivity()
        CalendarSettings.runWhenReady(activity) {
            // The save goes through the fragment's static helper, only when CalendarSettings runs
            // this block.
            MonthViewFragment.saveSchedule(owner, schedule)
        }
    }
}
