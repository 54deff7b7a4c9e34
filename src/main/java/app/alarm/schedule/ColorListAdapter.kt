package app.alarm.schedule

import app.datetime.util.ViewDelayBinder.ClickCallback

class ColorListAdapter(private val provider: ActivityProvider) : ClickCallback {
    override fun onClick() {
        // Fixed index 5 goes to the provider's selection handler.
        ActivityProvider.selectDelay(provider, 5)
    }
}
