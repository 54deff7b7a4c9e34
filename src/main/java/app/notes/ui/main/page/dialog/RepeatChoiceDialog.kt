/*
 * Only the three click handlers ever call onChoice. Cancelling with back or an outside touch
 * closes the dialog without reporting any choice.
 */
package app.notes.ui.main.page.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import app.calendar.dialog.BaseDialog
import com.gm.calendar.autumn.R

/**
 * Three-option repeat dialog (不重复, 每天, 每周); each option passes its index (0, 1 or 2) to the
 * listener and then dismisses.
 */
class RepeatChoiceDialog(activity: Activity) : BaseDialog(activity) {
    var choiceListener: OnChoiceListener? = null

    override fun initView() {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        findViewById<TextView>(R.id.tv_one).setOnClickListener {
            choiceListener?.onChoice(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_two).setOnClickListener {
            choiceListener?.onChoice(1)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_three).setOnClickListener {
            choiceListener?.onChoice(2)
            dismiss()
        }

    }

    // 다이얼로그 레이아웃 리소스 ID
    override fun getLayoutId(): Int {
        return R.layout.dialog_three_choice
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    /**
     * The dim level is fixed at 0.8 behind the dialog, the same value the label dialog uses.
     */
    override val dimAmount: Float get() {
        return 0.8f
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    fun interface OnChoiceListener {
        /**
         * The parameter is nullable, yet this dialog only ever passes 0, 1 or 2.
         */
        fun onChoice(which: Int?)
    }
}
