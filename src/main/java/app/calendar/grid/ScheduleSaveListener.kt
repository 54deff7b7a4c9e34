package app.calendar.grid

import app.ui.main.home.dialog.task.TaskCreateDialog
import app.schedule.dao.Schedule
import common.util.CalendarSettings

/**
 * 收到一条 [Schedule] 后，交给 [MonthPageFragment.saveSchedule] 处理。
 */
class ScheduleSaveListener(private val owner: MonthPageFragment) : TaskCreateDialog.OnScheduleListener {

    override fun onSchedule(schedule: Schedule) {
        // requireActivity throws if the fragment is detached, before CalendarSettings is consulted
        // at all.
        val activity = owner.requireActivity()
        CalendarSettings.runWhenReady(activity) {
            // The save goes through the fragment's saveSchedule, only when CalendarSettings runs
            // this block.
            owner.saveSchedule(schedule)
        }
    }
}
