/*
 * Adds a subtask typed in the dialog's text field when the click callback fires. Trimmed empty
 * input, or a list already at size 10, stops with a short toast. Otherwise a TaskItem joins the
 * fragment's subtasks list, and the field, count label and icon are updated from it.
 */
package app.calendar.dayDetail

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.gm.calendar.autumn.R
import com.app.main.data.model.TaskItem

import app.datetime.util.ViewDelayBinder.ClickCallback
import app.ui.main.home.dialog.task.TaskCreateDialog

class SubtaskInputHandler(private val fragment: TaskCreateDialog) : ClickCallback {

    override fun onClick() {
        // requireView throws when the fragment has no view, so this runs only while the dialog's
        // layout exists.
        val content = fragment.requireView().findViewById<EditText>(R.id.et_subtask).text.toString().trim()

        if (content.isEmpty()) {
            Toast.makeText(fragment.mContext, "\u8bf7\u8f93\u5165\u5b50\u4efb\u52a1\u5185\u5bb9", Toast.LENGTH_SHORT).show()
            return
        }

        // Only an exact size of 10 is rejected, so ten items is the cap while subtasks is null.
        if (fragment.subtasks?.size == 10) {
            Toast.makeText(fragment.mContext, "\u5b50\u4efb\u52a1\u6700\u591a\u53ef\u521b\u5efa10\u6761", Toast.LENGTH_SHORT).show()
            return
        }

        // When subtasks is null nothing is added, the input is not cleared and no message appears.
        fragment.subtasks?.let {
            // The name is read from the field again, trimmed the same way as content.
            it.add(
                TaskItem(
                    taskName = fragment.requireView().findViewById<EditText>(R.id.et_subtask).text.toString().trim()
                ),
            )
            fragment.requireView().findViewById<EditText>(R.id.et_subtask).setText("")
            fragment.requireView().findViewById<TextView>(R.id.tv_child_task_number).visibility = View.VISIBLE
            // The label shows the new list size, for example 3 after the third add.
            fragment.requireView().findViewById<TextView>(R.id.tv_child_task_number).text = it.size.toString()
            fragment.requireView().findViewById<ImageView>(R.id.iv_subtask).setImageResource(R.mipmap.ic_subtask_has)
        }
    }
}
