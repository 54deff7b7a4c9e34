package app.delay.select

import app.datetime.util.ViewDelayBinder

/**
 * Tapping this option selects index 2 (tv_delay_two).
 */
class ItemMenuClickListener(val adapter: ColorAdapter): ViewDelayBinder.ClickCallback {

    override fun onClick() {
        ColorAdapter.selectDelay(adapter, 2)
    }
}
