/*
 * Renders notes in two row layouts chosen by item type: 1 for text notes and 2 for checklist
 * notes, which embed a non-scrolling ChecklistPreviewAdapter list. Both branches follow the same
 * steps: the pin marker, the label tag, the colour scheme and the creation date shown with 年/月/日.
 * filterLabel is read at bind time and decides whether the tag may show at all. Text rows can take
 * their background from an iconBean or a colorBean, while checklist rows use only colorBean.
 */
package app.note.ui.list

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.calendar.autumn.R
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean
import com.notes.app.core.common.widget.ItemRecyclerView
import java.text.SimpleDateFormat

class NoteAdapter : BaseMultiItemQuickAdapter<NoteBean, BaseViewHolder>() {

    /**
     * Read during every bind and compared with "全部", the same value that hides the tag when a
     * note's noteLabel holds it; rows already on screen keep their old tag state until they are
     * rebound.
     */
    var filterLabel: String = "全部"

    init {
        // Keys 1 and 2 must match the itemType values NoteBean reports, because convert branches
        // on the same numbers.
        addItemType(1, R.layout.layout_note_item)//文本类型的数据
        addItemType(2, R.layout.layout_item_icon)//列表类型的数据
    }


    /**
     * Rows are recycled, so every view this touches is set in both branches of each condition, and
     * stale pin, tag or colour state never carries over.
     */
    override fun convert(holder: BaseViewHolder, item: NoteBean) {
        when (holder.itemViewType) {
            1 -> {//文本类型

                holder.setText(R.id.note_article_content, item.noteContent)//内容

                if (item.isZD) {//置顶

                    holder.setVisible(R.id.note_item_zding, true)
                } else {

                    holder.setGone(R.id.note_item_zding, true)
                }

                // The tag shows only while the filter is "全部" and the note's own label differs
                // from it. For example, noteLabel "Work" shows "Work" under filter "全部", but the
                // tag is hidden under any other filter.
                if (filterLabel == "全部") {
                    if (item.noteLabel != "全部") {//所属标签
                        holder.setText(R.id.label_package_name, item.noteLabel)
                        holder.setVisible(R.id.label_package_name, true)
                    } else {
                        holder.setGone(R.id.label_package_name, true)
                    }
                } else {
                    holder.setGone(R.id.label_package_name, true)
                }
                // iconBean wins over colorBean: a note with both gets the icon drawable as its
                // background and dark default text. White text on colorBgId applies only when
                // colorBean alone is set.
                if (item.iconBean != null) {

                    holder.setTextColor(
                        R.id.note_item_create_date,
                        context.getColor(R.color.text_color_default)
                    )
                    holder.setTextColor(
                        R.id.note_article_content,
                        context.getColor(R.color.text_color_default)
                    )
                    holder.setTextColor(
                        R.id.label_package_name,
                        context.getColor(R.color.text_color_default_2)
                    )
                    holder.setBackgroundResource(
                        R.id.note_item_bg_color,
                        item.iconBean!!.iconId
                    )
                } else if (item.colorBean != null) {
                    holder.setTextColor(
                        R.id.note_item_create_date,
                        context.getColor(R.color.white)
                    )
                    holder.setTextColor(R.id.note_article_content, context.getColor(R.color.white))
                    holder.setTextColor(R.id.label_package_name, context.getColor(R.color.white))
                    holder.setBackgroundResource(
                        R.id.note_item_bg_color,
                        item.colorBean!!.colorBgId
                    )
                } else {//默认颜色
                    // Neither bean is set: default text colours over the color_3 drawable.
                    holder.setTextColor(
                        R.id.note_item_create_date,
                        context.getColor(R.color.text_color_default)
                    )
                    holder.setTextColor(
                        R.id.note_article_content,
                        context.getColor(R.color.text_color_default)
                    )
                    holder.setTextColor(
                        R.id.label_package_name,
                        context.getColor(R.color.text_color_default_2)
                    )
                    holder.setBackgroundResource(R.id.note_item_bg_color, R.drawable.color_3)
                }

                //设置时间
                val simpleDateFormat: SimpleDateFormat =
                    SimpleDateFormat("yyyy-MM-dd")
                // Builds a new formatter on each bind in the default time zone; the yyyy-MM-dd
                // string is split on dashes into year, month and day.
                val strList = simpleDateFormat.format(item.createTime).split("-")
                if (strList.isNotEmpty()) {
                    // Indexes 1 and 2 rely on the fixed pattern giving three dash-separated parts.
                    holder.setText(R.id.note_item_create_date, strList[0] + "年" + strList[1] + "月" + strList[2] + "日")
                }
            }

            2 -> {//列表类型

                // Vertical scrolling is disabled, so the inner list does not scroll and leaves
                // scroll gestures to the outer list.
                val layoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollVertically(): Boolean = false
                }
                // A fresh layout manager and adapter are attached on every bind, replacing the
                // ones left on the recycled row.
                val recyclerView = holder.getView<ItemRecyclerView>(R.id.note_list_bg)
                recyclerView.layoutManager = layoutManager
                // Not focusable, so the inner list does not take focus from the outer row.
                recyclerView.isFocusable = false
                // colorBean may be null and is passed as it is.
                val previewAdapter = ChecklistPreviewAdapter(item.colorBean)//传入笔记使用的颜色
                recyclerView.adapter = previewAdapter
                // When qd is null or empty, setNewInstance is skipped, so the new preview adapter
                // stays empty.
                if (!item.qd.isNullOrEmpty()) {//追点集合

                    previewAdapter.setNewInstance(
                        if (item.qd!!.size > 5) {
                            // At most five entries are previewed; for example, eight entries show
                            // only the first five.
                            item.qd?.subList(0, 5)//设置追点的最大数量为5
                        } else item.qd
                    )
                }
                if (item.isZD) {//置顶

                    holder.setVisible(R.id.note_item_zding, true)
                } else {

                    holder.setGone(R.id.note_item_zding, true)
                }
                if (filterLabel == "全部") {
                    if (item.noteLabel != "全部") {//所属标签
                        holder.setText(R.id.label_package_name, item.noteLabel)
                        holder.setVisible(R.id.label_package_name, true)
                    } else {
                        holder.setGone(R.id.label_package_name, true)
                    }
                } else {
                    holder.setGone(R.id.label_package_name, true)
                }
                // Checklist rows ignore iconBean: only colorBean switches the date and tag to
                // white over colorBgId.
                if (item.colorBean != null) {

                    holder.setTextColor(
                        R.id.note_list_create_date,
                        context.getColor(R.color.white)
                    )
                    holder.setTextColor(
                        R.id.label_package_name,
                        context.getColor(R.color.white)
                    )
                    holder.setBackgroundResource(
                        R.id.note_item_bg_color,
                        item.colorBean!!.colorBgId
                    )
                } else {
                    holder.setTextColor(
                        R.id.note_list_create_date,
                        context.getColor(R.color.text_color_default)
                    )
                    holder.setTextColor(
                        R.id.label_package_name,
                        context.getColor(R.color.text_color_default_2)
                    )
                    // The default scheme matches text rows: the color_3 background with default
                    // text colours.
                    holder.setBackgroundResource(R.id.note_item_bg_color, R.drawable.color_3)
                }
                //设置时间
                val simpleDateFormat: SimpleDateFormat =
                    SimpleDateFormat("yyyy-MM-dd")
                // Same date conversion as in text rows, written to this layout's
                // note_list_create_date view.
                val strList = simpleDateFormat.format(item.createTime).split("-")
                if (strList.isNotEmpty()) {
                    holder.setText(R.id.note_list_create_date, strList[0] + "年" + strList[1] + "月" + strList[2] + "日")
                }
            }
        }

    }

}
