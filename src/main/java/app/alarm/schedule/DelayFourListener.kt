/*
 * Forwards each click callback to the held dialog as a delay selection of 4.
 */
package app.alarm.schedule

import app.datetime.util.ViewDelayBinder

class DelayFourListener(val dialog: ScheduleDelayDialog) : ViewDelayBinder.ClickCallback {
    override fun onClick() { dialog.selectDelay(4) }
}
