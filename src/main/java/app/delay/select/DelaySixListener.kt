package app.delay.select

import app.datetime.util.ViewDelayBinder

class DelaySixListener(val dialog: NoteDelayDialog) : ViewDelayBinder.ClickCallback {
    override fun onClick() {
        // Tapping this option selects index 6 (tv_delay_six).
        dialog.selectDelay(6)
    }
}
