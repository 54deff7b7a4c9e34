package app.calendar.dayDetail

import app.datetime.util.ViewDelayBinder.ClickCallback
import common.setting.CalendarSettings

class PickerLauncher(private val fragment: ProjectFragment) : ClickCallback {
     override fun execute() {
         val activity = fragment.requireActivity()
         // Projects load only inside the checkThen callback, so nothing loads unless that check
         // calls back.
         CalendarSettings.checkThen(activity) {
             ProjectFragment.loadProjects(fragment)
         }
     }
 }
