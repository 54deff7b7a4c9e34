/*
 * Handles clicks for the feedback screen's dialog, choosing behavior by the kind fixed at
 * construction: either dismissing the owner's dialog or copying a fixed text to the clipboard and
 * confirming with a toast.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.ralrazo.app.ui.mine.FeedbackActivity

// kinds 0 and 1 close the dialog, kind 2 copies the contact number to the clipboard
class ClipboardDialogClickListener(@JvmField val kind: Int, @JvmField val owner: FeedbackActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // The !! throws if the owner's dialog is null when clicked.
            0 -> run { owner.dialog!!.dismiss() }
            1 -> run { owner.dialog!!.dismiss() }
            2 -> run {
                val cm = owner.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Setting this clip replaces whatever primary clip was on the clipboard before.
                val clipData = ClipData.newPlainText("Label", "123456789")
                cm.setPrimaryClip(clipData)
                Toast.makeText(owner.application, "复制成功", Toast.LENGTH_SHORT).show()
            }
            else -> throw NullPointerException()
        }
    }
}
