/*
 * Runs the notes screen: a label row filters a two-column grid of notes, an inline panel adds new
 * labels, a long press opens a popup menu, and a month-range schedule query shows reminder
 * dialogs. initView wires views and adapters, writes default labels to storage when none exist,
 * reads the labels back, selects the first one and calls refreshNoteList, which reads NoteStore,
 * filters by currentLabel, sorts and rebinds the grid and its click handlers. labelList,
 * currentLabel and selectedNote are the shared state. selectedNote is set before NoteEditActivity
 * is launched, so the later onStatus callbacks ("add_note", "delete_note") act on that note by
 * scheduling or cancelling its alarm. EventBus is registered in initView and unregistered in
 * onDestroyView, and "update_schedule" events rerun loadMonthNotes.
 */
package com.mivario.vmbmng.note.edit

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrazo.core.app.CalendarApplication
import com.app.main.viewmodel.ScheduleViewModel
import com.belbeza.chdhgs.sxxxx.launch.BaseViewModel
import com.gm.calendar.autumn.R
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.mivario.vmbmng.wshahx.cyhjkkg.alarm.AlarmReceiver
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.LabelBean
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean
import com.app.main.data.model.EventMessage
import app.calendar.ui.base.BaseCalendarFragment
import app.calendar.ui.dialog.notes.LabelListCallback
import app.calendar.ui.dialog.notes.NoteMoveClickListener
import app.calendar.ui.dialog.notes.NoteDeleteClickListener
import app.calendar.ui.dialog.notes.NotePinClickListener
import app.ui.dialog.LabelClickListener
import com.planner.notes.ui.page.OnStatus
import app.calendar.ui.dialog.notes.EmptyTouchListener
import app.note.ui.list.AddLabelAdapter
import com.planner.notes.ui.page.adapter.ItemDragCallback
import app.note.ui.list.NoteAdapter
import app.note.ui.list.LabelAdapter
import app.notes.ui.main.page.select.AlarmScheduler
import app.note.store.LabelStore
import app.note.store.NoteStore
import app.alarm.schedule.ScheduleRemindDialog
import app.datetime.util.ViewDelayBinder
import app.datetime.util.DateUtils
import app.datetime.util.addStatusBarPadding
import common.util.CalendarSettings
import com.lib.calendar.ui.view.core.widget.CalendarView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotesFragment : BaseCalendarFragment<BaseViewModel>(), OnRefreshListener, OnStatus {
    /**
     * Each view property calls requireView() and findViewById on every read, so it may only be
     * read while the fragment has a view; requireView() throws outside that window rather than
     * returning null.
     */
    private val calendarView: CalendarView get() = requireView().findViewById(R.id.calendarView)
    private val et_label: EditText get() = requireView().findViewById(R.id.et_label)
    private val hl_scrollview: HorizontalScrollView get() = requireView().findViewById(R.id.hl_scrollview)
    private val include_add_label: LinearLayout get() = requireView().findViewById(R.id.include_add_label)
    private val iv_add: ImageView get() = requireView().findViewById(R.id.iv_add)
    private val iv_add_list: TextView get() = requireView().findViewById(R.id.iv_add_list)
    private val iv_add_note: TextView get() = requireView().findViewById(R.id.iv_add_note)
    private val iv_cancel: ImageView get() = requireView().findViewById(R.id.iv_cancel)
    private val iv_cancel_task: ImageView get() = requireView().findViewById(R.id.iv_cancel_task)
    private val iv_main_new_task: ImageView get() = requireView().findViewById(R.id.iv_main_new_task)
    private val ll_add_label: LinearLayout get() = requireView().findViewById(R.id.ll_add_label)
    private val ll_add_label_dismiss: LinearLayout get() = requireView().findViewById(R.id.ll_add_label_dismiss)
    private val ll_add_label_show: LinearLayout get() = requireView().findViewById(R.id.ll_add_label_show)
    private val ll_empty: LinearLayout get() = requireView().findViewById(R.id.ll_empty)
    private val rcv_add_label: RecyclerView get() = requireView().findViewById(R.id.rcv_add_label)
    private val rcv_label: RecyclerView get() = requireView().findViewById(R.id.rcv_label)
    private val refreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
    private val rl_cancel: LinearLayout get() = requireView().findViewById(R.id.rl_cancel)
    private val rl_home_top: RelativeLayout get() = requireView().findViewById(R.id.rl_home_top)
    private val rv_notes: RecyclerView get() = requireView().findViewById(R.id.rv_notes)

    /**
     * Filled from LabelStore in initView and null until then. Index 0 is the entry selected at
     * start, and refreshLabels leaves it out of the add-label panel.
     */
    var labelList: ArrayList<LabelBean>? = null

    /**
     * Written to the "Label" setting as JSON only when LabelStore returns no labels, which makes
     * the selected "全部" entry index 0 of labelList.
     */
    val defaultLabels = arrayListOf(
        LabelBean("全部", true),
        LabelBean("学习", false),
        LabelBean("生活", false)
    )

    /**
     * Copies every label except index 0 into addLabelAdapter; with three labels, listAdd holds
     * indexes 1 and 2. listAdd is a subList view backed by labelList, so changes made through it
     * reach labelList. Throws if called before initView sets labelList.
     */
    fun refreshLabels() {
        val listAdd = labelList!!.subList(1, labelList!!.size)

        addLabelAdapter?.apply {
            labels.clear()
            labels.addAll(listAdd)
            notifyDataSetChanged()
        }

        // The callback is rebuilt on each call so it wraps the sublist taken just above.
        addLabelAdapter?.changeListener = LabelListCallback(this, listAdd)

    } 



    /**
     * Inflates the note popup menu, places it next to the pressed row, sets the pin item for the
     * note's isZD state, and passes the popup and the note to the three item click listeners.
     * location is the screen y coordinate of the row's bottom edge, supplied by refreshNoteList.
     */
    fun showNoteMenu(
        view: View,
        note: NoteBean,
        location: Int
    ) {
        val popViewMenu =
            LayoutInflater.from(requireActivity())
                .inflate(R.layout.popup_note_menu, null, false)
        val ll_top = popViewMenu.findViewById<LinearLayout>(R.id.ll_zd)
        val ll_label = popViewMenu.findViewById<LinearLayout>(R.id.ll_change_label)
        val ll_del = popViewMenu.findViewById<LinearLayout>(R.id.ll_delete)
        val iv_top = popViewMenu.findViewById<ImageView>(R.id.iv_zd_type)
        val tv_top = popViewMenu.findViewById<TextView>(R.id.tv_zd_type)
        // WRAP_CONTENT for both dimensions, and focusable=true lets an outside tap dismiss the
        // popup.
        val popupWindow = PopupWindow(popViewMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isTouchable = true
        popupWindow.setTouchInterceptor(EmptyTouchListener)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 屏幕宽高
        val context: Context = requireActivity()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val screenSize = intArrayOf(metrics.widthPixels, metrics.heightPixels)
        // Rows ending in the upper two-thirds of the screen get the menu 30 dp above the anchor's
        // bottom; lower rows shift it 300 dp up instead. Example: on a 2400 px tall screen the
        // threshold is 1600 px, so a row ending at y=1800 takes the -300 dp branch.
        if ((location < screenSize[1] / 1.5)) {
            popupWindow.showAsDropDown(view, CalendarSettings.dp2px(context, 20f), CalendarSettings.dp2px(context, -30f))
        } else {
            popupWindow.showAsDropDown(view, CalendarSettings.dp2px(context, 20f), CalendarSettings.dp2px(context, -300f))
        }
        // A pinned note offers "取消置顶" (unpin) with its icon; an unpinned one offers "置顶" (pin).
        if (note.isZD) {
            iv_top.setImageResource(R.mipmap.ic_quxiaozhiding)
            tv_top.text = "取消置顶"
        } else {
            iv_top.setImageResource(R.mipmap.ic_morenzhiding)
            tv_top.text = "置顶"
        }

        ll_top.setOnClickListener(NotePinClickListener(this, note, popupWindow))
        ll_label.setOnClickListener(NoteMoveClickListener(this, popupWindow, note))
        ll_del.setOnClickListener(NoteDeleteClickListener(this, popupWindow, note))

    }

    /**
     * The base class is typed on BaseViewModel, but a ScheduleViewModel is returned here;
     * loadMonthNotes casts viewModel back to ScheduleViewModel and depends on this return type.
     */
    override fun createViewModel(): BaseViewModel {
        return getViewModel(ScheduleViewModel::class, null, null)
    }

    override fun setupCalendar() {}


    /**
     * The note last opened in or created for NoteEditActivity. onStatus acts on it, so every
     * launch below sets it first.
     */
    var selectedNote: NoteBean? = null
    override fun setLayoutResId() = R.layout.fragment_note

    // 标签
    var currentLabel: String = "全部" // 默认选中"全部"

    /**
     * Created in initView and null before it, which is why they are reached through ?. calls.
     */
    var labelAdapter: LabelAdapter? = null
    var addLabelAdapter: AddLabelAdapter? = null
    var noteAdapter: NoteAdapter? = null


    override fun initData() {
        // 加载本月笔记数据
        loadMonthNotes()
    }

    /**
     * Order matters here: the adapters exist before the click bindings that use them, default
     * labels are stored before labelList is read, and refreshNoteList runs last so the first list
     * uses the default currentLabel.
     */
    override fun initView() {

        EventBus.getDefault().register(this)

        addStatusBarPadding(requireActivity(), rl_home_top)

        // A pull gesture calls onRefresh, which rebuilds the note list from NoteStore.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setEnableLoadMore(true)

        // 初始化标签
        val labelLayoutManager =
            object : LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
        rcv_label?.layoutManager = labelLayoutManager
        labelAdapter = LabelAdapter()
        rcv_label
            ?.adapter = labelAdapter



        // 初始化弹出层标签
        val addLabelLayoutManager =
            object : LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        rcv_add_label?.layoutManager =
            addLabelLayoutManager
        addLabelAdapter = AddLabelAdapter()
        rcv_add_label
            ?.adapter = addLabelAdapter

        // ItemTouchHelper is attached to rcv_add_label with an ItemDragCallback built on
        // addLabelAdapter, so touch drags on that list are handled by that callback.
        val labelItemCallback = ItemDragCallback(addLabelAdapter)
        ItemTouchHelper(labelItemCallback)
            .attachToRecyclerView(rcv_add_label)



        // 初始化笔记
        val layoutManager = object : GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rv_notes?.layoutManager =
            layoutManager

        noteAdapter = NoteAdapter()
        rv_notes
            ?.adapter = noteAdapter



        // 新增笔记
        iv_main_new_task
            .setOnClickListener(TaskMenuClickListener(0, this))
        // 取消笔记
        iv_cancel_task
            .setOnClickListener(TaskMenuClickListener(1, this))

        // 添加笔记
        ViewDelayBinder.instance.bind(
            iv_add_note,
            object : ViewDelayBinder.ClickCallback {
                // The note and list buttons differ only in the NoteBean constructor argument, 1
                // here and 2 below. Both tag the new note with currentLabel and store it in
                // selectedNote before launching, so the editor's "add_note" status refreshes and
                // schedules that note.
                override fun onClick() {
                    rl_cancel.visibility = View.GONE
                    iv_main_new_task.visibility =
                        View.VISIBLE
                    selectedNote = NoteBean(1)
                    selectedNote?.noteLabel = currentLabel
                    NoteEditActivity.launch(requireActivity(), selectedNote!!, this@NotesFragment)
                }

            }
        )

        // 添加清单
        ViewDelayBinder.instance.bind(
            iv_add_list,
            object : ViewDelayBinder.ClickCallback {
                override fun onClick() {
                    rl_cancel.visibility = View.GONE
                    iv_main_new_task.visibility =
                        View.VISIBLE
                    selectedNote = NoteBean(2)
                    selectedNote?.noteLabel = currentLabel
                    NoteEditActivity.launch(requireActivity(), selectedNote!!, this@NotesFragment)
                }
            }
        )

        // 显示添加标签界面
        ViewDelayBinder.instance.bind(
            ll_add_label,
            object : ViewDelayBinder.ClickCallback {
                // Switches to the add-label panel by hiding the notes area, the new-task button
                // and the cancel bar, then deselects every label in the row and reloads the panel
                // list through refreshLabels. currentLabel is left unchanged.
                override fun onClick() {
                    refreshLayout?.visibility =
                        View.GONE
                    iv_main_new_task?.visibility =
                        View.GONE
                    rl_cancel?.visibility =
                        View.GONE
                    include_add_label?.visibility =
                        View.VISIBLE
                    ll_add_label
                        .setBackgroundResource(R.drawable.bg_add_label)
                    // 重置标签选中
                    if (labelList != null && labelList!!.size > 0) {
                        for (label in labelList!!) {
                            label.isSelect = false
                        }
                        labelAdapter?.notifyDataSetChanged()
                    }
                    refreshLabels()


                }

            }
        )

        // 显示输入框
        ViewDelayBinder.instance.bind(
            ll_add_label_dismiss,
            object : ViewDelayBinder.ClickCallback {
                // Swaps the placeholder row for the text input row.
                override fun onClick() {
                    ll_add_label_dismiss.visibility =
                        View.GONE
                    ll_add_label_show.visibility =
                        View.VISIBLE

                }
            }
        )

        // 取消输入框
        ViewDelayBinder.instance.bind(
            iv_cancel,
            object : ViewDelayBinder.ClickCallback {
                // Returns to the placeholder row and clears whatever was typed.
                override fun onClick() {
                    ll_add_label_dismiss.visibility =
                        View.VISIBLE
                    ll_add_label_show.visibility =
                        View.GONE
                    et_label.setText("")

                }
            }
        )

        // 添加标签
        ViewDelayBinder.instance.bind(
            iv_add,
            object : ViewDelayBinder.ClickCallback {
                // The trimmed input must be non-empty and must not equal any stored label's
                // strLabel exactly, case included. Example: "  Work " becomes "Work" and is
                // rejected when a stored label is named "Work".
                override fun onClick() {
                    //判断标签是否为空或已经存在
                    if (et_label.text.toString()
                            .trim().isEmpty()
                    ) {
                        CalendarSettings.showToast("标签内容不能为空")
                        return
                    }
                    for (label in LabelStore.getLabels()) {
                        if (label.strLabel == et_label.text.toString()
                                .trim()
                        ) {
                            CalendarSettings.showToast("该标签已存在！")
                            return
                        }
                    }
                    // 创建标签
                    ll_add_label_dismiss.visibility =
                        View.VISIBLE
                    ll_add_label_show.visibility =
                        View.GONE
                    val labelText =
                        et_label.text.toString()
                            .trim()
                    // The new label starts unselected. It is appended to labelList so the label
                    // row shows it, and it is persisted separately below.
                    val label = LabelBean(labelText, false)
                    labelList?.add(label)
                    labelAdapter?.notifyDataSetChanged()

                    //刷新sp 存储标签
                    val labels = LabelStore.getLabels()
                    labels.removeAll {
                        it.strLabel == label.strLabel
                    }
                    labels.add(label)
                    if (labels.isEmpty()) {
                        CalendarSettings.putString("Label", "")
                    } else
                        CalendarSettings.putString("Label", Gson().toJson(labels))

                    //刷新列表
                    refreshLabels()

                    // Clears the input and hides the soft keyboard through the decor view's window
                    // token.
                    et_label.setText("")
                    (requireActivity()).let {
                        val view: View = it.window.peekDecorView()
                        val inputMethodManager = requireActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(
                            view.windowToken,
                            0
                        )
                    }
                    // 滚动到最后一个标签
                    hl_scrollview
                        .fullScroll(View.FOCUS_RIGHT)

                }
            }
        )


        // 默认添加清单"学习" "生活""全部"
        if (LabelStore.getLabels().size <= 0) {

            // Runs only when storage holds no labels; defaultLabels is written under "Label"
            // before labelList is read from LabelStore below.
            if (defaultLabels.isEmpty()) {
                CalendarSettings.putString("Label", "")
            } else {
                CalendarSettings.putString("Label", Gson().toJson(defaultLabels))
            }


        }


        // Indexing 0 throws if LabelStore returns an empty list. Only the first label is marked
        // selected here.
        labelList = LabelStore.getLabels()
        labelList!![0].isSelect = true
        labelAdapter?.run {
            // BaseQuickAdapter's setNewInstance keeps this list as its data, which is why the
            // add-label handler can append to labelList and then only call notifyDataSetChanged.
            setNewInstance(labelList)
        }
        // 设置点击事件
        labelAdapter?.setOnItemClickListener(LabelClickListener(this))
        refreshNoteList()
    }

    /**
     * This unregister is paired with the register call in initView, so events stop arriving once
     * the view and its view-bound properties are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. Only the "update_schedule" message reruns the month query;
     * every other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        if (event.message.equals("update_schedule")){
            loadMonthNotes()
        }
       
    }

    /**
     * Queries the current month, from day 1 at 00:00 to its last day at 23:59, widened by
     * DateUtils.startOfDay and endOfDay, and observes scheduleList. Each emission clears the
     * calendar markers, then shows ScheduleRemindDialog for every non-expired schedule whose day
     * span covers the calendar's selected day. Example: in February of a non-leap year the range
     * runs from the 1st to the 28th.
     */
    fun loadMonthNotes() {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1) // 设置为当月第一天
        calendar.add(Calendar.MONTH, 0) // 加上月份
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        val startTime = calendar.timeInMillis

        val endCalendar = Calendar.getInstance()
        endCalendar.set(
            Calendar.DAY_OF_MONTH,
            endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        ) // 当月最后一天
        endCalendar.set(Calendar.HOUR_OF_DAY, 23)
        endCalendar.set(Calendar.MINUTE, 59)
        val endTime = endCalendar.timeInMillis

        // The previous query's observer goes first, so each load leaves one observer, bound to the view.
        (viewModel as ScheduleViewModel).scheduleList.removeObservers(viewLifecycleOwner)
        (viewModel as ScheduleViewModel).querySchedulesByTime(
            DateUtils.startOfDay(startTime),
            DateUtils.endOfDay(endTime)
        )

        (viewModel as ScheduleViewModel).scheduleList.observe(viewLifecycleOwner, Observer {
            // 清除日历标记
            calendarView.run {
                // Resets the delegate's scheme dates and the indexCalendar entry's markers, then
                // redraws the month, week and year pagers so no stale markers remain.
                calendarDelegate.schemeDates = null
                val indexDay = calendarDelegate.indexCalendar
                indexDay.scheme = ""
                indexDay.schemes = null
                indexDay.schemeColor = 0
                monthPager.update()
                weekPager.updateShowMode()
                yearPager.notifyDataChanged()
            }

            // Days are compared as yyyyMMdd integers, which sort in the same order as the days
            // they encode, so any time of day is ignored.
            val selectedTime =
                SimpleDateFormat("yyyyMMdd").format(calendarView.selectedCalendar.toMillis())
                    .toInt()

            if (it.size > 0) {
                // startDayTime and endDayTime are force-unwrapped, so a schedule with either one
                // null throws here.
                for (i in 0..it.size - 1) {
                    // 判断所点击日期,在设置时间段内显示弹出框
                    val startTime =
                        SimpleDateFormat("yyyyMMdd").format(it[i].startDayTime!!)
                            .toInt()
                    val endTime =
                        SimpleDateFormat("yyyyMMdd").format(it[i].endDayTime!!)
                            .toInt()
                    // Each matching schedule gets its own show call, so overlapping schedules give
                    // several calls.
                    if (startTime <= selectedTime && endTime >= selectedTime && !it[i].isExpired) {
                        // 显示弹出框
                        ScheduleRemindDialog.show(it[i])
                    }

                }
            }

        })
    }

    /**
     * "delete_note" passes selectedNote to deleteNote. "add_note" refreshes the list and, for a
     * note not marked isComplate, turns the note's time into a delay in seconds from now and calls
     * AlarmScheduler.schedule. Any other status does nothing.
     */
    override fun onStatus(status: String) {
        when (status) {
            "delete_note" -> {
                deleteNote(selectedNote)
            }

            "add_note" -> {
                // 刷新列表
                if (selectedNote != null) refreshNoteList()
                val note = selectedNote
                if (note != null) {
                    // Returns from onStatus entirely, so completed notes get no alarm.
                    if (note.isComplate)return
                    val calendar = Calendar.getInstance()
                    val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
                    val currentMinute = calendar.get(Calendar.MINUTE)
                    // Minutes since midnight; 14:35 gives 14*60+35 = 875.
                    val currentTime = currentHour * 60 + currentMinute

                    // A days value of -2 marks a one-off note with a fixed date. Any other
                    // value is treated as a weekday bit mask for a repeating reminder.
                    if (note.days == -2) {
                        // 计算当前日期和目标日期之间的天数
                        val currentDate = Date(
                            calendar.get(Calendar.YEAR) - 1900,
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                        )
                        // The note's year, month and day are found by formatting time with
                        // separate patterns and parsing the results. "MM" is 1-based, so 1 is
                        // subtracted. Both dates fall at midnight, so only the day counts.
                        val scheduleDate = Date(
                            SimpleDateFormat("yyyy").format(note.time).toInt() - 1900,
                            SimpleDateFormat("MM").format(note.time).toInt() - 1,
                            SimpleDateFormat("dd").format(note.time).toInt()
                        )

                        val day1 = Calendar.getInstance().apply {
                            time = currentDate
                        }
                        val day2 = Calendar.getInstance().apply {
                            time = scheduleDate
                        }
                        // Same-year case: the difference of day-of-year values, so today on day
                        // 100 and the note on day 103 give 3. A note date before today gives -1.
                        var daysBetween = if (day2.before(day1)) -1 else day2.get(Calendar.DAY_OF_YEAR) - day1.get(Calendar.DAY_OF_YEAR)

                        // Across years, 366 days are added for each leap year and 365 for every
                        // other year, from today's year up to but not including the note's year,
                        // and then the day-of-year difference is added. Example: day 364 of a
                        // 365-day year to day 2 of the next gives 365 + (2 − 364) = 3.
                        if (day1.get(Calendar.YEAR) < day2.get(Calendar.YEAR)) {
                            daysBetween = 0
                            for (i in day1.get(Calendar.YEAR) until day2.get(Calendar.YEAR))
                                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                                    daysBetween += 366
                                } else {
                                    daysBetween += 365
                                }
                            daysBetween += (day2.get(Calendar.DAY_OF_YEAR) - day1.get(Calendar.DAY_OF_YEAR))
                        } else {
                            println("判断day2 - day1 : $daysBetween")
                        }


                        // 将天数转换为分钟
                        val daysInMinutes = daysBetween * 24 * 60
                        // 计算指定时间的分钟数
                        val targetTimeInMinutes = daysInMinutes + SimpleDateFormat("HH").format(note.time).toInt() * 60 + SimpleDateFormat("mm").format(note.time).toInt()
                        Log.e("noteAlarm","$daysBetween  $targetTimeInMinutes")
                        // With currentTime 875, the example gives 4000 minutes. A past date has
                        // daysBetween -1, so the target is at most -1440 + 1439 = -1, and such a
                        // note is never scheduled.
                        val alarmTime = targetTimeInMinutes - currentTime
                        if (alarmTime > 0)
                            // Subtracting the current second makes the delay end at the start of
                            // the target minute.
                            AlarmScheduler.schedule(note, alarmTime * 60 - calendar.get(Calendar.SECOND))

                    } else {
                        // The loop scans today plus the following days, advancing calendar by one
                        // day each pass. It schedules only the first weekday whose bit is set in
                        // days, then returns.
                        for (i in 0..7) {
                            // Maps Calendar.DAY_OF_WEEK (Sunday=1 … Saturday=7) to Monday=0 …
                            // Sunday=6: Monday gives (2+5)%7 = 0 and Sunday gives (1+5)%7 = 6. Bit
                            // weekdayIndex of days is then tested, so days = 5 sets Monday and
                            // Wednesday.
                            val weekdayIndex =
                                (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
                            if ((note.days and Math.pow(
                                    2.0,
                                    weekdayIndex.toDouble()
                                )
                                    .toInt()) != 0
                            ) {
                                // On pass 0 (today) the note time must still be after now; later
                                // passes accept any time. Example: Monday at 20:00 (1200), note at
                                // 08:00 (480), days with only Monday set: pass 0 is rejected and
                                // pass 7 gives (10080 + 480 − 1200) * 60 = 441600 seconds, minus
                                // the current second.
                                if ((SimpleDateFormat("HH").format(note.time)
                                        .toInt() * 60 + SimpleDateFormat("mm").format(note.time)
                                        .toInt()) > currentTime || i > 0
                                ) {
                                    AlarmScheduler.schedule(
                                        note,
                                        ((i * 24 * 60 + (SimpleDateFormat("HH").format(
                                            note.time
                                        ).toInt() * 60 + SimpleDateFormat("mm").format(
                                            note.time
                                        ).toInt() - currentTime)) * 60) - calendar.get(Calendar.SECOND)
                                    )
                                    return
                                }
                            }
                            // currentTime stays fixed at today's value while calendar moves
                            // forward one day per pass. With eight passes, 0 through 7, the same
                            // weekday a week later can still match, and a days value with none of
                            // bits 0–6 set schedules nothing.
                            calendar.add(Calendar.DATE, 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing for null. Otherwise it sets isComplate on the note, redraws the list and
     * cancels the alarm whose PendingIntent targets AlarmReceiver with request code note.id.
     * Extras do not take part in PendingIntent matching, so only the receiver class and that
     * request code decide which alarm is cancelled.
     */
    fun deleteNote(note: NoteBean?) {
        if (note != null) {
            note.isComplate = true
            // 刷新列表
            refreshNoteList()
            // 取消闹钟
            note.run {
                val alarmManager = (CalendarApplication.instance
                    .getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                val alarmIntent = Intent(CalendarApplication.instance, AlarmReceiver::class.java).apply {
                    putExtra("note_id", note.id)
                }
                val pendingIntent = PendingIntent.getBroadcast(
                    CalendarApplication.instance,
                    note.id,
                    alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                alarmManager.cancel(pendingIntent)
            }

        }
    }

    /**
     * The list is rebuilt synchronously, so the refresh indicator is finished right after.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshNoteList()
        refreshLayout.finishRefresh()
    }

    /**
     * Also puts the screen back in list mode, closing the add-label panel. The empty view is shown
     * when the store holds no notes or when none match currentLabel; "全部" skips the label filter.
     */
    fun refreshNoteList() {
        refreshLayout?.visibility = View.VISIBLE
        iv_main_new_task?.visibility =
            View.VISIBLE
        rl_cancel?.visibility = View.GONE
        include_add_label?.visibility = View.GONE
        //显示列表内容 根据选中的标签显示
        var notes: List<NoteBean> = NoteStore.getNotes()
        if (notes.isEmpty()) {
            rv_notes?.visibility = View.GONE
            ll_empty?.visibility = View.VISIBLE
        } else {
            if (currentLabel != "全部") {
                notes = notes.filter { note ->
                    note.noteLabel == currentLabel
                }
            }
            if (notes.isEmpty()) {
                rv_notes?.visibility = View.GONE
                ll_empty?.visibility = View.VISIBLE
            } else {
                rv_notes?.visibility = View.VISIBLE
                ll_empty?.visibility = View.GONE
                // sortedWith is stable, so the second sort, NoteComparator(1), becomes the primary
                // order and NoteComparator(0) only orders notes that it ties.
                val sortedNotes = notes.sortedWith(NoteComparator(0)).sortedWith(NoteComparator(1))
                noteAdapter?.run {
                    setNewInstance(
                        sortedNotes as MutableList<NoteBean>
                    )
                    filterLabel = currentLabel
                    notifyDataSetChanged()
                }


                // Listeners are set again on every refresh so they capture this call's
                // sortedNotes. position indexes that list, which is the same one handed to the
                // adapter above.
                noteAdapter?.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int,
                    ) {
                        selectedNote = sortedNotes[position]
                        NoteEditActivity.launch(
                            requireActivity(),
                            selectedNote!!, this@NotesFragment
                        )
                    }
                })
                noteAdapter?.setOnItemLongClickListener(object : OnItemLongClickListener {
                    override fun onItemLongClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int,
                    ): Boolean {
                        // The row's bottom edge on screen is the vertical position for choosing
                        // the menu offset.
                        val location = IntArray(2)
                        view.getLocationOnScreen(location)
                        showNoteMenu(view, sortedNotes[position], location[1] + view.height)
                        return true
                    }
                })
            }
        }
    }

    override fun initListener() {}

}
