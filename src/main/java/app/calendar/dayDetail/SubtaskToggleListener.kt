/*
 * Handles a click on the subtask control of a TaskCreateDialog. It hides the other panels and
 * flips the subtask layout between shown and gone. When subtasks exist, it fills the task list
 * with them and wires a row handler that removes a subtask and updates the count, list and icon.
 */
package app.calendar.dayDetail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gm.calendar.autumn.R
import app.ui.main.home.dialog.task.TaskCreateDialog

/**
 * Toggles subtask panel visibility and list.
 *
 * @property fragment The [TaskCreateDialog] instance whose subtask UI is toggled.
 */
class SubtaskToggleListener(private val fragment: TaskCreateDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.hidePanels()

        // Each check looks the view up again through requireView, which throws if the fragment has
        // no view yet.
        if (fragment
                .requireView()
                .findViewById<LinearLayout>(R.id.ll_subtask)
                .visibility == View.GONE
        ) {
            fragment
                .requireView()
                .findViewById<LinearLayout>(R.id.ll_subtask)
                .visibility = View.VISIBLE
        } else {
            fragment
                .requireView()
                .findViewById<LinearLayout>(R.id.ll_subtask)
                .visibility = View.GONE
        }

        // This branch runs on every click while subtasks exist, even right after the panel was
        // hidden.
        if (fragment.subtasks != null && fragment.subtasks!!.size > 0) {
            fragment.toggleKeyboard(0)

            // The adapter, data and click handler are bound only while the list is gone, so a
            // visible list keeps its current binding.
            if (fragment
                    .requireView()
                    .findViewById<RecyclerView>(R.id.rv_task)
                    .visibility == View.GONE
            ) {
                fragment.requireView().findViewById<RecyclerView>(R.id.rv_task).adapter =
                    fragment.taskAdapter
                fragment.taskAdapter.setNewInstance(fragment.subtasks)
                fragment.taskAdapter.setOnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.edit) {
                        // The clicked row's position indexes the shared subtasks list. For
                        // example, removing the only item leaves size 0, so the count, list and
                        // icon all switch to the empty state.
                        fragment.subtasks?.let { tagList ->
                            tagList.removeAt(position)
                            if (tagList.size == 0) {
                                fragment.requireView().findViewById<TextView>(R.id.tv_child_task_number).visibility = View.GONE
                                fragment.requireView().findViewById<RecyclerView>(R.id.rv_task).visibility = View.GONE
                                fragment.requireView().findViewById<ImageView>(R.id.iv_subtask).setImageResource(R.mipmap.ic_subtask_none)
                            } else {
                                fragment.requireView().findViewById<TextView>(R.id.tv_child_task_number).text = tagList.size.toString()
                            }
                        }
                        fragment.taskAdapter.notifyDataSetChanged()
                    }
                }
            }
            fragment
                .requireView()
                .findViewById<RecyclerView>(R.id.rv_task)
                .visibility = View.VISIBLE
        }
    }
}
