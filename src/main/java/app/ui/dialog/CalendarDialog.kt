/*
 * Shows a month calendar in a dialog, keeps a chosen year, month and day, and hands them to a
 * listener when the user confirms. initView wires the calendar view. Tapping a day selects it and
 * calls showDate, which both stores the date in the year, month and day fields and rewrites the
 * header text. Paging, by swipe or by the left and right arrows, reaches onPagerChange, which
 * compares the new page index with lastPosition to pick a direction and then calls changeMonth.
 * Confirm passes the stored fields to dateListener.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gm.calendar.autumn.R
import com.gm.calendar.weekview.CalendarView2
import com.ralrazo.view.core.bean.CalendarDate

import common.util.CalendarSettings

import app.calendar.dialog.BaseDialog
import app.widget.listener.OnPagerChangeListener
import app.widget.listener.OnSingleChooseListener

class CalendarDialog(
    val activity: Activity,
    var year: Int,
    var month: Int,
    var day: Int
) : BaseDialog(activity) {

    var dateListener: OnDateSelectedListener? = null

    override fun getLayoutId(): Int {
        return R.layout.item_calendar_widjmf
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    /**
     * Stores the date and writes it into three text views, so it can run only after the layout
     * exists. The views show the year, then the month and day followed by lunar text from
     * CalendarSettings, then a "year.month" label.
     */
    fun showDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
        val tvYear: TextView = findViewById(R.id.tv_year)
        //显示年份
        tvYear.text = "${year}年"
        val lunar = CalendarSettings.lunarText(year, month, day)
        val tvDate: TextView = findViewById(R.id.tv_date)
        tvDate.text = "${month}月${day}日$lunar"
        val tvSolar: TextView = findViewById(R.id.tv_solar)
        tvSolar.text = "${year}.${month}"
    }

    /**
     * Today's date from CalendarSettings, read as [year, month, day] by changeMonth; it is taken
     * once, when the dialog object is created.
     */
    var currentDate = CalendarSettings.getToday()
    /**
     * Starting at -1 means the first page change, at any index above -1, counts as moving forward.
     */
    var lastPosition = -1
    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun initView() {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        showDate(year, month, day)
        findViewById<CalendarView2>(R.id.MXBJCalendarView).apply {
            // The initial page is parsed from a "year.month" string and the starting day from
            // "year.month.day". A day outside the view's range clears the single selection rather
            // than selecting it.
            initDate = CalendarSettings.parseDate("$year.$month")
            val current = CalendarSettings.parseDate("$year.$month.$day")
            dateChooser.setSingleDate(if (isDateInRange(current)) current else null)
            updateView()
        }
        findViewById<CalendarView2>(R.id.MXBJCalendarView).setOnSingleChooseListener(
            object : OnSingleChooseListener {
                override fun onSingleChoose(view: View?, date: CalendarDate) {
                    // solar is read as year, month, day in that order. The view selection and the
                    // stored fields both follow the tap, so confirm returns the last tapped day.
                    findViewById<CalendarView2>(R.id.MXBJCalendarView).selectDate(
                        date.solar[0],
                        date.solar[1],
                        date.solar[2]
                    )
                    refreshDate(date.solar[0], date.solar[1], date.solar[2])
                }
            }
        )
        findViewById<CalendarView2>(R.id.MXBJCalendarView).setOnPagerChangeListener(object :
            OnPagerChangeListener {
            override fun onPagerChange(position: Int, date: IntArray) {
                // A lower index than before is treated as going back a month and a higher one as
                // going forward; an equal index only updates lastPosition.
                if (position < lastPosition) {//往后退
                    changeMonth(date[0], date[1], "past")
                } else if (position > lastPosition) {//向前进
                    changeMonth(date[0], date[1], "future")
                }
                lastPosition = position
            }
        })
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }


        //点击事件
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            val calendarView = findViewById<CalendarView2>(R.id.MXBJCalendarView)
            val oldSel = calendarView.currentPosition
            // The guard keeps the index at 0 or above, so the left arrow does nothing on the first
            // page.
            if (oldSel > 0) {
                //没有在第一个
                calendarView.currentPosition = oldSel - 1
                calendarView.setCurrentPage(calendarView.currentPosition, true)
            }
        }
        findViewById<ImageView>(R.id.iv_right).setOnClickListener {
            val calendarView = findViewById<CalendarView2>(R.id.MXBJCalendarView)
            val oldSel = calendarView.currentPosition
            // The guard keeps the index below pageCount, so the right arrow does nothing on the
            // last page.
            if (oldSel < calendarView.pageCount - 1) {
                //没有在最后一个
                calendarView.currentPosition = oldSel + 1
                calendarView.setCurrentPage(calendarView.currentPosition, true)
            }
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // With no listener set, tapping confirm does nothing and the dialog stays open.
            if (dateListener != null) {
                dateListener?.onDateSelected(year, month, day)
                dismiss()
            }
        }
    }

    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    fun refreshDate(year: Int, month: Int, day: Int) {
        showDate(year, month, day)
    }

    fun changeMonth(year: Int, month: Int, type: String) {
        // Paging onto the current month refreshes the view and resets the header and stored fields
        // to today, whatever the direction.
        if (currentDate[0] == year && currentDate[1] == month) {
            findViewById<CalendarView2>(R.id.MXBJCalendarView).refreshView()
            showDate(currentDate[0], currentDate[1], currentDate[2])
        } else {
            //往后退时选中该月最后一天
            if (type == "past") {
                // Going back selects the last day of the month. For example, February 2024 gives
                // 29 because 2024 is divisible by 4 and not by 100; 1900 gives 28 and 2000 gives
                // 29. A month outside 1 to 12 gives 0.
                findViewById<CalendarView2>(R.id.MXBJCalendarView).selectDate(
                    year, month,
                    when (month) {
                        1, 3, 5, 7, 8, 10, 12 -> {
                            31
                        }

                        4, 6, 9, 11 -> {
                            30
                        }

                        2 -> {
                            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
                                29  //闰年，2月29
                            else
                                28 //平年，2月28
                        }

                        else -> 0
                    }
                )
                // The same day computation is repeated here, so the header and the stored day
                // match the day selected above.
                showDate(
                    year, month, when (month) {
                        1, 3, 5, 7, 8, 10, 12 -> {
                            31
                        }

                        4, 6, 9, 11 -> {
                            30
                        }

                        2 -> {
                            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
                                29  //闰年，2月29
                            else
                                28 //平年，2月28
                        }

                        else -> {
                            0
                        }
                    }
                )
            } else if (type == "future") {//向前滑
                // Going forward selects the first day of the month.
                findViewById<CalendarView2>(R.id.MXBJCalendarView).selectDate(year, month, 1)
                showDate(year, month, 1)
            }
        }
    }
}
