package app.delay.select

import app.datetime.util.ViewDelayBinder

/**
 * Passes the dialog's selectedIndex, which is still 1 when no option was tapped.
 */
internal class DelayConfirmListener(private val dialog: NoteDelayDialog) :
    ViewDelayBinder.ClickCallback {
    override fun onClick() {
        // Nothing happens, and the dialog stays open, while no listener is set.
        val listener: NoteDelayDialog.DelayListener? = dialog.delayListener
        if (listener != null) {
            listener.onSelect(dialog.selectedIndex)
            // The listener runs before the dismiss, so the selection is passed while the dialog
            // still exists.
            dialog.dismiss()
        }
    }

}
