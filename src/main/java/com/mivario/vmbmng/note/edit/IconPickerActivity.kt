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
import app.note.ui.list.NoteListCallback as IconAdapter

class IconPickerActivity : BaseSimpleActivity() {
    /**
     * Item order is the grid order, and a click returns the entry at that same position, so
     * reordering this list changes which icon each cell hands back.
     */
    val icons: ArrayList<IconBean> = arrayListOf(
        IconBean(2131558502),
        IconBean(2131558506),
        IconBean(2131558507),
        IconBean(2131558508),
        IconBean(2131558509),
        IconBean(2131558510),
        IconBean(2131558511),
        IconBean(2131558512),
        IconBean(2131558513),
        IconBean(2131558503),
        IconBean(2131558504),
        IconBean(2131558505)
    )

    override fun setLayoutId() = 2131492893

    override fun initView(saveInstanceState: Bundle?) {
        addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "贴图相册"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Two columns, scrolling vertically; the twelve icons fill six rows.
        findViewById<RecyclerView>(R.id.rcv_icon).layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        val adapter = IconAdapter()
        findViewById<RecyclerView>(R.id.rcv_icon).adapter = adapter
        // The adapter is given this same list, which keeps clicked positions in step with
        // icons[position] below.
        adapter.setNewInstance(icons)

        // Hands the picked icon back to the caller with result code 1001
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // IconBean must be serializable or parcelable for putExtra to accept it; the caller
            // reads it under the key "iconBean".
            intent.putExtra("iconBean", icons[position])
            // Callers must check for 1001 rather than RESULT_OK; pressing back gives no result
            // data.
            setResult(1001, intent)
            finish()
        }
    }

    override fun initData() {

    }
}
