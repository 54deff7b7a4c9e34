package app.note.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gm.calendar.autumn.R
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.LabelBean

import java.util.Collections

/**
 * Adapter for a reorderable list of labels that implements the ItemTouchHelperAdapter move and dismiss
 * callbacks.
 */
class ActivityProvider : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    interface ActionFunction {
        fun onItemMove(fromPosition: Int, toPosition: Int)
        fun onItemDismiss(position: Int)
    }

    val labels: MutableList<LabelBean> = mutableListOf()
    var actionListener: ActionFunction? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.activity_record, parent, false)
        return ActionChoiceDialog(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ActionChoiceDialog
        val item = labels[position]
        viewHolder.tvLabel.text = item.strLabel
        // The listener reads the row's position when tapped, so a row moved by a drag deletes its own label.
        viewHolder.ivIcon.setOnClickListener(ItemMenuClickListener(this, viewHolder))
    }

    override fun getItemCount(): Int {
        return labels.size
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Swapping adjacent entries keeps the list in step with a drag that moves one row at a
        // time. Without it, the order shown would differ from the order stored.
        Collections.swap(labels, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        // The listener runs after the list and the view are updated, so it sees the new order.
        actionListener?.onItemMove(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
        // Removal notifies only the view. actionListener is not told here.
        labels.removeAt(position)
        notifyItemRemoved(position)
    }

    inner class ActionChoiceDialog(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvLabel: TextView = itemView.findViewById(R.id.tv_label)
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
    }
}
