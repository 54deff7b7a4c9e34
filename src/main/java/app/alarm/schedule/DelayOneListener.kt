package app.alarm.schedule

import app.datetime.util.ViewDelayBinder.ClickCallback

/**
 * Click callback that applies setting 1 to the dialog.
 */
class DelayOneListener(val dialog: ScheduleDelayDialog) : ClickCallback {
    /**
     * Option 1 equals the initial selectedDelay, but a click is still needed to highlight its
     * button.
     */
    override fun onClick() {
        dialog.selectDelay( 1 )
    }
}
