/*
 * Binds each ColorBean to a row: its colour resource fills the image, and a selection marker shows
 * only for the selected bean.
 */
package app.note.ui.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.calendar.autumn.R
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.ColorBean

class ColorAdapter : BaseQuickAdapter<ColorBean, BaseViewHolder>(R.layout.item_note_list_callback){

    override fun convert(holder: BaseViewHolder, item: ColorBean) {

        holder.setImageResource(R.id.bg_view, item.colorRadisId)//填充颜色
        // A null isSelector counts as unselected; both branches set the marker, so a recycled row
        // never keeps the previous item's state.
        if(item.isSelector == true){//选择状态
            holder.setVisible(R.id.selector_status,true)
        }else{
            holder.setGone(R.id.selector_status,true)
        }
    }
}
