/*
 * Cancels an in-place edit of one checklist row when clicked, then tells the adapter's
 * itemListener through onEditCancel.
 */
package app.note.ui.list

import android.view.View
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean

class QdEditClickListener(val adapter: ChecklistEditAdapter, val holder: ChecklistEditAdapter.ItemViewHolder, val qdBean: NoteBean.QDBean?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Leave edit mode and show the saved content again
        holder.et_list_content.isCursorVisible = false
        // If qdBean is null, this line throws after the cursor is already hidden, so the icons are
        // never restored.
        holder.et_list_content.setText(qdBean!!.qdContent)
        holder.ivState.visibility = View.VISIBLE
        holder.ivDrag.visibility = View.VISIBLE
        holder.ivCancel.visibility = View.GONE
        holder.ivConfirm.visibility = View.GONE
        // Nothing is notified when no listener is set.
        adapter.itemListener?.onEditCancel()
    }
}
