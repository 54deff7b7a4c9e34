package module.ui.common.dialog.privacy.agreement

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.gm.calendar.autumn.R
import com.ralrazo.app.ui.web.AgreementWebActivity

/**
 * The consent dialog of the first start: its links open the user agreement and the privacy
 * policy; "同意" and "不同意" report the choice to [listener]. It cannot be dismissed otherwise.
 */
class PrivacyDialog(context: Context) : Dialog(context, R.style.BaseDialog) {

    /**
     * With no listener, a tap on either button only dismisses the dialog.
     */
    var listener: Listener? = null

    abstract class Listener {
        abstract fun onAgree()
        abstract fun onDecline()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)
        // Back presses and outside taps are ignored, so the user has to choose.
        setCancelable(false)
        val appName = context.getString(R.string.app_name)
        val content = findViewById<TextView>(R.id.tv_content)
        content.text = SpannableStringBuilder("欢迎使用").append(appName).append("！请阅读")
            .appendLink("《用户协议》", "user_agreement", "用户协议")
            .append("和")
            .appendLink("《隐私政策》", "privacy_agreement", "隐私政策")
            .append("，了解我们如何收集、使用和保护你的信息。同意后即可开始使用。")
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        content.movementMethod = LinkMovementMethod.getInstance()
        findViewById<View>(R.id.tv_agree).setOnClickListener {
            // Dismissed first, so the dialog is already gone when the listener runs.
            dismiss()
            listener?.onAgree()
        }
        findViewById<View>(R.id.tv_decline).setOnClickListener {
            dismiss()
            listener?.onDecline()
        }
    }

    /** Appends [text] as a link to the agreement page stored under the setting [urlKey]. */
    private fun SpannableStringBuilder.appendLink(text: String, urlKey: String, title: String): SpannableStringBuilder {
        // The span covers exactly the appended text: start is taken before the append, and the end
        // after it.
        val start = length
        append(text)
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The "url" extra carries the setting key, such as "user_agreement", not an
                // address.
                context.startActivity(Intent(context, AgreementWebActivity::class.java)
                    .putExtra("url", urlKey).putExtra("title", title))
            }
        }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
