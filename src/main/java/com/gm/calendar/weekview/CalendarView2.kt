package com.gm.calendar.weekview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.calendar.grid.lunar.util.LunarLookup
import app.widget.listener.OnPagerChangeListener
import app.widget.listener.OnSingleChooseListener
import com.gm.calendar.autumn.R
import com.ralrazo.view.core.bean.CalendarDate
import common.util.CalendarSettings
import java.util.Calendar

/**
 * A month calendar: a pager of the months from January 1900 to December 2100. Each page is a week-day header over six
 * weeks of day cells; a cell shows its day and the lunar day of the app's lunar code. One day can be chosen.
 * Months are 1-12 throughout.
 */
open class CalendarView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    /** The month [year, month] that [updateView] opens on. */
    var initDate: IntArray = CalendarSettings.getToday()

    val dateChooser = DateChooser()

    /** The page shown, kept by the pager; the arrows of the date dialog set it before paging to it. */
    var currentPosition = 0

    /**
     * 201 years of 12 months: 2412 pages.
     */
    val pageCount: Int get() = (LAST_YEAR - FIRST_YEAR + 1) * 12

    /** The colour of the chosen day and of today's number. */
    protected var selectColor = ContextCompat.getColor(context, R.color.appColorPrimary)

    /** The colour of the day numbers. */
    protected var textColor = ContextCompat.getColor(context, R.color.color_333333)

    /** true: the day number is the big text of a cell and the lunar day the small one; false: the other way round. */
    protected var solarFirst = true

    private var singleChooseListener: OnSingleChooseListener? = null
    private var pagerChangeListener: OnPagerChangeListener? = null

    init {
        adapter = MonthAdapter()
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                pagerChangeListener?.onPagerChange(position, monthOf(position))
            }
        })
        // Runs while the object is constructed, before a subclass's own properties and init
        // blocks; a subclass's page listener is not registered yet.
        updateView()
    }

    /** The chosen day. */
    class DateChooser {
        /** [year, month, day], or null when no day is chosen. */
        var chosen: IntArray? = null
            /**
             * Only setSingleDate replaces the choice.
             */
            private set

        fun setSingleDate(date: IntArray?) {
            chosen = date
        }
    }

    /** Whether the calendar has a page for the year of [date] ([year, month(, day)]). */
    fun isDateInRange(date: IntArray): Boolean = date[0] in FIRST_YEAR..LAST_YEAR

    /** Turns to the month of [initDate] and draws the chosen day. */
    fun updateView() {
        // initDate is read only here, so changing it takes effect at the next updateView.
        currentPosition = positionOf(initDate[0], initDate[1])
        setCurrentItem(currentPosition, false)
        refreshView()
    }

    /** Draws the pages again: the chosen day, today, the labels. */
    fun refreshView() {
        // Only the pages the pager holds as children are bound again. Other pages are built fresh
        // and bind in their init.
        for (i in 0 until childCount) {
            (getChildAt(i) as? MonthPage)?.bind()
        }
    }

    /** Chooses that day without telling the listener and without turning the page. */
    fun selectDate(year: Int, month: Int, day: Int) {
        // Stores a new array, and bind compares by content, so a caller's array is never matched
        // by identity.
        dateChooser.setSingleDate(intArrayOf(year, month, day))
        refreshView()
    }

    fun scrollToToday() {
        val today = CalendarSettings.getToday()
        scrollToDate(today[0], today[1], today[2])
    }

    /** Chooses that day, tells the listener, then turns to its month. */
    fun scrollToDate(year: Int, month: Int, day: Int) {
        selectDate(year, month, day)
        onChosen(null, intArrayOf(year, month, day))
        // The page turns last, so a page listener that checks the chosen day finds it already in
        // the new month.
        setCurrentPage(positionOf(year, month), false)
    }

    fun setCurrentPage(position: Int, smoothScroll: Boolean) {
        setCurrentItem(position, smoothScroll)
    }

    fun setOnSingleChooseListener(listener: OnSingleChooseListener) {
        singleChooseListener = listener
    }

    fun setOnPagerChangeListener(listener: OnPagerChangeListener) {
        pagerChangeListener = listener
    }

    /** A day was chosen, by a tap on its cell ([view]) or by code (null). */
    protected open fun onChosen(view: View?, date: IntArray) {
        singleChooseListener?.onSingleChoose(view, CalendarDate(date))
    }

    /**
     * January 1900 is 0; February 2024 is 124 * 12 + 1 = 1489. Years outside 1900-2100 give
     * positions the pager clamps to its first or last page.
     */
    protected fun positionOf(year: Int, month: Int): Int = (year - FIRST_YEAR) * 12 + month - 1

    /**
     * The inverse of positionOf: 1489 gives [2024, 2].
     */
    protected fun monthOf(position: Int): IntArray = intArrayOf(FIRST_YEAR + position / 12, position % 12 + 1)

    private fun dp(value: Float): Int = CalendarSettings.dp2px(context, value)

    private inner class MonthAdapter : PagerAdapter() {
        override fun getCount(): Int = pageCount

        // Each page view is its own key object, returned by instantiateItem.
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val month = monthOf(position)
            return MonthPage(month[0], month[1]).also { container.addView(it) }
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    /** One month: the week-day header (Sunday first) and 6 x 7 cells; a cell's tag is its date, "2024-2-10". */
    private inner class MonthPage(val year: Int, val month: Int) : LinearLayout(context) {
        private val cells = ArrayList<TextView>()

        init {
            orientation = VERTICAL
            val header = LinearLayout(context)
            for (name in WEEK_DAYS) {
                val label = TextView(context)
                label.text = name
                label.gravity = Gravity.CENTER
                label.textSize = 12f
                label.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                header.addView(label, LayoutParams(0, dp(28f), 1f))
            }
            addView(header, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            repeat(6) {
                val row = LinearLayout(context)
                repeat(7) {
                    val index = cells.size
                    val cell = TextView(context)
                    cell.gravity = Gravity.CENTER
                    cell.textSize = 16f
                    cell.setOnClickListener { view ->
                        val day = index - firstCell() + 1
                        selectDate(year, month, day)
                        onChosen(view, intArrayOf(year, month, day))
                    }
                    cells.add(cell)
                    row.addView(cell, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
                }
                addView(row, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
            }
            // Runs after the click listeners are set, because setOnClickListener makes every cell
            // clickable and bind turns that off for the cells outside the month.
            bind()
        }

        /** The cell of the month's first day: its weekday, Sunday = 0. */
        private fun firstCell(): Int =
            Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }.get(Calendar.DAY_OF_WEEK) - 1

        fun bind() {
            val first = firstCell()
            val days = CalendarSettings.getDaysInMonth(year, month)
            val today = CalendarSettings.getToday()
            val chosen = dateChooser.chosen
            cells.forEachIndexed { index, cell ->
                val day = index - first + 1
                // Cells before the 1st and after the last day are blank, untagged, unclickable and
                // unselected.
                if (day !in 1..days) {
                    cell.text = ""
                    cell.tag = null
                    cell.isClickable = false
                    cell.isSelected = false
                    cell.background = null
                    return@forEachIndexed
                }
                val date = intArrayOf(year, month, day)
                // With no chosen day nothing matches, so no cell is selected.
                val selected = date.contentEquals(chosen)
                val lunar = LunarLookup.lunarParts(year, month, day)[1]
                val big = if (solarFirst) "$day" else lunar
                val small = if (solarFirst) lunar else "$day"
                val text = SpannableString("$big\n$small")
                // The second line, from just after the newline to the end, is shown at 65% size.
                text.setSpan(RelativeSizeSpan(0.65f), big.length + 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The chosen cell keeps its second line in the white set below.
                if (!selected) {
                    text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_999999)),
                        big.length + 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                cell.text = text
                cell.tag = "$year-$month-$day"
                cell.isClickable = true
                cell.isSelected = selected
                // The chosen colour wins over today's colour.
                cell.setTextColor(when {
                    selected -> Color.WHITE
                    date.contentEquals(today) -> selectColor
                    else -> textColor
                })
                cell.background = if (selected) {
                    // The inset leaves a 3dp gap between the rounded background and the cell's
                    // edges.
                    InsetDrawable(GradientDrawable().apply {
                        cornerRadius = dp(8f).toFloat()
                        setColor(selectColor)
                    }, dp(3f))
                } else null
            }
        }
    }

    companion object {
        /**
         * positionOf, monthOf, pageCount and isDateInRange all rest on these two bounds.
         */
        const val FIRST_YEAR = 1900
        const val LAST_YEAR = 2100
        private val WEEK_DAYS = arrayOf("日", "一", "二", "三", "四", "五", "六")
    }
}
