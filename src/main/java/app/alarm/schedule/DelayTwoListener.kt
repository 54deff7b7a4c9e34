package app.alarm.schedule

import app.datetime.util.ViewDelayBinder.ClickCallback

/**
 * Click callback that applies setting 2 to the dialog.
 */
class DelayTwoListener(val dialog: ScheduleDelayDialog) : ClickCallback {
    /**
     * Bound to tv_delay_two. In the remind-later flow, remindAfter turns option 2 into 15 * 60
     * seconds.
     */
    override fun onClick() {
        dialog.selectDelay(2)
    }
}
