package app.note.ui.list

import android.view.View
import common.util.CalendarSettings

/**
 * Validates the edited text, ends edit mode for the row, then reports the new text. Text of only
 * spaces is not empty, so it passes the check.
 */
class QdEditConfirmListener(
    private val adapter: ChecklistEditAdapter,
    private val holder: ChecklistEditAdapter.ItemViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Empty content stops here with a toast, so the listener is never called with blank text.
        if (holder.et_list_content.text.isEmpty()) {
            CalendarSettings.showToast("清单内容不能为空")
            return
        }
        // Editing ends: the cancel and confirm buttons are hidden and the tick and the drag handle
        // are shown again.
        holder.et_list_content.isCursorVisible = false
        holder.ivState.visibility = View.VISIBLE
        holder.ivDrag.visibility = View.VISIBLE
        holder.ivCancel.visibility = View.GONE
        holder.ivConfirm.visibility = View.GONE
        // Action code 1 and the row's position at the time of the tap are passed through.
        adapter.itemListener
            ?.onContentChanged(holder.adapterPosition, holder.et_list_content.text.toString(), 1)
    }

}
