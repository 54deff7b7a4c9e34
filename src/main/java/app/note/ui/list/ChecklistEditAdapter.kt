/*
 * Binds editable entries (NoteBean.QDBean) into rows that have a text field, a state icon, two
 * action icons and a background image. Each bind picks one of four looks from the entry's isDui
 * flag and whether noteColor is set, then attaches fresh listeners. Drag reordering comes in
 * through onItemMove, which swaps items, updates the view and then tells itemListener.
 */
package app.note.ui.list

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gm.calendar.autumn.R
import app.calendar.ui.dialog.notes.EmptyTouchListener
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.ColorBean
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean

import java.util.Collections

/**
 * Adapter for editable note entries. noteColor only picks between two visual themes: non-null
 * uses the gray theme and logo_bg_item, null uses the set_bg_item theme.
 */
class ChecklistEditAdapter(
    val mContext: Context,
    var noteColor: ColorBean? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * onItemMove is called only after items and the view are already swapped, so the listener sees
     * the new order; onItemToggle gets the holder's adapter position at tap time from
     * QdTickClickListener.
     */
    interface OnItemEditListener {
        fun onContentChanged(position: Int, newContent: String, isEnd: Int)
        fun onEditCancel()
        fun onItemMove(fromPosition: Int, toPosition: Int)
        fun onItemToggle(position: Int)
    }

    /**
     * Holds the rows in display order, so position n binds items[n]. Code that changes this list
     * from outside must call the matching notify method itself, because the adapter notifies only
     * for its own moves and removals.
     */
    val items: MutableList<NoteBean.QDBean> = mutableListOf()

    /**
     * When null, drags still reorder items and the view, and taps on the state icon do nothing.
     */
    var itemListener: OnItemEditListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.action_item, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates ItemViewHolder, so this cast holds for every holder
        // this adapter gets.
        val viewHolder = holder as ItemViewHolder
        val item = items[position]

        // 设置初始文本
        viewHolder.et_list_content.setText(item.qdContent)

        // All four branches set the same five properties, so a recycled holder never keeps the
        // look of the entry it showed before; a property added to one branch needs a value in all
        // four.
        if (item.isDui) {
            if (noteColor != null) {
                viewHolder.ivState.setImageResource(R.drawable.sex_selected_icon_item)
                viewHolder.et_list_content.setTextColor(mContext.getColor(R.color.gray))
                // Assigning flags replaces every other paint flag with strike-through alone, which
                // is why anti-aliasing is switched back on right after.
                viewHolder.et_list_content.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                viewHolder.et_list_content.paint.isAntiAlias = true
                viewHolder.et_list_content.setHintTextColor(mContext.getColor(R.color.gray))
                viewHolder.ivDrag.setImageResource(R.drawable.logo_bg_item)
            } else {
                viewHolder.ivState.setImageResource(R.drawable.logo_item)
                viewHolder.et_list_content.setTextColor(mContext.getColor(R.color.gray_cc))
                viewHolder.et_list_content.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                viewHolder.et_list_content.paint.isAntiAlias = true
                viewHolder.et_list_content.setHintTextColor(mContext.getColor(R.color.gray_cc))
                viewHolder.ivDrag.setImageResource(R.drawable.set_bg_item)
            }

        } else {
            if (noteColor != null) {
                viewHolder.ivState.setImageResource(R.drawable.sex_noselected_icon_item)
                viewHolder.et_list_content.setTextColor(mContext.getColor(R.color.gray))
                // Clears the strike-through and keeps the other paint flags
                viewHolder.et_list_content.paint.flags = viewHolder.et_list_content.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                viewHolder.et_list_content.paint.isAntiAlias = true
                viewHolder.et_list_content.setHintTextColor(mContext.getColor(R.color.gray))
                viewHolder.ivDrag.setImageResource(R.drawable.logo_bg_item)
            } else {
                viewHolder.ivState.setImageResource(R.drawable.sex_noselected_icon_item_none)
                viewHolder.et_list_content.setTextColor(mContext.getColor(R.color.black_2D))
                // Clears the strike-through and keeps the other paint flags
                viewHolder.et_list_content.paint.flags = viewHolder.et_list_content.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                viewHolder.et_list_content.paint.isAntiAlias = true
                viewHolder.et_list_content.setHintTextColor(mContext.getColor(R.color.gray_cc))
                viewHolder.ivDrag.setImageResource(R.drawable.set_bg_item)
            }

        }
        // Listeners are set again on every bind, replacing those left on a recycled holder.
        viewHolder.et_list_content.setOnTouchListener(QdEditTouchListener(viewHolder))
        viewHolder.itemView.setOnTouchListener(EmptyTouchListener)
        // The row's position is read when tapped, so a row moved by a drag acts on its own entry.
        viewHolder.ivState.setOnClickListener(QdTickClickListener(this, viewHolder))
        // Unlike the other listeners, this one also gets the entry object bound here, not just the
        // holder.
        viewHolder.ivCancel.setOnClickListener(QdEditClickListener(this, viewHolder, item))
        viewHolder.ivConfirm.setOnClickListener(QdEditConfirmListener(this, viewHolder))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // The swap exchanges just the two positions: with [A, B, C], a move from 1 to 2 gives [A,
        // C, B].
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        itemListener?.onItemMove(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
        // This removes the entry from items and the view only. The listener is not called here.
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val et_list_content: EditText = itemView.findViewById(R.id.et_content)
        val ivState: ImageView = itemView.findViewById(R.id.iv_state)
        val ivCancel: ImageView = itemView.findViewById(R.id.iv_menu)
        val ivConfirm: ImageView = itemView.findViewById(R.id.iv_color)
        val ivDrag: ImageView = itemView.findViewById(R.id.iv_background)
    }

}
