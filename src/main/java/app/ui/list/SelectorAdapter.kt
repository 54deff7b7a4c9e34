/*
 * Shows ItemSelection rows whose icon colour comes from the drawable level, with a tick shown only
 * for selected items.
 */
package app.ui.list

import android.widget.ImageView
import app.core.ui.adapter.base.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.calendar.autumn.R
import com.app.main.data.model.ItemSelection

class SelectorAdapter : BaseListAdapter<ItemSelection>(R.layout.item_proselector) {
    override fun convert(holder: BaseViewHolder, item: ItemSelection) {
        val ico = holder.getView<ImageView>(R.id.icon)
        ico.drawable.level = item.iconColorLevel
        // Both branches set visibility, so recycled rows never keep another item's tick.
        if (item.isSelector){
            holder.setVisible(R.id.selectico,true)
        }else{
            holder.setGone(R.id.selectico,true)
        }
    }
}
