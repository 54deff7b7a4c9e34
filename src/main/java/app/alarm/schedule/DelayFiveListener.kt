package app.alarm.schedule

import app.datetime.util.ViewDelayBinder.ClickCallback

/**
 * Bound to tv_delay_five. In the remind-later flow, remindAfter turns option 5 into 180 * 60
 * seconds.
 */
class DelayFiveListener(private val dialog: ScheduleDelayDialog) : ClickCallback {
    override fun onClick() {
        // Fixed index 5 goes to the dialog's selection handler.
        dialog.selectDelay(5)
    }
}
