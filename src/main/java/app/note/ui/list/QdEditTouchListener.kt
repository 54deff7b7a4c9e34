/*
 * Puts a checklist row into edit mode on every touch, the reverse of what QdEditClickListener
 * does.
 */
package app.note.ui.list

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class QdEditTouchListener(val holder: ChecklistEditAdapter.ItemViewHolder) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val parent = v.parent as ViewGroup
        // This lets the parent's children, such as the edit field, take focus.
        parent.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS


        holder.et_list_content.isCursorVisible = true
        holder.et_list_content.setSelection(holder.et_list_content.text.length)
        holder.ivState.visibility = View.GONE
        holder.ivDrag.visibility = View.GONE
        holder.ivCancel.visibility = View.VISIBLE
        holder.ivConfirm.visibility = View.VISIBLE


        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false
    }
}
