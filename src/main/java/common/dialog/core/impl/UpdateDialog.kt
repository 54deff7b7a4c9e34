/*
 * Update prompt on BaseDialog's dialog_confirm layout, with its two buttons relabelled; the
 * version, notes, download address and mustUpdate come from the constructor.
 */
package common.dialog.core.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.calendar.dialog.BaseDialog
import com.gm.calendar.autumn.R

/**
 * The update dialog: the new version and its notes; "立即更新" opens [downloadUrl]. When [mustUpdate], "以后再说" is
 * hidden and the dialog cannot be closed.
 */
class UpdateDialog(
    context: Context,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_confirm

    override fun initView() {
        // When mustUpdate, a back press or an outside touch does not close it.
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_title).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_content).text = versionBody
        val later = findViewById<TextView>(R.id.tv_cancle)
        later.text = "以后再说"
        later.visibility = if (mustUpdate) View.GONE else View.VISIBLE
        later.setOnClickListener { dismiss() }
        val update = findViewById<TextView>(R.id.tv_confirm)
        update.text = "立即更新"
        // Opens the address with ACTION_VIEW; a forced update leaves the dialog up, so returning
        // to the app still finds it.
        update.setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            if (!mustUpdate) dismiss()
        }
    }
}
