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
 * Adapter for a reorderable list of labels that implements the ItemTouchHelperAdapter move and
 * dismiss callbacks.
 */
class AddLabelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    interface OnLabelChangeListener {
        fun onItemMove(fromPosition: Int, toPosition: Int)
        fun onItemDismiss(position: Int)
    }

    /**
     * The list is changed in place by move and dismiss. Other changes need a matching notify call.
     */
    val labels: MutableList<LabelBean> = mutableListOf()
    var changeListener: OnLabelChangeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.activity_record, parent, false)
        return LabelViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LabelViewHolder
        // The position indexes the current list, so labels must not change without a notify.
        val item = labels[position]
        viewHolder.tvLabel.text = item.strLabel
        // The listener reads the row's position when tapped, so a row moved by a drag deletes its own label.
        viewHolder.ivDelete.setOnClickListener(LabelDeleteClickListener(this, viewHolder))
    }

    override fun getItemCount(): Int {
        return labels.size
    }

    /**
     * Both positions must be valid indices, or swap throws IndexOutOfBoundsException.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Swapping adjacent entries keeps the list in step with a drag that moves one row at a
        // time. Without it, the order shown would differ from the order stored.
        Collections.swap(labels, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        // The listener runs after the list and the view are updated, so it sees the new order.
        changeListener?.onItemMove(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
        // Removal notifies only the view. changeListener is not told here.
        labels.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * The layout must contain tv_label and iv_icon. iv_icon is the delete button.
     */
    inner class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvLabel: TextView = itemView.findViewById(R.id.tv_label)
        val ivDelete: ImageView = itemView.findViewById(R.id.iv_icon)
    }
}
