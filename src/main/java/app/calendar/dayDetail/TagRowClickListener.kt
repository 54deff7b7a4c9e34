/*
 * Click callback that opens the given TaskCreateDialog's project panel through
 * CalendarSettings.runWhenReady.
 */
package app.calendar.dayDetail

import app.datetime.util.ViewDelayBinder.ClickCallback
import common.util.CalendarSettings
import app.ui.main.home.dialog.task.TaskCreateDialog

class TagRowClickListener(private val fragment: TaskCreateDialog) : ClickCallback {
     override fun onClick() {
         // requireActivity throws if the dialog is detached when the click arrives.
         val activity = fragment.requireActivity()
         CalendarSettings.runWhenReady(activity) {
             fragment.showProjectPanel()
         }
     }
 }
