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
    showCancel: Boolean,
    confirmText: String?,
    flags: Int
) : BaseDialog(context) {
    var showCancel = true

    override val layoutId: Int = 2131492917

    var title: String? = title
    var content: String? = content

    init {
        // Bit 3 of flags forces the cancel button to be shown.
        this.showCancel = if ((flags and 8) != 0) true else showCancel
    }

    // The confirmText argument is not applied; the button keeps its layout text until this is set.
    var confirmText: String? = null

    override fun setupViews() {
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (callback != null) {
                callback!!.onConfirm()
            }
            dismiss()
        }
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

    override val enterAnimator: AnimatorSet?
        get() = null

    override val exitAnimator: AnimatorSet?
        get() = null

    interface Callback {
        fun onConfirm()
    }
}
