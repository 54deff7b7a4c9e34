package com.gm.calendar.weekview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.gm.calendar.autumn.R
import common.util.CalendarSettings
import java.util.Calendar

/**
 * The month calendar of the date dialog: the month pages of [CalendarView2], always with a chosen day (today at
 * first). Turning to another month moves the chosen day there (the same day, or the month's last day when the month
 * is shorter). Each change of the chosen day goes to the date-changed listener as (year, month 1-12, day).
 * [themeColor] and [normalColor] are the view's own colours; [setThemeColor] and [setNormalColor] set the colours it
 * draws with.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CalendarView2(context, attrs) {

    val themeColor: Int = ContextCompat.getColor(context, R.color.appColorPrimary)
    val normalColor: Int = ContextCompat.getColor(context, R.color.color_333333)
    val secondaryColor: Int = ContextCompat.getColor(context, R.color.mainColorThemeW1_130)

    private var dateListener: ((Int, Int, Int) -> Unit)? = null

    /** The chosen day. */
    val calendarData: CalendarData
        get() {
            // Throws if the chooser was given null. The init block chooses today first.
            val date = dateChooser.chosen!!
            return CalendarData(Calendar.getInstance().apply { clear(); set(date[0], date[1] - 1, date[2]) })
        }

    init {
        dateChooser.setSingleDate(CalendarSettings.getToday())
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val month = monthOf(position)
                val chosen = dateChooser.chosen!!
                // The chosen day moves only when the page turns to a different month. Paging to
                // the month that already holds it, as selectDate does, leaves it alone.
                if (chosen[0] != month[0] || chosen[1] != month[1]) {
                    // Clamped to the new month's length: the 31st moved into a 30-day month
                    // becomes the 30th.
                    val day = minOf(chosen[2], CalendarSettings.getDaysInMonth(month[0], month[1]))
                    selectDate(month[0], month[1], day)
                    // With a null view, as for a choice made by code; this tells the single-choose
                    // listener and the date listener.
                    onChosen(null, intArrayOf(month[0], month[1], day))
                }
            }
        })
    }

    fun setThemeColor(color: Int) {
        selectColor = color
        refreshView()
    }

    fun setNormalColor(color: Int) {
        textColor = color
        refreshView()
    }

    /** Chooses the day of [calendar] and turns to its month; [notify] tells the date-changed listener. */
    fun selectDate(calendar: Calendar, notify: Boolean, animate: Boolean) {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // The day is chosen before the page turns, so the page listener finds it already in that
        // month and does not move it.
        selectDate(year, month, day)
        setCurrentPage(positionOf(year, month), animate)
        if (notify) {
            // Calls the date listener directly, so the single-choose listener is not told here.
            dateListener?.invoke(year, month, day)
        }
    }

    fun setOnDateChangedListener(listener: (Int, Int, Int) -> Unit) {
        dateListener = listener
    }

    /** [solar]: the day numbers are the big text of the cells; otherwise the lunar days are. The chosen day is told again. */
    fun changeMode(solar: Boolean, animate: Boolean) {
        solarFirst = solar
        refreshView()
        // Tells the listener even though the chosen day has not changed.
        dateChooser.chosen?.let { dateListener?.invoke(it[0], it[1], it[2]) }
    }

    override fun onChosen(view: View?, date: IntArray) {
        // The single-choose listener is told before the date listener.
        super.onChosen(view, date)
        dateListener?.invoke(date[0], date[1], date[2])
    }

    class CalendarData(val calendar: Calendar)

    /** Told the chosen day. */
    interface OnDateSelectedListener {
        fun onDateSelected(calendarData: CalendarData)
    }
}
