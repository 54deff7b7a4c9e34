package app.calendar.grid

/**
 * 用 [ScheduleListFragment.hostActivity] 创建一个新的 [LoaderTask]。
 */
class DelaySixListener(private val outer: ScheduleListFragment) : () -> LoaderTask {

    override fun invoke(): LoaderTask {
        val activity = outer.hostActivity
        // This throws if hostActivity is null; call it only while the fragment is attached.
        return LoaderTask(activity!!, true)
    }
}
