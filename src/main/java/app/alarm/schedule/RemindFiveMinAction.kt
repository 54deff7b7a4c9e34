package app.alarm.schedule

import app.datetime.util.ViewDelayBinder.ClickCallback

/**
 * Click callback that applies setting 1 to the provider.
 */
class RemindFiveMinAction(val provider: ActivityProvider) : ClickCallback {
    override fun onClick() {
        ActivityProvider.selectDelay( provider, 1 )
    }
}
