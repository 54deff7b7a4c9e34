package app.note.ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports a delete tap as a dismiss of the row's current position. While the row is being removed,
 * that position can be NO_POSITION (-1).
 */
class LabelDeleteClickListener(
    val adapter: AddLabelAdapter,
    val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    /**
     * The listener is read at click time, not at construction; a null listener makes the click do
     * nothing.
     */
    override fun onClick(v: View?) {
        val listener = adapter.changeListener
        listener?.onItemDismiss(holder.adapterPosition)
    }
}
