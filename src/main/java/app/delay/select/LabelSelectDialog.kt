package app.delay.select

import app.datetime.util.ViewDelayBinder

internal class LabelSelectDialog(private val host: ColorAdapter) :
    ViewDelayBinder.ClickCallback {
    override fun onClick() {
        // Tapping this option selects index 4 (tv_delay_four).
        ColorAdapter.selectDelay(host, 4)
    }

}
