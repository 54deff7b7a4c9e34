/*
 * Lets the user pick one project from a list made of five built-in entries followed by those saved
 * as JSON under the "project_manager" setting. initView builds that list once, checks the entry
 * whose name matches the project passed in, and hands the list to the adapter. A tap on a row
 * makes it the only checked one and updates selectedProject, while a tap on the delete icon goes
 * to ProjectItemChildClickListener. Every dismiss reports selectedProject to the listener, so that
 * field is the dialog's result.
 */
package app.calendar.dayDetail

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.dialog.PermissionBaseDialog
import app.ui.list.ProjectListAdapter
import app.datetime.util.ViewDelayBinder
import com.app.main.data.model.ProjectItem
import com.gm.calendar.autumn.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.util.CalendarSettings

class ProjectSelectDialog constructor(
  context: Context?,
  selectedProject: ProjectItem?,
) : PermissionBaseDialog() {
  // The system re-creates the dialog through this; it then takes the context it is attached to.
  constructor() : this(null, null)

  /**
   * Throws if the dialog is not attached to a context, so it is only usable while attached.
   */
  val mContext: Context get() = requireContext()
  var listener: OnProjectSelectedListener? = null
  private val adapterLazy = lazy { ProjectListAdapter() }

  fun getAdapter() = adapterLazy.value

  var projectList: MutableList<ProjectItem> = ArrayList<ProjectItem>()
  var newProjectDialog: ProjectColorDialog? = null
  var selectedProject: ProjectItem? = null

  init {
    this.selectedProject = selectedProject
  }


  /**
   * The cancel button also ends here, so cancelling still delivers the current selectedProject,
   * which may be an empty ProjectItem after a row was unchecked.
   */
  override fun dismiss() {
    listener?.onSelect(this.selectedProject)
    super.dismiss()

  }

  interface OnProjectSelectedListener {
    fun onSelect(item: ProjectItem?)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme)
  }


  override fun initView(view: View, savedInstanceState: Bundle?) {
    super.initView(view, savedInstanceState)

    requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
      dismiss()
    }


    requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(ProjectConfirmListener(this))
    // Loading only into an empty list keeps a second initView on the same instance from adding the
    // built-in entries twice.
    if (projectList.size == 0) {
      projectList.addAll(
        Gson().run {
          val fj = CalendarSettings.getString("project_manager")

          (if (TextUtils.isEmpty(fj)) {
            ArrayList<ProjectItem>()
          } else {
            this.fromJson<List<ProjectItem>>(
              fj,
              object : TypeToken<MutableList<ProjectItem>>() {}.type
            )
          } as List<ProjectItem>?)!!
        }
      )

      // Built-in projects go in front of the saved ones
      projectList.add(0, ProjectItem("无", 0,0,true))

      projectList.add(1, ProjectItem("工作", 1,18))
      projectList.add(2, ProjectItem("生活", 2,6))
      projectList.add(3, ProjectItem("购物", 3,14))
      projectList.add(4, ProjectItem("旅行", 4,3))

    }

    if (projectList.size > 0) {
      if (selectedProject != null) {
        // No entry is checked when the passed project has no name or an iconLevel of 0; otherwise
        // the first entry with the same name is checked.
        if (!selectedProject!!.projectName.isNullOrEmpty() && selectedProject!!.iconLevel != 0) {
          for (i in 0..projectList.size -1) {
            projectList[i].isCheck = false
            if (projectList[i].projectName == selectedProject!!.projectName) {
              projectList[i].isCheck = true
              break
            }

          }

        }
      }
    }

    requireView().findViewById<RecyclerView>(R.id.ry_project)?.apply {
      adapter = this@ProjectSelectDialog.getAdapter()
      this@ProjectSelectDialog.getAdapter().setNewInstance(projectList)
    }


    ViewDelayBinder.bind(requireView().findViewById<TextView>(R.id.tv_custom), ProjectAddAction(this))

    // A tap on a checked row unchecks it and leaves nothing checked; a tap on another row checks
    // it and unchecks all others. For example, with row 2 checked, tapping row 2 clears it and
    // selectedProject becomes a new empty ProjectItem.
    getAdapter().setOnItemChildClickListener { adapter, view, position ->
      if (view.id == R.id.delimg) { ProjectItemChildClickListener(this).onItemChildClick(adapter, view, position); return@setOnItemChildClickListener }
      getAdapter().data.forEachIndexed { index, dvo ->
        dvo.isCheck = if (position == index) !dvo.isCheck else false
      }
      if (getAdapter().data.get(position).isCheck) {
        selectedProject = getAdapter().data.get(position)
      }else{
        selectedProject = ProjectItem()
      }

      // Setting the same data again makes the adapter redraw the rows with the new check marks.
      getAdapter().setNewInstance(getAdapter().data as MutableList<ProjectItem>?)
    }
  }

  override fun getLayoutId(): Int = R.layout.dialog_project_select

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
