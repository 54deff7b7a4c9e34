/*
 * On unregister confirmation, shows a notice and revokes the agreement before exiting.
 */
package app.ui.page.settings.about

import android.widget.Toast
import app.calendar.dialog.UnregisterDialog
import com.ralrazo.app.ui.mine.AboutActivity

class ExitCallback(val activity: AboutActivity) : UnregisterDialog.Listener {
    override fun onConfirm() {
        Toast.makeText(activity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
        activity.revokeAgreement()
        // The 3000 ms delay matches the toast's stated three seconds.
        activity.handler.postDelayed(activity.exitRunnable, 3000L)
    }
}
