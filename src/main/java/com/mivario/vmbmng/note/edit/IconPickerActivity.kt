/*
 * Shows a fixed set of twelve sticker icons in a grid and returns the tapped one to the calling
 * activity. initView sets up the header and back button, then fills an IconAdapter with the icons
 * list. A tap puts that icon's IconBean into the result Intent, sets the result and finishes. The
 * back button finishes without setting a result.
 */
package com.mivario.vmbmng.note.edit

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gm.calendar.autumn.R
import com.ralrazo.app.ui.base.BaseSimpleActivity
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.IconBean

import java.util.ArrayList

import app.datetime.util.addStatusBarPadding
import app.note.ui.list.IconAdapter

class IconPickerActivity : BaseSimpleActivity() {
    /**
     * List order fixes adapter positions, so icons[position] in the click listener is the tapped
     * cell.
     */
    val icons: ArrayList<IconBean> = arrayListOf(
        IconBean(R.mipmap.note_sticker_1),
        IconBean(R.mipmap.note_sticker_2),
        IconBean(R.mipmap.note_sticker_3),
        IconBean(R.mipmap.note_sticker_4),
        IconBean(R.mipmap.note_sticker_5),
        IconBean(R.mipmap.note_sticker_6),
        IconBean(R.mipmap.note_sticker_7),
        IconBean(R.mipmap.note_sticker_8),
        IconBean(R.mipmap.note_sticker_9),
        IconBean(R.mipmap.note_sticker_10),
        IconBean(R.mipmap.note_sticker_11),
        IconBean(R.mipmap.note_sticker_12)
    )

    override fun setLayoutId() = R.layout.activity_icon_picker

    override fun initView(saveInstanceState: Bundle?) {
        addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "贴图相册"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Two columns scrolling vertically, so the twelve icons form six rows.
        findViewById<RecyclerView>(R.id.rcv_icon).layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        val adapter = IconAdapter()
        findViewById<RecyclerView>(R.id.rcv_icon).adapter = adapter
        adapter.setNewInstance(icons)

        // Hands the picked icon back to the caller with result code 1001
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // The caller must read the icon back under the "iconBean" key.
            intent.putExtra("iconBean", icons[position])
            setResult(1001, intent)
            finish()
        }
    }

    override fun initData() {

    }
}
