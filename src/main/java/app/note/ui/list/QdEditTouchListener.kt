package app.note.ui.list

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class QdEditTouchListener(val holder: DelaySixListener.NoteViewHolder) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val parent = v.parent as ViewGroup
        // Lets the edit text inside the parent take focus when touched.
        parent.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS


        holder.editText.isCursorVisible = true
        holder.editText.setSelection(holder.editText.text.length)
        holder.qdLayout.visibility = View.GONE
        holder.qdBar.visibility = View.GONE
        holder.tipView.visibility = View.VISIBLE
        holder.hintView.visibility = View.VISIBLE


        // Returning false leaves the touch unconsumed, so the edit text still handles it and
        // places the cursor.
        return false
    }
}
