/*
 * Handles a click that tries to leave the task-create dialog. It closes at once when there is no
 * schedule or nothing was entered. Otherwise it shows a confirm dialog, and the task dialog closes
 * only on confirm.
 */
package app.calendar.dayDetail

import android.widget.EditText
import app.calendar.dialog.ConfirmDialog
import app.datetime.util.ViewDelayBinder.ClickCallback
import app.ui.main.home.dialog.task.TaskCreateDialog
import com.gm.calendar.autumn.R

class ExitConfirmHandler(val dialog: TaskCreateDialog) : ClickCallback {
    override fun onClick() {
        dialog.run {
            // With no schedule there is nothing to lose, so close at once.
            if (schedule == null) {
                toggleKeyboard(0)
                dismiss()
                return
            }
            val title = findViewById<EditText>(R.id.et_title).text.toString().trim()
            // A title that is blank after trimming counts as empty. Exactly one selected image is
            // treated the same as none.
            if (title.isEmpty() && subtasks.isNullOrEmpty() && (selectedImages == null || selectedImages!!.size == 1)
            ) {
                toggleKeyboard(0)
                dismiss()
                return
            }
            // The confirm dialog is built once, kept on the task dialog and reused on later
            // clicks.
            if (exitConfirmDialog == null) {
                exitConfirmDialog = ConfirmDialog(mContext, "", "当前编辑的内容还未保存，退出后将清空内容，是否提出？")
            }
            exitConfirmDialog!!.callback = object : ConfirmDialog.Callback {
                override fun onConfirm() {
                    toggleKeyboard(0)
                    dismiss()
                }
            }
            exitConfirmDialog!!.show()
        }
    }
}
