/*
 * Adds a user-defined project from a ProjectSelectDialog. Saved projects live as a Gson JSON list
 * under the "project_manager" setting. A click first reads that list and stops with a toast at the
 * cap. Otherwise it opens a reused ProjectColorDialog. On its result, the new project becomes the
 * only checked entry in the on-screen list and an unchecked copy is appended to storage.
 */
package app.calendar.dayDetail

import android.text.TextUtils
import android.widget.EditText
import android.widget.Toast
import app.datetime.util.ViewDelayBinder
import com.ralrazo.core.app.CalendarApplication
import com.gm.calendar.autumn.R
import com.google.gson.Gson
import com.app.main.data.model.ProjectItem
import common.util.CalendarSettings
import app.ui.reminder.schedule.dialog.gson.ProjectListTypeToken

class ProjectAddAction(val fragment: ProjectSelectDialog) : ViewDelayBinder.ClickCallback {

    override fun onClick() {
        // 自定义项目数量上限为 10 个
        val json = CalendarSettings.getString("project_manager")
        // An empty or missing setting is treated as an empty list, so the first project can always
        // be added.
        val gList: MutableList<ProjectItem?>
        if (TextUtils.isEmpty(json)) {
            gList = ArrayList<ProjectItem?>()
        } else {
            val type = ProjectListTypeToken().getType()
            gList = Gson().fromJson<MutableList<ProjectItem?>>(json, type)
        }

        // The cap check tests for exactly 10 stored entries.
        if (gList.size == 10) {
            Toast.makeText(CalendarApplication.instance.context, "自定义已达上限", Toast.LENGTH_LONG).show()
            return
        }

        if (fragment.newProjectDialog == null) {
            fragment.newProjectDialog = ProjectColorDialog(fragment.mContext, 1)
        }

        fragment.newProjectDialog!!.listener = object : ProjectColorDialog.OnResultListener {
            override fun onResult(iconLevel: Int, colorLevel: Int, name: String) {
                // 取消原有选中，新建项目设为选中
                if (fragment.projectList != null && fragment.projectList.size > 0) {
                    val len: Int = fragment.projectList.size - 1
                    if (len >= 0) {
                        var ix: Int = 0
                        while (true) {
                            fragment.projectList.get(ix).isCheck = false
                            if (ix == len) break
                            ix++
                        }
                    }
                }
                // The on-screen item and the stored item share this timestamp, but the stored copy
                // is saved unchecked.
                val timeMills = System.currentTimeMillis()
                fragment.projectList.add(ProjectItem(name, iconLevel, colorLevel, true, timeMills))
                fragment.getAdapter().notifyDataSetChanged()

                // 追加保存到已存的项目列表
                val newItem = ProjectItem(name, iconLevel, colorLevel, false, timeMills)
                // Storage is read again here instead of reusing gList, so projects saved while the
                // dialog was open are kept. For example, three stored entries become four.
                val jsonArr = CalendarSettings.getString("project_manager")
                val cList: MutableList<ProjectItem?>
                if (TextUtils.isEmpty(jsonArr)) {
                    cList = ArrayList<ProjectItem?>()
                } else {
                    val type2 = ProjectListTypeToken().getType()
                    cList = Gson().fromJson<MutableList<ProjectItem?>>(jsonArr, type2)
                }
                cList.add(newItem)
                if (!cList.isEmpty()) {
                    CalendarSettings.putString("project_manager", Gson().toJson(cList))
                }
            }
        }

        // showNow commits the dialog synchronously, so its view can be looked up right after this
        // call to clear the name left from a previous use.
        fragment.newProjectDialog!!.showNow(fragment.getChildFragmentManager(), "newCreatProjectDialog")

        // 清空项目名称输入框
        val dialogEt = fragment.newProjectDialog!!.view?.findViewById<EditText?>(R.id.et_project_name)
        if (dialogEt != null) {
            dialogEt.setText("")
        }
    }
}
