/*
 * Creates or edits one NoteBean, either a free-text note (itemType 1) or a checklist (itemType 2),
 * handed over through the static fields that launch sets before it starts this screen. initData
 * copies the bean's values into working fields, shows the matching section and, for checklists,
 * fills qdList and a ChecklistEditAdapter. initView wires the dialogs and pickers that change
 * those fields. Nothing is written back until save, which checks the input, copies every working
 * field onto the same shared bean, passes it to NoteStore.placeNote and reports "add_note" to the
 * listener. Delete removes the bean through NoteStore and reports "delete_note".
 */
package com.mivario.vmbmng.note.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gm.calendar.autumn.R
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.ColorBean
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.IconBean
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.LabelBean
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean
import com.ralrazo.app.ui.base.BaseSimpleActivity
import common.util.CalendarSettings
import androidx.recyclerview.widget.ItemTouchHelper
import ui.common.view.util.NoOpActivityHelper
import app.datetime.util.addStatusBarPadding
import app.datetime.util.ViewDelayBinder
import app.ui.dialog.DeleteConfirmDialog
import com.planner.notes.ui.page.OnStatus
import app.note.ui.list.ChecklistEditAdapter
import com.planner.notes.ui.page.adapter.ItemDragCallback
import app.note.store.NoteStore
import app.ui.dialog.ColorPickerDialog
import app.ui.dialog.DateTimeDialog
import app.ui.dialog.ExitConfirmDialog
import app.notes.ui.main.page.dialog.LabelSelectDialog
import java.text.SimpleDateFormat
import java.util.Collections

class NoteEditActivity : BaseSimpleActivity(){
    /**
     * Creation time shown in the header; for an edit it comes from the bean, for a new entry it is
     * the moment initData ran.
     */
    var selectCreateTime: Long = 0L
    var colorBean: ColorBean?=null
    /**
     * Reminder time and day count returned by DateTimeDialog; a new entry starts at the current
     * time and 0 days.
     */
    var selectedTime: Long = 0L
    var selectedDays: Int = 0

    var iconBean: IconBean?=null

    var listAdapter: ChecklistEditAdapter? = null
    /**
     * Items as loaded from the bean; initData only reads them to fill qdList, so changes go to
     * qdList instead.
     */
    var selectedQdList: MutableList<NoteBean.QDBean>? = null
    /**
     * Label name; "全部" is used whenever the bean or the picked label has none.
     */
    var noteLabel: String = "全部"
    /**
     * Id written to the bean on save; for a new entry it is one above the largest stored id.
     */
    var noteId:Int=0

    /**
     * Toggled by iv_zd and shown through updateZdIcon as the pin on or off image.
     */
    var zdChecked:Boolean=false
    /**
     * Set by onItemToggle to whether every checklist item is ticked, and stored only on save.
     */
    var complateChecked:Boolean=false

    override fun setLayoutId(): Int {
        return R.layout.activity_note_edit
    }

    /**
     * Working checklist that save stores on the bean; it holds new QDBean objects, so ticking or
     * editing does not change the loaded items unless save runs.
     */
    var qdList = mutableListOf<NoteBean.QDBean>()


