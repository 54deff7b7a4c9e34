package app.delay.select

import app.datetime.util.ViewDelayBinder

internal class LabelSelectDialog(private val host: ColorAdapter) :
    ViewDelayBinder.ClickCallback {
    override fun onEventClick() {
        // Option 4 schedules the note again one hour later.
        ColorAdapter.applyRemindDelay(host, 4)
    }

}
