/*
 * Handles the confirm button of ProjectSelectDialog once CalendarSettings is ready. It takes the
 * first checked project as selectedProject and dismisses the dialog, or shows a toast while
 * selectedProject is still null.
 */
package app.calendar.dayDetail

import android.view.View
import android.widget.Toast
import common.util.CalendarSettings

class ProjectConfirmListener(private val dialog: ProjectSelectDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        CalendarSettings.runWhenReady(dialog.requireActivity()){
            // A null or empty list does nothing: no toast and no dismiss.
            if (dialog.projectList != null && dialog.projectList.size > 0) {
                var i = 0
                val size = dialog.projectList.size
                // The loop stops at the first checked item, so only that one is taken.
                while (i < size) {
                    if (dialog.projectList[i].isCheck) {
                        dialog.selectedProject = dialog.projectList[i]
                        break
                    }
                    i++
                }
                if (dialog.selectedProject == null) {
                    Toast.makeText(dialog.mContext, "请选择项目", Toast.LENGTH_SHORT).show()
                } else {
                    dialog.dismiss()
                }
            }
        }
    }
}
