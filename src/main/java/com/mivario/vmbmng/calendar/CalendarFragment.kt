package com.mivario.vmbmng.calendar

import android.view.View
import android.widget.TextView
import app.calendar.dialog.CalendarDialog
import app.calendar.ui.base.BaseLazyFragment
import app.calendar.ui.bridge.CalendarController
import app.calendar.ui.bridge.AppKeySaveCallback
import app.callback.listener.AppKeyRequest
import com.gm.calendar.autumn.R
import com.gm.calendar.weekview.CalendarView2
import common.util.CalendarSettings

/**
 * The home calendar tab: the month calendar under a title that shows the chosen day. A tap on the title opens the
 * date dialog on that day; "今" goes back to today. Turning to another month chooses its first day, or today in
 * today's month.
 */
class CalendarFragment : BaseLazyFragment() {

    /** The chosen day, [year, month, day]. */
    var selectedDate: IntArray? = null

    private val controller = CalendarController(this)

    private val calendarView: CalendarView2 get() = requireView().findViewById(R.id.calendarView)
    private val tv_title: TextView get() = requireView().findViewById(R.id.tv_title)
    private val tv_today: TextView get() = requireView().findViewById(R.id.tv_today)

    override fun setLayoutResId(): Int = R.layout.fragment_home_calendar

    override fun initView() {
        val today = CalendarSettings.getToday()
        calendarView.initDate = today
        calendarView.dateChooser.setSingleDate(today)
        calendarView.updateView()
        updateTitleAndToday(today[0], today[1], today[2])
    }

    override fun initData() {
        // The account key is fetched once; AppKeySaveCallback stores it and refreshes the calendar.
        if (CalendarSettings.isEmpty(CalendarSettings.getString("key_naozi"))) {
            Thread(AppKeyRequest(false, "examplenet", "YOUR_APP_SOURCE", AppKeySaveCallback(this))).start()
        }
    }

    override fun initListener() {
        calendarView.setOnSingleChooseListener { _, date ->
            updateTitleAndToday(date.solar[0], date.solar[1], date.solar[2])
        }
        calendarView.setOnPagerChangeListener { _, month ->
            val selected = selectedDate!!
            if (selected[0] != month[0] || selected[1] != month[1]) {
                val today = CalendarSettings.getToday()
                val day = if (today[0] == month[0] && today[1] == month[1]) today[2] else 1
                calendarView.selectDate(month[0], month[1], day)
                updateTitleAndToday(month[0], month[1], day)
            }
        }
        tv_today.setOnClickListener { controller.selectToday() }
        tv_title.setOnClickListener {
            val date = selectedDate!!
            val dialog = CalendarDialog(requireActivity(), date[0], date[1], date[2])
            dialog.callback = controller
            dialog.show()
        }
    }

    /** Shows the chosen day in the title; "今" shows while a day other than today is chosen. */
    fun updateTitleAndToday(y: Int, m: Int, d: Int) {
        selectedDate = intArrayOf(y, m, d)
        tv_title.text = "${y}年${m}月${d}日 ${CalendarSettings.lunarText(y, m, d)}"
        tv_today.visibility = if (CalendarSettings.getToday().contentEquals(selectedDate)) View.INVISIBLE else View.VISIBLE
    }

    /** Draws the calendar again once new data is stored; called from any thread. */
    fun refreshData() {
        view?.post { calendarView.refreshView() }
    }
}
