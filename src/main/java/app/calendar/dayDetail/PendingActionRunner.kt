package app.calendar.dayDetail

import app.datetime.util.ViewDelayBinder.ClickCallback
import app.calendar.dayDetail.MonthViewDayDetailDialog as TaskDetailView

class PendingActionRunner(val view: TaskDetailView) : ClickCallback {
    override fun onClick() {
        // Does nothing when no pending action is set.
        view.baseDate?.refresh()
    }
}
