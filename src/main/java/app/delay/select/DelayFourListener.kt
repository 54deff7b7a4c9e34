package app.delay.select

import app.datetime.util.ViewDelayBinder

internal class DelayFourListener(private val dialog: NoteDelayDialog) :
    ViewDelayBinder.ClickCallback {
    override fun onClick() {
        // Tapping this option selects index 4 (tv_delay_four).
        dialog.selectDelay(4)
    }

}
