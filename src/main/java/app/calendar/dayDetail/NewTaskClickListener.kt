package app.calendar.dayDetail

import app.datetime.util.ViewDelayBinder.ClickCallback

/**
 * Passes a tap on to the dialog's new-task listener.
 */
class NewTaskClickListener(val dialog: MonthViewDayDetailDialog) : ClickCallback {
    override fun onClick() {
        // Does nothing when no new-task listener is set.
        dialog.newTaskListener?.onNewTask()
    }
}
