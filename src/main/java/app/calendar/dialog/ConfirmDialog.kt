/*
 * A confirmation dialog: title, body, confirm label and cancel visibility are held in properties
 * and applied to the dialog_confirm layout in initView. Confirm calls the optional callback and
 * then dismisses; cancel only dismisses.
 */
package app.calendar.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.widget.TextView
import com.gm.calendar.autumn.R

class ConfirmDialog(
    context: Context,
    title: String,
    content: String,
    showCancel: Boolean = true,
    confirmText: String? = null
) : BaseDialog(context) {
    var showCancel = true

    override fun getLayoutId(): Int = R.layout.dialog_confirm

    var title: String? = title
    var content: String? = content

    /**
     * The property starts as true, so this block copies the constructor argument over it; the
     * other properties take theirs directly in their initializers.
     */
    init {
        this.showCancel = showCancel
    }

    var confirmText: String? = confirmText

    override fun initView() {
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (callback != null) {
                callback!!.onConfirm()
            }
            dismiss()
        }
        // Both null and "" hide the title view, while a null content or confirmText leaves the
        // layout's own text in place.
        if (title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_title).text = title
        }
        if (content != null) {
            findViewById<TextView>(R.id.tv_content).text = content
        }
        if (!showCancel) {
            findViewById<TextView>(R.id.tv_cancle).visibility = View.GONE
        }
        if (confirmText != null) {
            findViewById<TextView>(R.id.tv_confirm).text = confirmText
        }
    }

    var callback: Callback? = null

    override val dimAmount: Float
        get() = 0.8f

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null

    interface Callback {
        fun onConfirm()
    }
}
