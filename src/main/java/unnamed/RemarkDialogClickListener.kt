package unnamed

import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.calendar.dayDetail.RemarkDialog
import com.gm.calendar.autumn.R

// kind 0 closes the dialog, kind 1 hands the trimmed remark to the listener
class RemarkDialogClickListener(@JvmField val kind: Int, @JvmField val owner: RemarkDialog) : View.OnClickListener {

    /**
     * kind is checked only on click, and any value but 0 or 1 throws a NullPointerException.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // Closes the dialog without calling the listener.
            0 -> owner.dismiss()
            1 -> run {
                val remarkDialog = owner
                val listener = remarkDialog.listener
                // Without a listener the click is ignored and the dialog stays open.
                if (listener != null) {
                    // Trimming makes whitespace-only input count as empty, so it is rejected with
                    // a toast and never reaches onRemarkEntered.
                    val remark = remarkDialog.findViewById<EditText>(R.id.et_remark).text.toString().trim()
                    // "   " trims to "", so it is rejected here.
                    if (remark.isEmpty()) {
                        Toast.makeText(remarkDialog.mcontext, "请输入备注内容", Toast.LENGTH_SHORT).show()
                        return
                    }
                    listener.onRemarkEntered(remarkDialog.findViewById<EditText>(R.id.et_remark).text.toString().trim())
                    // Dismissed only after the remark has been handed over.
                    remarkDialog.dismiss()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
