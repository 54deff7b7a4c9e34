package app.calendar.dayDetail

import app.action.ActionHost.ActionFunction
import app.calendar.settings.CalendarSettings

internal class ProjectBgInitAction(val projectSelectDialog: ProjectFragment) : ActionFunction {
    override fun execute() {
        // Projects load only after settings are ready for this fragment's activity.
        CalendarSettings.runWhenReady(
            projectSelectDialog.requireActivity()
        ) {
            ProjectFragment.loadProjects(
                projectSelectDialog
            )
        }
    }

}
