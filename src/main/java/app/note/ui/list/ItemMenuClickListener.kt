package app.note.ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemMenuClickListener(
    val onFunction: ActivityProvider,
    val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    /**
     * The adapter is read at click time, not at construction; a null adapter makes the click do
     * nothing.
     */
    override fun onClick(v: View?) {
        val function = onFunction.actionListener
        function?.onItemDismiss(holder.adapterPosition)
    }
}
