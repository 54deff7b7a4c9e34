/*
 * Shows a settings tip for a denied permission and offers to open this app's system details
 * screen. The constructor's type picks the message in initView, where both buttons are wired. The
 * settings button needs the stored context to be an Activity, and both buttons close the dialog.
 */
package app.calendar.dialog

import android.app.Activity
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import com.gm.calendar.autumn.R

class PermissionTipDialog constructor(context: Context, type: Int): BaseDialog(context) {

    var tipType = 1

    /**
     * Kept as its own field because the settings button's handler casts it to Activity. A context
     * that is not an Activity makes that cast throw when the button is tapped.
     */
    var activityContext: Context? = context

    /**
     * Declared after tipType's initializer, so this assignment wins over the default 1.
     */
    init {
        tipType = type
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Types 1 to 4 select the camera, storage, location, and storage plus system-settings
        // messages; any other value keeps the layout's own title and content.
        if (tipType == 1) {
            var contentTitle: TextView = findViewById(R.id.permission_tip_wm_title)
            contentTitle.text = "温馨提示"
            var content: TextView = findViewById(R.id.permission_tip_wm_content)
            // The app name comes from the context's resources and is spliced into the settings
            // path shown to the user.
            content.text =  "在【设置】>【应用程序】>【" + activityContext?.resources?.getString(R.string.app_name) + "】>【权限】>【相机】中启用照相机"
        } else if (tipType == 2) {
            var contentTitle: TextView = findViewById(R.id.permission_tip_wm_title)
            contentTitle.text = "温馨提示"
            var content: TextView = findViewById(R.id.permission_tip_wm_content)
            content.text =  "在【设置】>【应用程序】>【" + activityContext?.resources?.getString(R.string.app_name) + "】>【权限】>【存储】中启用照片存储权限"
        } else if (tipType == 3) {
            var contentTitle: TextView = findViewById(R.id.permission_tip_wm_title)
            contentTitle.text = "温馨提示"
            var content: TextView = findViewById(R.id.permission_tip_wm_content)
            content.text =  "在【设置】>【应用程序】>【" + activityContext?.resources?.getString(R.string.app_name) + "】>【权限】>【位置】中启用位置权限"
        } else if (tipType == 4) {
            var contentTitle: TextView = findViewById(R.id.permission_tip_wm_title)
            contentTitle.text = "温馨提示"
            var content: TextView = findViewById(R.id.permission_tip_wm_content)
            content.text =  "在【设置】>【应用程序】>【" + activityContext?.resources?.getString(R.string.app_name) + "】>【权限】>启用存储权限和修改系统设置权限"
        }
        val settingsButton: TextView = findViewById(R.id.bt_cancle)
        settingsButton.setOnClickListener {
            // Opens the system app-details screen for this package, built as a package URI from
            // the Activity's package name.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data =  Uri.fromParts(
                    "package", (activityContext as Activity).packageName, null)
            (activityContext as Activity).startActivity(intent)
            // Dismisses only after startActivity returns, so the dialog closes once the settings
            // screen has been launched.
            dismiss()
        }
        val quitButton: TextView = findViewById(R.id.bt_quit)
        quitButton.setOnClickListener {
            dismiss()
        }
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override val dimAmount: Float get() {
        return 0.8f
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_permission_tip_layout
    }
}
