/*
 * Binds each NoteBean.QDBean to a color_item row. Its qdContent goes into tv_content, and the
 * row's background and text color depend only on whether noteColor is set.
 */
package app.note.ui.list

import app.core.ui.adapter.base.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.calendar.autumn.R
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.ColorBean
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean

/**
 * noteColor is a var, so changing it affects rows bound afterwards; its contents are never read.
 */
class ChecklistPreviewAdapter(var noteColor: ColorBean?=null) : BaseListAdapter<NoteBean.QDBean>(R.layout.color_item) {
    override fun convert(
        holder: BaseViewHolder,
        item: NoteBean.QDBean
    ) {
        holder.setText(R.id.tv_content, item.qdContent)
        // The highlight depends only on whether noteColor is set, so all rows share the same
        // style.
        noteColor?.let {
            holder.setBackgroundResource(R.id.rl_label, R.drawable.bg_label_selected)
            holder.setTextColor(R.id.tv_content, context.getColor(R.color.bkg_select))
        } ?: {
            holder.setBackgroundResource(R.id.rl_label, R.drawable.bg_label)
            holder.setTextColor(R.id.tv_content, context.getColor(R.color.white))
        }()
    }
}
