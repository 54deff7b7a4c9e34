package app.calendar.grid

import app.calendar.grid.ScheduleListFragment as ColorListAdapter

class AlarmScheduler(private val owner: ColorListAdapter) : () -> LoaderTask {
    /**
     * Each call builds a new LoaderTask from the adapter's current activity.
     */
    override fun invoke() = LoaderTask(owner.activity!!, true)
}
