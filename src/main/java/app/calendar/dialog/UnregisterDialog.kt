/*
 * Shows one of two warnings chosen by mode, setting the confirm label, title and HTML-formatted
 * body before wiring the buttons. Confirm notifies the optional listener, then dismisses.
 */
package app.calendar.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView
import app.datetime.util.ViewDelayBinder
import com.gm.calendar.autumn.R

class UnregisterDialog(context: Context, var mode: Int) : BaseDialog(
    context
) {
    interface Listener {
        fun onConfirm()
    }

    var listener: Listener? = null

    override fun initView() {
        // Only mode 1 picks the first wording; every other value, including 0 or negatives, falls
        // to the else branch.
        if (mode == 1) {
            findViewById<TextView>(R.id.tv_sure).text = "确定"
            findViewById<TextView>(R.id.tv_title)
                .setText("确认注销")
            // Html.fromHtml parses the font tag so the marked phrase shows in its own color within
            // the body.
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.tv_sure).text = "注销"
            findViewById<TextView>(R.id.tv_title)
                .setText("注销提示")
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        ViewDelayBinder.bind(findViewById<TextView>(R.id.tv_sure)) {
            if (listener != null) {
                listener!!.onConfirm()
            }
            dismiss()
        }
        ViewDelayBinder.bind(findViewById<TextView>(R.id.tv_cancel)) { dismiss() }
    }

    override fun getLayoutId(): Int = R.layout.dialog_unregister

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null

    override val dimAmount: Float
        get() = 0.8f
}
