package app.delay.select

import app.datetime.util.ViewDelayBinder

/**
 * Bound to tv_delay_five, so index 5, despite the class name.
 */
class DelayFourListener(val adapter: ColorAdapter) : ViewDelayBinder.ClickCallback {
    override fun onClick() {
        ColorAdapter.selectDelay(adapter, 5)
    }
}
