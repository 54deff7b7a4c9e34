/*
 * Shows a permission request dialog whose message depends on an integer type. Tapping the setting
 * button calls an optional callback and then closes the dialog. The constructor stores the type,
 * and initView wires both buttons and applies the text.
 */
package app.calendar.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.gm.calendar.autumn.R

/**
 *
 * @description 权限弹框
 *
 */
class PermissionRequestDialog constructor(context: Context, permissionType: Int) : BaseDialog(context) {

    //0-存储权限，其他-相机权限
    var permissionType: Int = 0

    /**
     * Type 0 picks the storage message, and any other value picks the camera message.
     */
    fun setContentText(type: Int) {
        findViewById<TextView?>(R.id.tv_permission_content)?.apply {
            text = if (type == 0) "需要获取存储权限以获取相册以及保存图片" else "秋分农历正在向您获取“相机”权限，请开启权限，方便您继续使用此功能"
        }
    }

    /**
     * Runs after the property initializer above, so the constructor's value replaces the default
     * 0.
     */
    init {
        this.permissionType = permissionType
    }

    var callback: Callback? = null

    /**
     * With no callback set, the setting button only dismisses the dialog. The text is applied once
     * here, so a later change to permissionType needs another setContentText call.
     */
    override fun initView() {
        val settingButton: TextView = findViewById(R.id.bt_setting)
        val cancelButton: TextView = findViewById(R.id.tv_cancle)
        settingButton.setOnClickListener {
            callback?.apply {
                onConfirm()
            }
            dismiss()
        }
        cancelButton.setOnClickListener { dismiss() }
        setContentText(permissionType)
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
        return R.layout.dialog_permission_request_dialog
    }

    interface Callback {
        fun onConfirm()
    }
}
