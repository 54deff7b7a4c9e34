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
import app.note.ui.list.QdEditTouchListener as AlarmScheduler
import app.note.ui.list.QdEditClickListener as MonthBgPickerDialog
import app.calendar.ui.dialog.notes.EmptyTouchListener as BaseDialog
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.ColorBean
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean

import java.util.Collections

/**
 * Adapter for editable note entries. colorOption only picks between two visual themes: non-null
 * uses the gray theme and logo_bg_item, null uses the set_bg_item theme.
 */
class DelaySixListener(
    val mContext: Context,
    var colorOption: ColorBean? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    interface ActionFunction {
        fun onContentChanged(position: Int, newContent: String, isSelected: Int)
        fun onColorClick()
        fun onItemMove(fromPosition: Int, toPosition: Int)
        fun onItemDismiss(position: Int)
    }

    val items: MutableList<NoteBean.QDBean> = mutableListOf()

    var actionListener: ActionFunction? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.action_item, parent, false)
        return ActionChoiceDialog(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ActionChoiceDialog
        val item = items[position]

        // 设置初始文本
        viewHolder.et_list_content.setText(item.qdContent)

        // Every branch sets the icon, text color, paint flags, anti-aliasing, hint color and
        // background. Recycled holders would otherwise keep the styling of the item they showed
        // before.
        if (item.isDui) {
            if (colorOption != null) {
                viewHolder.ivState.setImageResource(R.drawable.sex_selected_icon_item)
                viewHolder.et_list_content.setTextColor(mContext.getColor(R.color.gray))
                // Assigning rather than or-ing replaces every other paint flag with strike-through
                // alone.
                viewHolder.et_list_content.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                viewHolder.et_list_content.paint.isAntiAlias = true
                viewHolder.et_list_content.setHintTextColor(mContext.getColor(R.color.gray))
                viewHolder.ivBackground.setImageResource(R.drawable.logo_bg_item)
            } else {
                viewHolder.ivState.setImageResource(R.drawable.logo_item)
                viewHolder.et_list_content.setTextColor(mContext.getColor(R.color.gray_cc))
                viewHolder.et_list_content.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                viewHolder.et_list_content.paint.isAntiAlias = true
                viewHolder.et_list_content.setHintTextColor(mContext.getColor(R.color.gray_cc))
                viewHolder.ivBackground.setImageResource(R.drawable.set_bg_item)
            }

        } else {
            if (colorOption != null) {
                viewHolder.ivState.setImageResource(R.drawable.sex_noselected_icon_item)
                viewHolder.et_list_content.setTextColor(mContext.getColor(R.color.gray))
                // Clears the strike-through and keeps the other paint flags
                viewHolder.et_list_content.paint.flags = viewHolder.et_list_content.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                viewHolder.et_list_content.paint.isAntiAlias = true
                viewHolder.et_list_content.setHintTextColor(mContext.getColor(R.color.gray))
                viewHolder.ivBackground.setImageResource(R.drawable.logo_bg_item)
            } else {
                viewHolder.ivState.setImageResource(R.drawable.sex_noselected_icon_item_none)
                viewHolder.et_list_content.setTextColor(mContext.getColor(R.color.black_2D))
                // Clears the strike-through and keeps the other paint flags
                viewHolder.et_list_content.paint.flags = viewHolder.et_list_content.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                viewHolder.et_list_content.paint.isAntiAlias = true
                viewHolder.et_list_content.setHintTextColor(mContext.getColor(R.color.gray_cc))
                viewHolder.ivBackground.setImageResource(R.drawable.set_bg_item)
            }

        }
        // A new listener is attached on every bind, so it refers to this holder and item rather
        // than one from a previous bind.
        viewHolder.et_list_content.setOnTouchListener(AlarmScheduler(viewHolder))
        viewHolder.itemView.setOnTouchListener(BaseDialog)
        // The row's position is read when tapped, so a row moved by a drag acts on its own entry.
        viewHolder.ivState.setOnClickListener(DismissClickListener(this, viewHolder))
        viewHolder.ivMenu.setOnClickListener(MonthBgPickerDialog(this, viewHolder, item))
        viewHolder.ivColor.setOnClickListener(ListKeyMapper(this, viewHolder))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Both the data and the view change before the listener is told, so the listener reads the
        // swapped order.
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        actionListener?.onItemMove(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
        // This removes the entry from items and the view only. The listener's onItemDismiss is not
        // called here.
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    inner class ActionChoiceDialog(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val et_list_content: EditText = itemView.findViewById(R.id.et_content)
        val ivState: ImageView = itemView.findViewById(R.id.iv_state)
        val ivMenu: ImageView = itemView.findViewById(R.id.iv_menu)
        val ivColor: ImageView = itemView.findViewById(R.id.iv_color)
        val ivBackground: ImageView = itemView.findViewById(R.id.iv_background)
    }

}
