/*
 * Click callback that opens the fragment's project panel, but only once CalendarSettings is ready
 * for its activity.
 */
package app.calendar.dayDetail

import app.datetime.util.ViewDelayBinder.ClickCallback
import app.ui.main.home.dialog.task.TaskCreateDialog
import common.util.CalendarSettings

internal class TagClickListener(val fragment: TaskCreateDialog) : ClickCallback {
    override fun onClick() {
        CalendarSettings.runWhenReady(
            fragment.requireActivity()
        ) {
            fragment.showProjectPanel()
        }
    }

}
