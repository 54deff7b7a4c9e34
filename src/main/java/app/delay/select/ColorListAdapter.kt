package app.delay.select

import app.datetime.util.ViewDelayBinder

class ColorListAdapter(val adapter: ColorAdapter) : ViewDelayBinder.ClickCallback {
    override fun onEventClick() {
        // The delay value 6 is passed as it stands to the adapter.
        adapter.applyRemindDelay(6)
    }
}
