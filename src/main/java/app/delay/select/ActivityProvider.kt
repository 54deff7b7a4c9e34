package app.delay.select

import app.datetime.util.ViewDelayBinder

/**
 * Tapping this option selects index 1 (tv_delay_one).
 */
class ActivityProvider  constructor(val adapter: ColorAdapter) : ViewDelayBinder.ClickCallback {
    override fun onClick() {

        ColorAdapter.selectDelay(adapter, 1)
    }
}
