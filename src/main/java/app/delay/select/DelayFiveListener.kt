package app.delay.select

import app.datetime.util.ViewDelayBinder

/**
 * Bound to tv_delay_five, so index 5.
 */
class DelayFiveListener(val dialog: NoteDelayDialog) : ViewDelayBinder.ClickCallback {
    /**
     * This also sets selectedIndex, so a confirm afterwards passes 5.
     */
    override fun onClick() {
        dialog.selectDelay(5)
    }
}
