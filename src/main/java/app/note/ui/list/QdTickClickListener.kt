package app.note.ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Passes the row's position at the time of the tap to the adapter's listener, if one is set.
 */
class QdTickClickListener(val adapter: ChecklistEditAdapter, val holder: RecyclerView.ViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val listener = adapter.itemListener
        // The listener is read at click time, so one set after binding is still used. A null
        // listener makes the tap do nothing.
        listener?.onItemToggle(holder.adapterPosition)
    }
}
