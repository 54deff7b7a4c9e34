/*
 * Forwards each click callback to the held dialog as a delay selection of 6.
 */
package app.alarm.schedule

import app.datetime.util.ViewDelayBinder

class DelaySixListener(val dialog: ScheduleDelayDialog) : ViewDelayBinder.ClickCallback {
    override fun onClick() { dialog.selectDelay(6) }
}
