package app.delay.select

import app.datetime.util.ViewDelayBinder

class ColorListAdapter(val adapter: ColorAdapter) : ViewDelayBinder.ClickCallback {
    override fun onClick() {
        // Tapping this option selects index 6 (tv_delay_six).
        ColorAdapter.selectDelay(adapter, 6)
    }
}
