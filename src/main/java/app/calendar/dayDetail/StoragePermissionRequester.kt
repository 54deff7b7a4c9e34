package app.calendar.dayDetail

import android.annotation.SuppressLint

import androidx.fragment.app.FragmentActivity

import app.common.util.permission.request.RequestActions
import app.permissions.rx.PermissionRequester
import app.permissions.rx.PermissionResult
import rx.core.functions.PermissionConsumer
import util.prefs.CalendarSettings

/**
 * Requests storage permissions and refreshes image list on success.
 *
 * @property fragment The [ProjectFragment] that invokes the permission request.
 */
class StoragePermissionRequester(private val fragment: ProjectFragment) : RequestActions.RequestAction {

    @SuppressLint("CheckResult")
    override fun execute() {
        val requester = PermissionRequester(fragment.mContext as FragmentActivity)
        // The permission array is spread into varargs; images refresh only when the result reports
        // the request granted.
        requester.request(*fragment.requiredPermissions)
            .subscribe(object : PermissionConsumer() {
                override fun accept(result: PermissionResult) {
                    // Every non-granted result, whether a rationale can be shown or not, takes the
                    // same path: set the "isFirstStorage" flag and show the dialog.
                    if (result.granted) {
                        refreshImages(fragment)
                    } else if (result.shouldShowRequestPermissionRationale) {
                        CalendarSettings.put("isFirstStorage", true)
                        showDialogFrom(fragment)
                    } else {
                        CalendarSettings.put("isFirstStorage", true)
                        showDialogFrom(fragment)
                    }
                }
            })
    }
}
