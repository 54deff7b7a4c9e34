/*
 * Binds each SolarTerm to a list row by showing its name and time, rewriting the time into a
 * year-month-day pattern when it parses as yyyy-MM-dd, then styling the row by its selector flag.
 */
package com.pelnovia.feature.solar.term

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.datetime.util.DateUtils
import com.gm.calendar.autumn.R
import java.text.ParseException
import java.text.SimpleDateFormat

class JieqiAdapter : BaseQuickAdapter<SolarTerm, BaseViewHolder>(R.layout.item_layout) {
    override fun convert(holder: BaseViewHolder, item: SolarTerm) {
        holder.setText(R.id.title_text, item.name)
        // The raw time is set first, so a value that fails to parse as yyyy-MM-dd stays visible
        // unchanged.
        holder.setText(R.id.time_text, item.time)
        // 将原始日期字符串解析为Date对象
        val originalFormat = SimpleDateFormat("yyyy-MM-dd")
        try {
            val date = originalFormat.parse(item.time)
            holder.setText(R.id.time_text, DateUtils.formatDate(date,"yyyy年MM月dd日"))
        } catch (e: ParseException) {
            // 解析失败时保留原始时间字符串
        }
        // Both branches set the icon and both text colours, because recycled rows would otherwise
        // keep the previous item's highlight.
        if (item.selector){
            holder.setVisible(R.id.vip_icon,true)
            holder.setTextColor(R.id.title_text, context.getColor(R.color.appColorPrimary))
            holder.setTextColor(R.id.time_text, context.getColor(R.color.appColorPrimary))
        }else{
            holder.setGone(R.id.vip_icon,true)
            holder.setTextColor(R.id.title_text, context.getColor(R.color.desktop_text_main))
            holder.setTextColor(R.id.time_text, context.getColor(R.color.text))
        }



    }
}
