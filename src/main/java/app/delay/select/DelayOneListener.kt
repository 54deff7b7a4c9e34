/*
 * Tapping this option tells the owning dialog to select delay index 1.
 */
package app.delay.select

import app.datetime.util.ViewDelayBinder

class DelayOneListener(val dialog: NoteDelayDialog) : ViewDelayBinder.ClickCallback {
    override fun onClick() {

        dialog.selectDelay(1)
    }
}
