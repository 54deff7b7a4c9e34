/*
 * Handles taps on child views inside the project rows of ProjectSelectDialog. A tap on the
 * checkbox makes that row the only checked one, which ProjectConfirmListener later reads as the
 * choice. A tap on the delete icon removes the project from the JSON history stored under
 * "project_manager" in CalendarSettings, then from the dialog's list. The adapter is refreshed
 * after each change.
 */
package app.calendar.dayDetail

import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.app.main.data.model.ProjectItem
import com.gm.calendar.autumn.R
import app.ui.reminder.schedule.dialog.gson.ProjectListTypeToken
import common.util.CalendarSettings
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import java.lang.reflect.Type

class ProjectItemChildClickListener(private val dialog: ProjectSelectDialog) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        if (view.id == R.id.cb_widget) {
            // Unchecking every item first keeps at most one project checked.
            var i = 0
            val size = dialog.projectList.size
            while (i < size) {
                dialog.projectList[i].isCheck = false
                i++
            }
            dialog.projectList[position].isCheck = true
            dialog.getAdapter().notifyDataSetChanged()
        }
        if (view.id == R.id.delimg) {
            val project = dialog.projectList[position]
            // Drop the deleted project from the saved project history as well
            try {
                var list: MutableList<ProjectItem>
                var existing: ProjectItem? = null
                val historyStr = CalendarSettings.getString("project_manager")
                if (TextUtils.isEmpty(historyStr)) {
                    list = ArrayList()
                } else {
                    // The history is a JSON array of ProjectItem read with Gson. An empty string
                    // means there is no history yet.
                    val listType: Type = ProjectListTypeToken().getType()
                    list = Gson().fromJson(historyStr, listType)
                }
                // Items are matched by id, and only one matching entry is removed.
                for (historyItem in list) {
                    if (historyItem.id == project.id) {
                        existing = historyItem
                    }
                }
                if (existing != null) {
                    list.remove(existing)
                }
                // An emptied history is stored as an empty string, which the read path above
                // treats as no history.
                if (list.size > 0) {
                    if (!list.isEmpty()) {
                        CalendarSettings.putString("project_manager",Gson().toJson(list))
                    }
                } else {
                    CalendarSettings.putString("project_manager",(""))
                }
            } catch (ignored: Exception) {
            }
            dialog.projectList.removeAt(position)
            dialog.getAdapter().notifyDataSetChanged()
        }
    }
}
