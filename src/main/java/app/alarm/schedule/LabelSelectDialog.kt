package app.alarm.schedule

import app.datetime.util.ViewDelayBinder.ClickCallback

class LabelSelectDialog(private val provider: ActivityProvider) : ClickCallback {
    override fun onClick() {
        // Fixed index 3 goes to the provider's selection handler.
        ActivityProvider.selectDelay(provider, 3)
    }
}
