/*
 * Shows a full-width dialog that pages sideways through consecutive days around a start time,
 * hosting one ScheduleListFragment per day, with a header giving the date, weekday and lunar date.
 * onViewCreated sizes the window, sets pageCount, fills dayList through populateDayList, attaches
 * DayPagerAdapter and jumps to the middle page. It then calls updateHeaderText for that day, which
 * also tells dayChangedListener. The Today button rebuilds the list around the current time and
 * moves the pager so today is on screen. Views are found through findCachedViewById, whose cache
 * is emptied in onDestroyView.
 */
package app.calendar.dayDetail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.calendar.dialog.PermissionBaseDialog
import app.calendar.grid.ScheduleListFragment
import app.datetime.util.ViewDelayBinder
import app.datetime.util.DateUtils
import app.calendar.grid.lunar.util.LunarConverter
import app.calendar.grid.ui.core.transform.ScalePageTransformer
import com.app.calendar.core.ui.widget.TouchInterceptFrameLayout
import com.gm.calendar.autumn.R
import org.joda.time.DateTime
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * millis is the day shown first; onViewCreated reads it once, and only the Today button later uses
 * the clock instead.
 */
class MonthViewDayDetailDialog(var millis : Long) :
    PermissionBaseDialog() {

    // The system re-creates the dialog through this; it then shows today.
    constructor() : this(System.currentTimeMillis())

    val hostActivity: FragmentActivity? get() = activity

    /**
     * Stays null until onViewCreated, which is why populateDayList reaches it only with safe
     * calls.
     */
    var pagerAdapter: DayPagerAdapter? = null
    var dismissListener: OnDismissListener? = null
    /**
     * Created in onViewCreated; populateDayList dereferences it with !!, so calling that method
     * earlier throws.
     */
    var dayList: MutableList<Long>? = null
    /**
     * Set to 100 in onViewCreated before the list is built; the adapter reports this as its item
     * count.
     */
    var pageCount = 0
    var newTaskListener: OnNewTaskListener? = null
    var dayChangedListener: OnDayChangedListener? = null
    /**
     * Maps view ids to looked-up views; entries are cleared in onDestroyView so views from a
     * destroyed hierarchy are not reused.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Filled by setDateFromMillis in the default time zone; month is 1-based.
     */
    var year = 0
    var month = 0
    var dayOfMonth = 0

    /**
     * The listener is told before the base class dismisses the dialog.
     */
    override fun dismiss() {
        dismissListener?.onDismiss()
        super.dismiss()
    }

    // 生成分页日期列表，millis 位于第 pageCount / 2 - shift 页
    fun populateDayList(millis: Long, shift: Int) {
        // The adapter's record of created fragments is reset together with the days they showed.
        dayList!!.clear()
        pagerAdapter?.fragments?.clear()
        var firstDay = DateTime(millis)
        // pos is the page that should hold millis, the middle page shifted left by shift. The
        // list starts pos days earlier. For example, with pageCount 100 and shift 2, pos is 48,
        // and millis lands at index 48.
        val pos = (pageCount / 2) - shift
        if (pos != 0) firstDay = firstDay.minusDays(pos)
        // The inclusive range adds pageCount + 1 days, so with pageCount 100 the list holds 101
        // entries.
        for (i in 0..pageCount) {
            if (i == 0) dayList!!.add(firstDay.millis)
            else dayList!!.add(firstDay.plusDays(i).millis)
        }
        // The adapter is handed the same list object, so it pages over exactly these timestamps.
        pagerAdapter?.dayList = dayList!!
    }


    /**
     * Reads year, 1-based month and day of month from millis into the fields that updateHeaderText
     * uses.
     */
    fun setDateFromMillis(millis: Long) {
        var c = Calendar.getInstance()
        c.time = Date(millis)
        this.year = c[Calendar.YEAR]
        c = Calendar.getInstance()
        c.time = Date(millis)
        this.month = c[Calendar.MONTH] + 1
        c = Calendar.getInstance()
        c.time = Date(millis)
        this.dayOfMonth = c[Calendar.DAY_OF_MONTH]
    }

    fun updateHeaderText(millis: Long) {
        this.setDateFromMillis(millis)

        // Pads single digits, so month 3 and day 7 give "03" and "07".
        val month = this@MonthViewDayDetailDialog.month.let { if (it.toString().length == 1) "0$it" else it }
        val date = this@MonthViewDayDetailDialog.dayOfMonth.let { if (it.toString().length == 1) "0$it" else it }

        val c = Calendar.getInstance()
        c.time = Date(millis)
        // Calendar counts Sunday as 1, so subtracting 1 makes Sunday index 0 into weekDayNames.
        val day = c[Calendar.DAY_OF_WEEK] -1
        (findCachedViewById(R.id.tDate) as TextView).text = "${month}月${date}日 ${DateUtils.weekDayNames[day]}"
        // 公历转农历
        val solarYear = year
        val solarMonth = this@MonthViewDayDetailDialog.month
        val solarDay = dayOfMonth
        // Packs the date with the day in the low five bits, the month from bit 5 and the year from
        // bit 9, so it can be compared directly against YEAR_START entries, which are unpacked
        // below with bitField at offsets 9, 5 and 0.
        val solarCode = (solarYear shl 9) or (solarMonth shl 5) or solarDay
        var lunarYearIndex = solarYear - LunarConverter.YEAR_START[0]
        if (LunarConverter.YEAR_START[lunarYearIndex] > solarCode) {
            // 当年春节在本公历日期之后时，仍视为前一年
            lunarYearIndex--
        }
        // Number of days from the date stored in the chosen YEAR_START entry to the shown date.
        var dateOffset = LunarConverter.toDayNumber(solarYear, solarMonth, solarDay) - LunarConverter.toDayNumber(
            LunarConverter.bitField(
                LunarConverter.YEAR_START[lunarYearIndex],
                12,
                9
            ), LunarConverter.bitField(LunarConverter.YEAR_START[lunarYearIndex], 4, 5),
            LunarConverter.bitField(LunarConverter.YEAR_START[lunarYearIndex], 5, 0)
        )
        val monthInfo = LunarConverter.YEAR_MONTHS[lunarYearIndex]
        // A value of 0 means the year has no leap month, as the check further down relies on.
        val leapMonth = LunarConverter.bitField(monthInfo, 4, 13)
        // Makes the offset 1-based, so the entry's own date is day 1.
        dateOffset++
        var lunarMonth = 1
        // Subtracts month lengths until the remainder fits; a set bit means 30 days, otherwise 29.
        // For example, offset 45 with a 30-day first month leaves month 2, day 15.
        for (i in 0 until 13) {
            val days = if (LunarConverter.bitField(monthInfo, 1, 12 - i) == 1) 30 else 29
            if (dateOffset > days) {
                lunarMonth++
                dateOffset -= days
                continue
            } else {
                break
            }
        }
        val lunarDate = dateOffset.toInt()
        var isLeapMonth = false
        // With a leap month, the month counted right after it is the leap copy, so every later
        // month is shifted back by one. isLeapMonth is true only for that leap copy itself. For
        // example, with leapMonth 4, the fifth month counted becomes month 4 with isLeapMonth
        // true.
        if (leapMonth != 0 && lunarMonth > leapMonth) {
            isLeapMonth = if (lunarMonth == leapMonth + 1) true else false
            lunarMonth--
        }

        var sb = StringBuffer()
        sb.append("农历 ")

        sb.append(if (isLeapMonth) "闰" else "").append(DateUtils.monthNames[lunarMonth]).append("月")

        var lunarString = ""
        // 10, 20 and 30 are special-cased; otherwise the tens prefix and the units word are
        // joined, so 21 becomes 廿一 and 15 becomes 十五.
        when (lunarDate) {
            10 -> lunarString = "初十"
            20 -> lunarString = "二十"
            30 -> lunarString = "三十"
            else -> {
                var day = lunarDate / 10
                if (day == 0) {
                    lunarString += "初"
                }
                if (day == 1) {
                    lunarString += "十"
                }
                if (day == 2) {
                    lunarString += "廿"
                }
                if (day == 3) {
                    lunarString += "三"
                }

                day = lunarDate % 10

                when (day) {
                    1 -> lunarString += "一"
                    2 -> lunarString += "二"
                    3 -> lunarString += "三"
                    4 -> lunarString += "四"
                    5 -> lunarString += "五"
                    6 -> lunarString += "六"
                    7 -> lunarString += "七"
                    8 -> lunarString += "八"
                    9 -> lunarString += "九"
                }
            }
        }

        sb.append(lunarString)

        var string = sb.toString()
        // sb always begins with the 农历 prefix, so the label shows only the month and day part.
        string = if (string.startsWith("农历")) string.substring("农历".length).trim() else string
        (findCachedViewById(R.id.lunarDate) as TextView).text = string

        val today = Date()
        val shownDay = Date(millis)

        // Both dates are cut to the start of their day, so the Today button is hidden only when
        // the shown day is the current day.
        if (DateTime(today).withMillisOfDay(0).compareTo(DateTime(shownDay).withMillisOfDay(0)) == 0){

            (findCachedViewById(R.id.btnToday) as TextView).visibility = View.GONE
        }else{
            (findCachedViewById(R.id.btnToday) as TextView).visibility = View.VISIBLE
        }

        // Every header refresh reports the shown day, including the first one from onViewCreated.
        this@MonthViewDayDetailDialog.dayChangedListener?.onDayChanged(millis)
    }

    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the window a transparent background, a custom animation and the full width of the
        // screen.
        dialog?.let {
            val window = it.window!!
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setWindowAnimations(R.style.DayDetailAnimation)
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            hostActivity?.let { c ->
                val dm = DisplayMetrics()
                // Height comes from the display metrics; if the window service is missing it
                // becomes 0.
                params.height = (c.getSystemService(Context.WINDOW_SERVICE)?.run {
                    (this as WindowManager).defaultDisplay.getMetrics(dm)
                    dm.heightPixels
                } ?: 0)
            }
        }

        // This order matters: dayList and pageCount must exist before populateDayList, and the
        // list must be filled before the adapter is created. With shift 0 the start day lands on
        // page 50, the page selected next.
        dayList = mutableListOf()
        pageCount = 100
        this.setDateFromMillis(millis)
        this.isCancelable = true
        setCancelable(true)
        populateDayList(millis,0)
        pagerAdapter = DayPagerAdapter(this, hostActivity, dayList!!)
        (findCachedViewById(R.id.detailPage) as ViewPager2).adapter = pagerAdapter

        (findCachedViewById(R.id.detailPage) as ViewPager2).setCurrentItem(pageCount / 2, false)
        // ViewPager2's first child is its RecyclerView; 20dp side padding with clipToPadding off
        // lets neighbouring pages show at the edges.
        val childView = (findCachedViewById(R.id.detailPage) as ViewPager2).getChildAt(0)
        (childView as RecyclerView).apply {
            val offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, hostActivity!!.resources.displayMetrics).toInt()
            setPadding(offset, 0, offset, 0)
            clipToPadding = false
            // Zero durations and no change animations keep pages from animating when the list is
            // rebuilt and the adapter notified.
            itemAnimator?.apply {
                addDuration = 0
                moveDuration = 0
                changeDuration = 0
                removeDuration = 0
                (this as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
        // Pages are scaled and spaced 10dp apart, and three pages on each side are kept alive.
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(ScalePageTransformer())
        compositePageTransformer.addTransformer(MarginPageTransformer(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, hostActivity!!.resources.displayMetrics).toInt()))
        (findCachedViewById(R.id.detailPage) as ViewPager2).setPageTransformer(compositePageTransformer)
        (findCachedViewById(R.id.detailPage) as ViewPager2).offscreenPageLimit = 3
        (findCachedViewById(R.id.detailPage) as ViewPager2).clearAnimation()



        // Fills the header for the start day.
        this.updateHeaderText(this.millis)

        (findCachedViewById(R.id.detailPage) as ViewPager2).registerOnPageChangeCallback(DetailPageChangeCallback(this))
        (findCachedViewById(R.id.btnToday) as TextView).setOnClickListener(TodayClickListener())

        (findCachedViewById(R.id.rootView) as TouchInterceptFrameLayout).setDispatchTouchEvent(OutsideTouchDismisser(this))

        ViewDelayBinder.bind(findCachedViewById(R.id.ivNewDialog) as ImageView, NewTaskClickListener(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_day_detail
    }

    // 缓存 findViewById 的结果，onDestroyView 时清空
    fun findCachedViewById(id: Int): View? {
        // The map is created lazily, so a lookup after clearFindViewByIdCache still works.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache!![id]
        // A null result is stored but still counts as a miss, so it is looked up again next time;
        // with no fragment view the method returns null without caching.
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    /**
     * Clears the cache after the view is torn down so a recreated view is looked up afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    /**
     * Item ids are the day timestamps themselves.
     */
    inner class DayPagerAdapter(monthViewDayDetailDialog: MonthViewDayDetailDialog, activity: FragmentActivity?, var dayList : List<Long>) :
        FragmentStateAdapter(monthViewDayDetailDialog) {

        val fragments = mutableListOf<ScheduleListFragment>()

        /**
         * After populateDayList, ids of days no longer in the list fail this check, so
         * FragmentStateAdapter drops their fragments.
         */
        override fun containsItem(itemId: Long): Boolean {

            return  dayList.contains(itemId)
        }

        /**
         * Each created page is also appended to fragments, which populateDayList clears.
         */
        override fun createFragment(position: Int): Fragment {
            var page = ScheduleListFragment(dayList[position])
            fragments.add(page)
            return page
        }

        override fun getItemId(position: Int): Long {
            return dayList[position]
        }

        /**
         * Returns pageCount, so with pageCount 100 only indices 0 to 99 of the 101 list entries
         * are paged.
         */
        override fun getItemCount(): Int {
            return pageCount
        }
    }
    inner class TodayClickListener : View.OnClickListener{
        override fun onClick(v: View) {
            when(v.id) {
                R.id.btnToday->{
                    // Off the middle page the pager scrolls to page 50 and today is rebuilt with
                    // shift 0. Already on page 50, it scrolls to page 48 and uses shift 2, so
                    // populateDayList puts today at index 48, the page now selected.
                    val to = if((findCachedViewById(R.id.detailPage) as ViewPager2).currentItem != (pageCount / 2)){
                        (findCachedViewById(R.id.detailPage) as ViewPager2).setCurrentItem(pageCount / 2,true)
                        0
                    } else{
                        (findCachedViewById(R.id.detailPage) as ViewPager2).setCurrentItem((pageCount / 2)-2,true)
                        2
                    }
                    (findCachedViewById(R.id.detailPage) as ViewPager2).post{
                        // Runs after the scroll request, then rebuilds the days around the current
                        // time, refreshes the header and makes the adapter reload its pages.
                        setDateFromMillis(System.currentTimeMillis())
                        populateDayList(System.currentTimeMillis(),to)
                        updateHeaderText(System.currentTimeMillis())
                        pagerAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }
    interface OnDismissListener{
        fun onDismiss()
    }

    interface OnNewTaskListener{
        fun onNewTask()
    }
    interface OnDayChangedListener {
        fun onDayChanged(millis: Long)
    }
}
