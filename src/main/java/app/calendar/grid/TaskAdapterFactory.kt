/*
 * hostActivity is read only when the factory is invoked. If it is null then, the !! throws
 * NullPointerException.
 */
package app.calendar.grid

/**
 * 用 [ScheduleListFragment.hostActivity] 创建一个新的 [ScheduleListAdapter]。
 */
class TaskAdapterFactory(private val outer: ScheduleListFragment) : () -> ScheduleListAdapter {

    override fun invoke(): ScheduleListAdapter {
        val activity = outer.hostActivity
        return ScheduleListAdapter(activity!!, true)
    }
}
