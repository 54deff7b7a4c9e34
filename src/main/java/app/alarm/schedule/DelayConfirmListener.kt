package app.alarm.schedule

import app.datetime.util.ViewDelayBinder.ClickCallback

/**
 * Click callback that passes the dialog's current selection to its attached listener.
 */
class DelayConfirmListener(val dialog: ScheduleDelayDialog) : ClickCallback {
    /**
     * Reads selectedDelay at click time, so confirming without pressing any option button passes
     * the initial value 1.
     */
    override fun onClick() {
        // Only dismiss when a listener is attached
        dialog.delayListener?.let { listener ->
            listener.onDelaySelected(dialog.selectedDelay)
            // Dismissal happens after the listener has run, and is skipped entirely when no
            // listener is set.
            dialog.dismiss()
        }
    }
}
