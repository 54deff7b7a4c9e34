package app.alarm.schedule

import app.datetime.util.ViewDelayBinder as AlarmScheduler

/**
 * Sixth button; selects option 6, the last one.
 */
class DelaySixListener(val fragment: ActivityProvider) : AlarmScheduler.ClickCallback {
    override fun onClick() { ActivityProvider.selectDelay(fragment,6) }
}
