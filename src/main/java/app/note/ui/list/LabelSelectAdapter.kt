/*
 * Lists LabelBean rows and marks any row whose strLabel equals selectedLabel by drawing its text
 * in the active blue; all other rows use the black title colour.
 */
package app.note.ui.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.calendar.autumn.R
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.LabelBean

class LabelSelectAdapter() : BaseQuickAdapter<LabelBean, BaseViewHolder>(R.layout.item_label_select) {

    var selectedLabel : String = ""//标签选择

    /**
     * Presets selectedLabel; a later change only shows on rows bound after it.
     */
    constructor(selected: String) : this(){  //设置选择
        selectedLabel = selected
    }

    override fun convert(holder: BaseViewHolder, item: LabelBean) {
        val labelBean = item//标签的数据
        // Case-sensitive equality, so duplicate labels matching selectedLabel are all highlighted.
        if(labelBean.strLabel==selectedLabel){//相等 选择状态

            holder.setTextColor(R.id.label_name_select,context.resources.getColor(R.color.themes_BlueActiveColor))
        }else{

            holder.setTextColor(R.id.label_name_select,context.resources.getColor(R.color.themes_BlackTitleColor))
        }
        holder.setText(R.id.label_name_select, labelBean.strLabel)
    }
}
