/*
 * Binds each IconBean to a row by setting the row image to the bean's iconId drawable, keeping no
 * state of its own.
 */
package app.note.ui.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.calendar.autumn.R
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.IconBean

class IconAdapter : BaseQuickAdapter<IconBean, BaseViewHolder>(R.layout.item_icon) {

    override fun convert(holder: BaseViewHolder, item: IconBean) {

        holder.setImageResource(R.id.bg_color_callback, item.iconId)
    }
}
