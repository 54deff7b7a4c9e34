/*
 * Acts as the confirm handler of a permission request dialog. It asks for the permissions held by
 * a TaskCreateDialog and, for each result delivered, either opens the image panel or sets the
 * isFirstStorage flag and shows a tip dialog.
 */
package app.calendar.dayDetail

import android.annotation.SuppressLint

import androidx.fragment.app.FragmentActivity

import app.calendar.dialog.PermissionRequestDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer
import common.util.CalendarSettings
import app.ui.main.home.dialog.task.TaskCreateDialog

/**
 * Requests storage permissions and refreshes image list on success.
 *
 * @property fragment The [TaskCreateDialog] that invokes the permission request.
 */
class StoragePermissionRequester(private val fragment: TaskCreateDialog) : PermissionRequestDialog.Callback {

    @SuppressLint("CheckResult")
    override fun onConfirm() {
        // The dialog's context must be a FragmentActivity; any other context makes this cast throw
        // ClassCastException.
        val requester = RxPermissions(fragment.mContext as FragmentActivity)
        requester.request(*fragment.permissions)
            .subscribe(object : Consumer<Permission> {
                override fun accept(result: Permission) {
                    if (result.granted) {
                        fragment.showImagePanel()
                    } else if (result.shouldShowRequestPermissionRationale) {
                        // Denial with a rationale and any other denial are handled the same way:
                        // the flag is set to true and the tip dialog is shown.
                        CalendarSettings.put("isFirstStorage", true)
                        fragment.showPermissionTipDialog()
                    } else {
                        CalendarSettings.put("isFirstStorage", true)
                        fragment.showPermissionTipDialog()
                    }
                }
            })
    }
}
