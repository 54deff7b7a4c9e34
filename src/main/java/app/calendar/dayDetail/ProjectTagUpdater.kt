/*
 * Applies a project picked in the project selection dialog to the task being created. The pick is
 * checked against the project list stored as JSON in settings, and its name and icon levels are
 * copied onto the schedule. Then either the colored project tag or the plain tag icon is shown.
 * onSelect drives the flow and getProjectItem does the lookup. The schedule must be non-null,
 * since it is dereferenced with !!.
 */
package app.calendar.dayDetail

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ui.reminder.schedule.dialog.gson.ProjectListTypeToken
import com.gm.calendar.autumn.R
import com.google.gson.Gson
import com.app.main.data.model.ProjectItem
import common.util.CalendarSettings
import app.ui.main.home.dialog.task.TaskCreateDialog

class ProjectTagUpdater(val fragment: TaskCreateDialog) : ProjectSelectDialog.OnProjectSelectedListener {
    override fun onSelect(projectItem: ProjectItem?) {
        fragment.toggleKeyboard(1)
        // A pick with no stored match and none of the listed names resolves to null, and the code
        // below treats that as clearing the tag.
        fragment.selectedProject = getProjectItem(projectItem)
        if (fragment.selectedProject != null && projectItem != null) {
            fragment.schedule!!.projectName = projectItem.projectName
            fragment.schedule!!.iconLevel = projectItem.iconLevel
            fragment.schedule!!.iconColorLevel = projectItem.iconColorLevel
        } else if (fragment.selectedProject == null) {
            // Clearing resets both levels to 0, which are the values the tag-hiding branch below
            // checks for.
            fragment.schedule!!.projectName = "无标签"
            fragment.schedule!!.iconLevel = 0
            fragment.schedule!!.iconColorLevel = 0
        }
        // The colored tag shows only when both levels are non-zero and the name is not the cleared
        // literal, and the drawable levels then select what each image draws.
        if (fragment.schedule != null && fragment.schedule!!.iconLevel != 0 && fragment.schedule!!.iconColorLevel != 0 && "无标签" != fragment.schedule!!.projectName) {
            val ry_tag = fragment.requireView().findViewById<RelativeLayout>(R.id.ry_tag)
            ry_tag.visibility = View.VISIBLE
            val iv_tag = fragment.requireView().findViewById<ImageView>(R.id.iv_tag)
            iv_tag.visibility = View.GONE
            val iv_project_color = fragment.requireView().findViewById<ImageView>(R.id.iv_project_color)
            iv_project_color.drawable.level = fragment.schedule!!.iconColorLevel!!
            val iv_project_label = fragment.requireView().findViewById<ImageView>(R.id.iv_project_label)
            iv_project_label.drawable.level = fragment.schedule!!.iconLevel!!
        } else {
            // A partly set schedule, such as iconLevel 3 with iconColorLevel 0, matches neither
            // branch and leaves the views as they were.
            if (fragment.schedule!!.iconLevel == 0 && fragment.schedule!!.iconColorLevel == 0 && "无标签" == fragment.schedule!!.projectName) {
                fragment.requireView().findViewById<ImageView>(R.id.iv_tag).setImageResource(R.mipmap.ic_tag_plain)
                val ry_tag = fragment.requireView().findViewById<RelativeLayout>(R.id.ry_tag)
                ry_tag.visibility = View.GONE
                val iv_tag = fragment.requireView().findViewById<ImageView>(R.id.iv_tag)
                iv_tag.visibility = View.VISIBLE
            }
        }
    }

    // Returns the stored project with the same name, or the item itself when it is a built-in category.
    private fun getProjectItem(projectItem: ProjectItem?): ProjectItem? {
        var matchedItem: ProjectItem? = null
        val projectItems: MutableList<ProjectItem>
        // A missing or empty setting gives an empty list, so no stored match is possible.
        val projectItemContent: String? = CalendarSettings.getString("project_manager")
        if (TextUtils.isEmpty(projectItemContent)) {
            projectItems = ArrayList()
        } else {
            val type = ProjectListTypeToken().type
            projectItems = Gson().fromJson(projectItemContent, type)
        }

        if (projectItems.size > 0) {
            for (i in projectItems.indices) {
                // The loop does not stop at the first match, so when names repeat, the last stored
                // entry wins.
                if (projectItem != null && projectItem.projectName.equals(projectItems.get(i).projectName, false)) {
                    matchedItem = projectItems.get(i)
                }
            }
        }
        // These four names are returned as passed, replacing any stored match found above.
        if (projectItem != null && (projectItem.projectName.equals("工作", false) || projectItem.projectName.equals("生活", false) || projectItem.projectName.equals("购物", false) || projectItem.projectName.equals("旅行", false))) {
            matchedItem = projectItem
        }
        return matchedItem
    }

}
