package app.alarm.schedule

import app.calendar.callback.ClickCallback

class LabelSelectDialog(private val provider: ActivityProvider) : ClickCallback {
    override fun onEventClick() {
        // Fixed index 3 goes to the provider's selection handler.
        ActivityProvider.selectItem(provider, 3)
    }
}
