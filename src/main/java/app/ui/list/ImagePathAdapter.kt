/*
 * Lists FileEntry images, loading each path through Glide with the given context and marking
 * chosen entries with one of two selection icons.
 */
package app.ui.list

import android.content.Context
import android.widget.ImageView
import app.core.ui.adapter.base.BaseListAdapter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.calendar.autumn.R
import com.app.main.data.model.FileEntry

class ImagePathAdapter(var mcontext: Context): BaseListAdapter<FileEntry>(R.layout.item_imagesel) {

    init {
        // Taps on the selection icon are reported as child clicks to the adapter's listener.
        addChildClickViewIds(R.id.selsort)
    }

    override fun convert(holder: BaseViewHolder, item: FileEntry) {
        val imageView: ImageView = holder.getView(R.id.image)
        Glide.with(mcontext).load(item.path).into(imageView)
        if (item.isChoose){
            holder.setImageResource(R.id.selsort,R.mipmap.diyi)
        } else{
            holder.setImageResource(R.id.selsort,R.mipmap.diyd)
        }

    }

}
