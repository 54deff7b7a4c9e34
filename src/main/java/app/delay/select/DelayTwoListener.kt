/*
 * Tapping this option tells the owning dialog to select delay index 2.
 */
package app.delay.select

import app.datetime.util.ViewDelayBinder

class DelayTwoListener(val dialog: NoteDelayDialog): ViewDelayBinder.ClickCallback {

    override fun onClick() {
        dialog.selectDelay(2)
    }
}