    /**
     * Reads QYNote without a check, so launch must have set it first; id 0 takes the new-entry
     * branch, any other id the edit branch.
     */
    override fun initData() {
        if (QYNote.id == 0) {
            //新添加
            val tvTitle= findViewById<TextView>(R.id.tv_title)
            if (QYNote.itemType == 1) {
                //笔记
                tvTitle.text = "添加笔记"
            } else if (QYNote.itemType == 2) {
                //清单
                tvTitle.text = "添加清单"
            }
            // New id is the largest stored id plus one, or 1 when the store is empty; stored ids
            // 2, 5 and 3 give 6.
            val noteBeans= NoteStore.getNotes()
            if (noteBeans.isEmpty()) {
               noteId=1
            } else {
                val noteBean= noteBeans.maxByOrNull { it.id }!!
                noteId=noteBean.id+ 1
            }
            selectedDays=0
            noteLabel= QYNote.noteLabel?:"全部"
            selectedTime=System.currentTimeMillis()
            selectedQdList = mutableListOf()
            selectCreateTime=System.currentTimeMillis()
            // Hidden because a new entry has nothing in the store to delete yet.
            val ivDelete= findViewById<ImageView>(R.id.iv_delete)
            ivDelete.visibility=View.GONE
        } else {
            //编辑
            val tvTitle= findViewById<TextView>(R.id.tv_title)
            if (QYNote.itemType == 1) {
                //笔记
                tvTitle.text = "编辑笔记"
            } else if (QYNote.itemType == 2) {
                //清单
                tvTitle.text = "编辑清单"
            }
            noteId= QYNote.id
            selectedDays= QYNote.days
            selectedTime= QYNote.time
            noteLabel= QYNote.noteLabel?:"全部"
            iconBean= QYNote.iconBean
            colorBean= QYNote.colorBean
            zdChecked= QYNote.isZD
            complateChecked= QYNote.complate
            selectedQdList= QYNote.qd
            selectCreateTime= QYNote.createTime
            val etContent= findViewById<EditText>(R.id.et_content)
            etContent.setText(QYNote.noteContent)
            val ivDelete= findViewById<ImageView>(R.id.iv_delete)
            ivDelete.visibility=View.VISIBLE
        }
        // Only one of the note and list sections is visible; the icon picker is offered for notes
        // only.
        if (QYNote.itemType == 1) {
            findViewById<View>(R.id.include_note)?.visibility=View.VISIBLE
            findViewById<View>(R.id.include_list)?.visibility=View.GONE
            findViewById<TextView>(R.id.tv_select_icon)?.visibility=View.VISIBLE
            // Formats the creation time as yyyy-MM-dd HH:mm, then splits it at the space, the
            // dashes and the colon to rebuild it as year年month月day日 hour:minute.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val times = format.format(selectCreateTime)
            val dateAndTime = times.split(" ")
            if (dateAndTime.isNotEmpty()) {
                val datePart = dateAndTime[0]
                val timePart = dateAndTime[1]
                val dateFields = datePart.split("-")
                val timeFields = timePart.split(":")
                if (dateFields.isNotEmpty() && timeFields.isNotEmpty()) {
                    val tvNoteTime= findViewById<TextView>(R.id.tv_note_time)
                    tvNoteTime.text="${dateFields[0]}年${dateFields[1]}月${dateFields[2]}日 ${timeFields[0]}:${timeFields[1]}"
                }
            }
        } else if (QYNote.itemType == 2) {
            findViewById<View>(R.id.include_note)?.visibility=View.GONE
            findViewById<View>(R.id.include_list)?.visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_select_icon)?.visibility=View.GONE
            // Same rebuilding as for notes, with the date part only.
            val format = SimpleDateFormat("yyyy-MM-dd")
            val time = format.format(selectCreateTime).split("-")
            if (time.isNotEmpty()) {
                val tvTime= findViewById<TextView>(R.id.tv_time)
                tvTime.text="${time[0]}年${time[1]}月${time[2]}日"
            }

            //清单
            listAdapter = ChecklistEditAdapter(this, null)
            // Items can be reordered by dragging through ItemDragCallback, which gets the same
            // adapter.
            findViewById<RecyclerView>(R.id.rcv_list)?.adapter=listAdapter
            //列表项拖动
            ItemTouchHelper(ItemDragCallback(listAdapter)).attachToRecyclerView(findViewById<RecyclerView>(R.id.rcv_list))
            // Copies each loaded item into a new QDBean with the same content and tick.
            if (!selectedQdList.isNullOrEmpty()) {
                selectedQdList!!.forEach {
                    qdList.add(NoteBean.QDBean(it.qdContent,it.isDui))
                }
            }
            // The adapter keeps its own items list, so it is cleared and refilled from qdList,
            // then redrawn.
            listAdapter?.items?.clear()
            listAdapter?.items?.addAll(qdList)
            listAdapter?.notifyDataSetChanged()
            listAdapter?.itemListener = object : ChecklistEditAdapter.OnItemEditListener {
                override fun onItemMove(from: Int, to: Int) {
                    // Swaps the two entries in qdList, the list that save stores, then redraws the
                    // adapter.
                    Collections.swap(qdList, from, to)
                    listAdapter?.notifyDataSetChanged()

                }

                override fun onEditCancel() {
                    hideKeyboard()
                }

                //对钩选中或反选中勾勾
                override fun onItemToggle(position: Int) {
                    // With three items of which two are ticked, ticking the third makes all return
                    // true, so complateChecked becomes true; unticking any one sets it back to
                    // false.
                    qdList[position].isDui = !qdList[position].isDui
                    listAdapter?.notifyItemChanged(position)

                    //判断是不是全部都对钩了
                    val allChecked = qdList.all { it.isDui }
                    // Completion is kept with the other edits and stored only when save is pressed.
                    complateChecked = allChecked
                }

                //修改清单的具体某一项
                override fun onContentChanged(position: Int, content: String,isEnd:Int) {
                    val qdBean = qdList[position]
                    qdBean.qdContent = content
                    // Text is stored on every call; only isEnd 1 also redraws the list and hides
                    // the keyboard.
                    if (isEnd == 1) {
                        //停止输入，刷新列表
                        listAdapter?.notifyDataSetChanged()
                        hideKeyboard()
                    }
                }
            }
        }
        // Applies the pin, color and icon state loaded above to the views, for both branches.
        updateZdIcon()
        updateColors()
        updateIcon()
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_add_top))
        NoOpActivityHelper(this)
        // Back asks for confirmation and then finishes without saving, so every change since
        // opening is dropped.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            val dialog = ExitConfirmDialog(this)
            dialog.callback = (object : ExitConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    finish()
                }
            })
            dialog.show()
        }
        // Vertical scrolling is turned off for the checklist's layout manager.
        val layoutManager= object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.rcv_list).layoutManager=layoutManager
        ViewDelayBinder.instance.bind(findViewById<ImageView>(R.id.iv_delete),object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                val dialog = DeleteConfirmDialog(this@NoteEditActivity, QYNote.itemType)
                dialog.listener = (object :
                    DeleteConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        // Deletes the shared bean, tells the listener with "delete_note" and
                        // closes the screen.
                        NoteStore.deleteNote(QYNote)
                        currentListener?.onStatus("delete_note")
                        finish()
                    }
                })
                dialog.show()
            }
        })
        findViewById<ImageView>(R.id.iv_zd).setOnClickListener {
            zdChecked = !zdChecked
            updateZdIcon()

        }
        ViewDelayBinder.instance.bind(findViewById<ImageView>(R.id.iv_add_success),object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                val content = findViewById<EditText>(R.id.et_list)?.text.toString()
                // Line breaks become spaces and the text is trimmed before the blank check, so
                // input of only line breaks is refused; the item stores the untrimmed text.
                val isBlank: Boolean = CalendarSettings.isBlankText(content.replace("\n", " ").trim())
                if (isBlank) {
                    CalendarSettings.showToast("清单不能为空")
                    return
                }
                // A new item starts unticked, and the input field is cleared after the adapter is
                // refilled.
                qdList.add(NoteBean.QDBean(findViewById<EditText>(R.id.et_list)?.text.toString(),false))
                listAdapter?.items?.clear()
                listAdapter?.items?.addAll(qdList)
                listAdapter?.notifyDataSetChanged()
                findViewById<EditText>(R.id.et_list)?.setText("")
                hideKeyboard()
            }
        })
        ViewDelayBinder.instance.bind(findViewById<TextView>(R.id.tv_select_color),object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                val dialog = ColorPickerDialog(this@NoteEditActivity, colorBean)
                dialog.listener = (object :
                    ColorPickerDialog.OnColorSelectListener {
                    override fun onColorSelect(color: ColorBean) {
                        this@NoteEditActivity.colorBean = color
                        updateColors()
                    }
                })
                dialog.show()
            }
        })
        ViewDelayBinder.instance.bind(findViewById<TextView>(R.id.tv_select_icon),object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                val intent = Intent(this@NoteEditActivity, IconPickerActivity::class.java)
                // Request code 1000 is the one onActivityResult checks for.
                startActivityForResult(intent, 1000)
            }
        })
        ViewDelayBinder.instance.bind(findViewById<TextView>(R.id.tv_select_remind),object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                val dialog = DateTimeDialog(
                    this@NoteEditActivity,
                    selectedTime,
                    selectedDays
                )
                dialog.listener = (object : DateTimeDialog.OnResultListener {
                    // Only stores the picked values; no view is updated here.
                    override fun onResult(timeMillis: Long, days: Int) {
                        selectedTime = timeMillis
                        selectedDays = days
                    }
                })
                dialog.show()
            }
        })
        ViewDelayBinder.instance.bind(findViewById<TextView>(R.id.tv_select_label),object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                val dialog = LabelSelectDialog(this@NoteEditActivity, noteLabel)
                dialog.listener = (object :
                    LabelSelectDialog.OnLabelSelectedListener {
                    override fun onLabelSelected(label: LabelBean) {
                        // Picking the label already chosen shows a notice and leaves
                        // noteLabel unchanged; a label without a name falls back to "全部".
                        if (label?.strLabel == noteLabel) {
                        CalendarSettings.showToast("已经在同一标签下，不需要移动")
                        } else {
                            noteLabel = label?.strLabel ?: "全部"
                        }
                    }
                })
                dialog.show()
            }
        })
        ViewDelayBinder.instance.bind(findViewById<TextView>(R.id.tv_save), object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                // Notes need non-blank content; checklists accept save when they hold items or the
                // input field holds text.
                if (QYNote.itemType==1) {
                    //笔记
                    val content = findViewById<EditText>(R.id.et_content)?.text.toString()
                    val isBlank = CalendarSettings.isBlankText(content.replace("\n", " ").trim())
                    if (isBlank) {
                        CalendarSettings.showToast("请输入笔记内容")
                        return
                    }
                } else if (QYNote.itemType==2) {
                    //清单
                    val hasItems = qdList.isNotEmpty()
                    // With no items yet, the typed text becomes the only item, and a blank field
                    // stops the save.
                    if (!hasItems) {
                        val content = findViewById<EditText>(R.id.et_list)?.text.toString()
                        val isBlank: Boolean = CalendarSettings.isBlankText(content.replace("\n", " ").trim())
                        if (isBlank) {
                            CalendarSettings.showToast("清单不能为空")
                            return
                        }
                        qdList.add(NoteBean.QDBean(findViewById<EditText>(R.id.et_list)?.text.toString(),false))
                    } else {
                        // With items already present, non-blank typed text is appended as one more
                        // unticked item before saving.
                        val content = findViewById<EditText>(R.id.et_list)?.text.toString()
                        if (!CalendarSettings.isBlankText(content.replace("\n", " ").trim())) {
                            qdList.add(NoteBean.QDBean(findViewById<EditText>(R.id.et_list)?.text.toString(),false))
                        }
                    }
                    findViewById<EditText>(R.id.et_list)?.setText("")
                    hideKeyboard()
                }
                // Writes every working field onto the bean passed to launch, so the caller's
                // object changes as well.
                QYNote.id = noteId
                QYNote.days=selectedDays
                QYNote.time=selectedTime
                // Content is always read from et_content, also for checklists.
                QYNote.noteContent=findViewById<EditText>(R.id.et_content).text.toString()
                QYNote.noteLabel=noteLabel
                QYNote.isZD=zdChecked
                QYNote.complate=complateChecked
                QYNote.iconBean=iconBean
                QYNote.colorBean=colorBean
                QYNote.qd=qdList
                // Creation time is reset to now on every save, so the next edit shows the time of
                // the last save.
                QYNote.createTime= System.currentTimeMillis()
                NoteStore.placeNote(QYNote)
                // "add_note" is reported for new and edited entries alike.
                currentListener?.onStatus("add_note")
                finish()
            }
        })
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The icon is taken only for request 1000 with result code 1001, read from the "iconBean"
        // extra.
        if (requestCode == 1000 && resultCode == 1001) {
            data?.let {
                iconBean = it.getParcelableExtra<Parcelable>("iconBean") as IconBean
                updateIcon()
            }
        }
    }

    //改变颜色
    fun updateColors() {
        // Does nothing until a color is chosen; then the background uses the color's resource and
        // the texts, hints and add image switch to the on-color variants.
        if (colorBean==null) {
            return
        }
        val background= findViewById<LinearLayout>(R.id.ll_select_bg)
        background.setBackgroundColor(resources.getColor(colorBean!!.colorResource))
        findViewById<TextView>(R.id.tv_note_time)?.setTextColor(resources.getColor(R.color.note_text_on_color))
        findViewById<EditText>(R.id.et_content)?.setHintTextColor(resources.getColor(R.color.note_text_on_color))
        findViewById<EditText>(R.id.et_content)?.setTextColor(resources.getColor(R.color.note_text_on_color))
        findViewById<TextView>(R.id.tv_time)?.setTextColor(resources.getColor(R.color.note_text_on_color))

        findViewById<EditText>(R.id.et_list)?.setHintTextColor(resources.getColor(R.color.note_text_on_color))
        findViewById<EditText>(R.id.et_list)?.setTextColor(resources.getColor(R.color.note_text_on_color))

        findViewById<ImageView>(R.id.iv_add_success)?.setImageResource(R.mipmap.ic_add_item_light)
        // The adapter gets the color as well, and the list is redrawn so its rows pick it up.
        listAdapter?.noteColor=colorBean
        listAdapter?.notifyDataSetChanged()
    }
    fun updateIcon() {
        // Keeps the layout's icon until an icon is loaded or picked.
        if (iconBean==null) {
            return
        }
        val icon= findViewById<ImageView>(R.id.iv_note_icon)
        icon.setImageResource(iconBean!!.iconId)
    }

    //改变置顶icon
    fun updateZdIcon() {
        if (zdChecked) {
           findViewById<ImageView>(R.id.iv_zd).setImageResource(R.mipmap.ic_pin_on)
        } else {
            findViewById<ImageView>(R.id.iv_zd).setImageResource(R.mipmap.ic_pin_off)
        }
    }
    companion object {
        /**
         * Set only by launch and read at once by initData, so opening the screen any other way
         * leaves it uninitialized.
         */
        lateinit var  QYNote: NoteBean
        /**
         * Gets "add_note" after a save and "delete_note" after a delete; may be null.
         */
        var currentListener: OnStatus?=null
        /**
         * Fills both static fields before starting the screen, and a later launch replaces them.
         */
        fun launch(activity: Activity, bean: NoteBean, listener: OnStatus?) {
            QYNote = bean
            currentListener = listener
            activity.startActivity(Intent(activity, NoteEditActivity::class.java))
        }
    }

    /**
     * Hides the soft keyboard using the window token of the current decor view.
     */
    fun hideKeyboard() {
        val view = window.peekDecorView()
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }




}
