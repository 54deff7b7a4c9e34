/*
 * A yes-or-no dialog built on BaseDialog. The overrides supply the layout, a width ratio of 0.8
 * and no animators. initView wires the two buttons, and tapping outside or pressing back also
 * dismisses it.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import com.gm.calendar.autumn.R
import app.calendar.dialog.BaseDialog

// Asks whether to leave without saving; notifies the callback when the user confirms
class ExitConfirmDialog(activity: Activity) : BaseDialog(activity) {
    var callback: OnConfirmListener? = null

    override fun initView() {

        setCancelable(true)
        setCanceledOnTouchOutside(true)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // With no listener set, the confirm button just closes the dialog.
            callback?.onConfirm()
            dismiss()
        }

    }

    override fun getWidthRatio(): Float = 0.8f

    override fun getLayoutId(): Int = R.layout.dialog_action_function
    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null

    interface OnConfirmListener {
        fun onConfirm()
    }
}
