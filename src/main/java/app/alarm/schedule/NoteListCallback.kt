package app.alarm.schedule

import app.datetime.util.ViewDelayBinder.ClickCallback

/**
 * Click callback that applies setting 2 to the provider.
 */
class NoteListCallback(val provider: ActivityProvider) : ClickCallback {
    override fun onClick() {
        ActivityProvider.selectDelay(provider, 2)
    }
}
