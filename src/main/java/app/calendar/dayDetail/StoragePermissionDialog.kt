/*
 * Two-button confirmation dialog on BaseDialog with no enter or exit animator. The settings button
 * notifies the optional confirmListener and then closes, while the cancel button only closes.
 */
package app.calendar.dayDetail

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.calendar.dialog.BaseDialog
import com.gm.calendar.autumn.R

class StoragePermissionDialog (context: Context) : BaseDialog(context) {
    var confirmListener :OnConfirmListener? = null
    override fun getLayoutId(): Int = R.layout.dialog_sure_cancle
    override fun initView() {
        findViewById<TextView>(R.id.bt_setting).setOnClickListener {
            // Runs before dismiss(); with no listener set the click just closes the dialog.
            confirmListener?.onConfirm()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
    }

    override fun getEnterAnimator(): AnimatorSet?  = null

    override fun getExitAnimator(): AnimatorSet? = null

    override val dimAmount: Float = 0.8f
    interface OnConfirmListener{
        fun onConfirm()
    }

}
