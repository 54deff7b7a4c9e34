package app.calendar.dayDetail

import app.common.listener.ClickCallback

class PendingActionRunner(val view: TaskDetailView) : ClickCallback {
    override fun onClick() {
        // Does nothing when no pending action is set.
        view.pendingAction?.run()
    }
}
