/*
 * Handles the project color dialog's buttons, choosing behavior by the kind given at construction.
 * The confirm path reads the dialog's name field, picked icon and picked color, checks them in
 * order, and stops at the first failure with a toast.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.calendar.dayDetail.ProjectColorDialog
import com.gm.calendar.autumn.R

// kind 0 closes the dialog, kind 1 validates the input and hands the project to the listener
class ProjectColorDialogClickListener(@JvmField val kind: Int, @JvmField val owner: ProjectColorDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> owner.dismiss()
            1 -> run {
                val dialog = owner
                val listener = dialog.listener
                // With no listener set, the confirm click does nothing and the dialog stays open.
                if (listener != null) {
                    var projectName = dialog.findViewById<EditText>(R.id.et_project_name).text.toString()
                    projectName = projectName.trim()
                    // Name and icon are required only when type is 1; for other types an empty
                    // name passes through.
                    if (projectName.isEmpty() && dialog.type == 1) {
                        Toast.makeText(dialog.mContext, "项目名称不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (dialog.pickedIcon == 0 && dialog.type == 1) {
                        Toast.makeText(dialog.mContext, "请选择一个项目图标", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Zero means no color picked, and this check applies to every type.
                    if (dialog.pickedColor == 0) {
                        Toast.makeText(dialog.mContext, "请选择一个颜色", Toast.LENGTH_SHORT).show()
                        return
                    }
                    listener.onResult(dialog.pickedIcon, dialog.pickedColor, projectName)
                    // Dismissed only after onResult returns, so an exception from the listener
                    // leaves the dialog open.
                    dialog.dismiss()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
