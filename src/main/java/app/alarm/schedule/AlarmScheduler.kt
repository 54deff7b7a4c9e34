package app.alarm.schedule

import app.datetime.util.ViewDelayBinder.ClickCallback

/**
 * Click callback that passes the provider's current selection to its attached action.
 */
class AlarmScheduler(val provider: ActivityProvider) : ClickCallback {
    override fun onClick() {
        // Only dismiss when an action is attached
        provider.actionFunction?.let { action ->
            action.onDelaySelected(provider.selectedDelay)
            // Dismissal happens after the action has run, and is skipped entirely when no action
            // is set.
            provider.dismiss()
        }
    }
}
