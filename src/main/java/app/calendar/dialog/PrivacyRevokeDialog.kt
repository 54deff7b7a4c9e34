/*
 * Shows a notice whose body is assembled from four fixed fragments with the app's name inserted
 * between them, plus confirm and cancel buttons wired through ViewDelayBinder. Confirm notifies
 * the optional listener before dismissing; cancel only dismisses.
 */
package app.calendar.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.datetime.util.ViewDelayBinder
import com.common.text.span.SpanBuilder
import com.gm.calendar.autumn.R

class PrivacyRevokeDialog(context: Context) : BaseDialog(context) {
    interface Listener {
        fun onConfirm()
    }

    var listener: Listener? = null

    override val dimAmount: Float
        get() = 0.8f

    override fun initView() {
        ViewDelayBinder.bind(findViewById<TextView>(R.id.tv_sure)) {
            if (listener != null) {
                listener!!.onConfirm()
            }
            dismiss()
        }
        ViewDelayBinder.bind(findViewById<TextView>(R.id.tv_cancel)) { dismiss() }

        val  textView = findViewById<TextView>(R.id.tv_content)
        val helper = SpanBuilder(textView)
        // applyPending runs before each new spanType and pendingText are set, and once more after
        // the last fragment, so every fragment goes through it before builder is shown.
        helper.applyPending()
        helper.spanType = 0
        helper.pendingText = "撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对"

        helper.append(context.getString(R.string.app_name))
        helper.applyPending()
        helper.spanType = 0
        helper.pendingText = "隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为"
        helper.append(context.getString(R.string.app_name))
        helper.applyPending()
        helper.spanType = 0
        helper.pendingText = "服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供"
        helper.append(context.getString(R.string.app_name))
        helper.applyPending()
        helper.spanType = 0
        helper.pendingText = "的服务。确定撤销?"
        helper.applyPending()
        // The assembled builder becomes the text only after the final applyPending; isCreated is
        // set afterwards.
        helper.textView?.text = helper.builder
        helper.isCreated = true
    }

    override fun getLayoutId(): Int = R.layout.dialog_privacy_revoke

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null
}
