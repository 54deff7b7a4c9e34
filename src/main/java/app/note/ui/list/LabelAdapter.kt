/*
 * Shows each label's text and marks its check icon by isSelect, through the base list adapter's
 * convert hook. Both branches set the background, so a recycled row never keeps the other state.
 */
package app.note.ui.list

import app.core.ui.adapter.base.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.calendar.autumn.R
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.LabelBean

class LabelAdapter : BaseListAdapter<LabelBean>(R.layout.guide_overlay_layout) {

    override fun convert(holder: BaseViewHolder, item: LabelBean) {
        holder.setText(R.id.tv_item_label, item.strLabel)
        if (item.isSelect) {
            holder.setBackgroundResource(R.id.iv_check, R.drawable.color_radio_selected_all)
        } else {
            holder.setBackgroundResource(R.id.iv_check, R.drawable.color_radio_selected)
        }
    }
}
