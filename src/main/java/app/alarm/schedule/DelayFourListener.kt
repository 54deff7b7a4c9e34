package app.alarm.schedule

import app.datetime.util.ViewDelayBinder as AlarmScheduler

/**
 * Fourth button; selects option 4.
 */
class DelayFourListener(val fragment: ActivityProvider) : AlarmScheduler.ClickCallback {
    override fun onClick() { ActivityProvider.selectDelay(fragment,4) }
}
