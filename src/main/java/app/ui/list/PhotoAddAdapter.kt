/*
 * Shows photo cells from strings: the literal "add" shows the add-photo icon, and any other string
 * is handed to Glide as an image source.
 */
package app.ui.list

import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ui.adapter.base.BaseListAdapter
import common.util.CalendarSettings
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.calendar.autumn.R

class PhotoAddAdapter(var mcontext: Context) : BaseListAdapter<String>(R.layout.item_photo) {

    init {
        addChildClickViewIds(R.id.iv_img)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val li = holder.getView<ConstraintLayout>(R.id.content)
        val layoutParams = li.layoutParams
        // The cell width is the screen width minus CalendarSettings.dp2px(70f), split five ways;
        // e.g. 1080 px and a returned 210 gives (1080 - 210) / 5 = 174 px.
        layoutParams.width = (mcontext.resources.displayMetrics.widthPixels - CalendarSettings.dp2px(mcontext, 70f)) / 5
        li.layoutParams = layoutParams

        if (item == "add") {
            holder.setImageResource(R.id.iv_img, R.mipmap.addphotoicon)
        } else {
            Glide.with(mcontext).load(item).into(holder.getView<ImageView>(R.id.iv_img))
        }
        // The image at adapter position 5 is hidden; the else branch restores it because recycled
        // holders may still be gone.
        if (holder.adapterPosition == 5) {
            holder.setGone(R.id.iv_img, true)
        } else {
            holder.setVisible(R.id.iv_img, true)
        }
    }
}
