package app.alarm.schedule

import app.util.ui.view.AlarmScheduler

/**
 * Fourth button; selects option 4.
 */
class DelayFourListener(val fragment: ActivityProvider) : AlarmScheduler.ClickCallback {
    override fun onClick() { ActivityProvider.selectDelay(fragment,4) }
}
