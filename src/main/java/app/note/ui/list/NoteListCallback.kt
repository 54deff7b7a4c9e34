package app.note.ui.list

import app.base.adapter.BaseNoteAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.notes.app.core.common.bean.IconBean

/**
 * Binds one icon background option by drawing its iconId image.
 */
class NoteListCallback : BaseNoteAdapter<IconBean, BaseViewHolder>(R.layout.item_icon) {

    override fun convert(holder: BaseViewHolder, item: IconBean) {

        val iconBean = item

        holder.setImageResource(R.id.bg_color_callback, iconBean.iconId)
    }
}
