package app.alarm.schedule

import app.datetime.util.ViewDelayBinder.ClickCallback

/**
 * Bound to tv_delay_three. In the remind-later flow, remindAfter turns option 3 into 30 * 60
 * seconds.
 */
class DelayThreeListener(private val dialog: ScheduleDelayDialog) : ClickCallback {
    override fun onClick() {
        // Fixed index 3 goes to the dialog's selection handler.
        dialog.selectDelay(3)
    }
}
