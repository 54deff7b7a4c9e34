package app.calendar.grid

/**
 * Passes isFinish true like TaskAdapterFactory, and throws if the fragment is detached.
 */
class WaitAdapterFactory(private val owner: ScheduleListFragment) : () -> ScheduleListAdapter {
    /**
     * Each call builds a new ScheduleListAdapter from the fragment's current activity.
     */
    override fun invoke() = ScheduleListAdapter(owner.activity!!, true)
}
