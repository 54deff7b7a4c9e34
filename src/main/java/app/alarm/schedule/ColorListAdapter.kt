package app.alarm.schedule

import app.calendar.callback.ClickCallback

class ColorListAdapter(private val provider: ActivityProvider) : ClickCallback {
    override fun onEventClick() {
        // Fixed index 5 goes to the provider's selection handler.
        ActivityProvider.selectItem(provider, 5)
    }
}
