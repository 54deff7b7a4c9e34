package app.delay.select

import app.datetime.util.ViewDelayBinder

/**
 * Tapping this option selects index 3 (tv_delay_three).
 */
class NoteListCallback(val adapter: ColorAdapter) : ViewDelayBinder.ClickCallback {
    override fun onClick() {
        ColorAdapter.selectDelay(adapter, 3)
    }
}
