/*
 * Tapping this option tells the owning dialog to select delay index 3.
 */
package app.delay.select

import app.datetime.util.ViewDelayBinder

class DelayThreeListener(val dialog: NoteDelayDialog) : ViewDelayBinder.ClickCallback {
    override fun onClick() {
        dialog.selectDelay(3)
    }
}
