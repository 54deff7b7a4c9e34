/*
 * Asks the user to confirm a deletion and reports a confirm tap through OnConfirmListener. A type
 * of 1 or 2 selects the message text, and any other value keeps the layout's own text. Cancel only
 * closes the dialog. Confirm notifies the listener, if one is set, and then closes.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import app.calendar.dialog.BaseDialog
import com.gm.calendar.autumn.R

class DeleteConfirmDialog
/**
 * 删除确认Dialog
 * @param activity 关联的Activity
 * @param type 1.笔记 2.清单
 */
(activity: Activity, val type: Int) : BaseDialog(activity) {

    var listener: OnConfirmListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_alert
    }

    public override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    public override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override val dimAmount: Float get() {
        return 0.8f
    }

    override fun initView() {
        if (type == 1) {
            findViewById<TextView>(R.id.tv_content).text = "是否删除你的笔记"
        } else if (type == 2) {
            findViewById<TextView>(R.id.tv_content).text = "是否删除你的清单"
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The listener runs before dismiss, so its handler is called while the dialog is still
            // showing.
            listener?.onConfirm()
            dismiss()
        }
    }

    /**
     * 是否按钮回调
     */
    interface OnConfirmListener {
        fun onConfirm()
    }
}
