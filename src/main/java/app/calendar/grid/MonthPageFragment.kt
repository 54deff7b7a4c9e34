/*
 * Shows one month as a grid of day cells, lets the user highlight one day or drag across a run of
 * days, and loads that month's schedules. Loading is started through MonthViewBuilder with
 * loadMonth and submitLoad. The listener callbacks then take over: onItemsLoaded stores the day
 * entries and posts MonthGridFiller to build the views, and onDayCellsLoaded queries
 * ScheduleViewModel for the month's date range and renders the results with MonthEventRenderer.
 * onResume and both EventBus subscriptions restart loading while scheduleLoaded or dataLoaded is
 * false. Selection state lives in dayViews, selectedView and dragStartIndex.
 */
package app.calendar.grid

import android.graphics.Point
import android.view.DragEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import app.ui.main.home.dialog.task.TaskCreateDialog
import app.calendar.dayDetail.MonthViewDayDetailDialog
import app.calendar.ui.base.BaseCalendarFragment
import app.datetime.util.DateUtils
import app.schedule.dao.Schedule
import com.app.main.data.model.EventMessage
import com.common.base.bus.event.ScheduleEvent
import com.gm.calendar.autumn.R
import com.app.main.viewmodel.ScheduleViewModel
import com.belbeza.chdhgs.sxxxx.launch.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MonthPageFragment(
    position: Int,
    val initialMillis: Long
) : BaseCalendarFragment<BaseViewModel>(), MonthViewListener {

    // The system re-creates a page through this.
    constructor() : this(0, 0L)

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so read this
     * only while attached.
     */
    val hostActivity: FragmentActivity get() = requireActivity()

    var headerHeight: Float = 0.toFloat()
    /**
     * cellWidth and cellHeight are the divisors DayDragListener uses to map touch coordinates to
     * cells, so they must be set before any drag arrives.
     */
    var cellWidth: Float = 0.toFloat()
    var cellHeight: Float = 0.toFloat()
    var rowCount: Int = 5

    /**
     * Reset by replacing the list rather than clearing it, so code holding the old list keeps the
     * old contents.
     */
    var dayCellLayouts = mutableListOf<RelativeLayout>()
    var rowLayouts = mutableListOf<RelativeLayout>()

    /**
     * Parallel to dayList: clearSelection and the drag listener index dayViews with dayList's
     * indices, so dayViews needs at least as many entries as dayList. Each view's tag must be a
     * Long, as highlightDay reads it.
     */
    var dayViews = mutableListOf<View>()

    var dayList = mutableListOf<DayEntry>()

    var selectorTime: Long = System.currentTimeMillis()

    var selectionMode = 1

    var selectedView: View? = null
    var selectedPositions = mutableSetOf<Int>()

    /**
     * Grid index where the current drag began, kept between drag events so each move can rebuild
     * the range.
     */
    var dragStartIndex = 0

    /**
     * Maps each row layout to its text views and is reset to an empty map together with the other
     * grid state.
     */
    var rowBarViews = mutableMapOf<RelativeLayout, MutableList<TextView?>>()

    var items: List<Schedule?>? = null

    /**
     * Within this class these flags are only read as load gates or reset to false, so loading is
     * re-requested on every check until something else sets them.
     */
    var scheduleLoaded = false
    var dataLoaded = false

    var monthBuilder: MonthViewBuilder? = null

    var weekIndex = 1
    var columnWidth = 0f
    val weekFillData: Any? = null

    fun fillWeek(data: Any?) {}

    override fun setLayoutResId(): Int = R.layout.fragment_month

    override fun initData() {
        val scrollView = requireView().findViewById<NestedScrollView>(R.id.scrollView)
        scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val scrollView = requireView().findViewById<NestedScrollView>(R.id.scrollView)
            val scrollY2 = scrollView.scrollY
        })
    }

    override fun initView() {
        // Paired with the unregister in onDestroyView. Because one subscription is sticky, the
        // last posted ScheduleEvent is delivered right after this call.
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScheduleEvent) {
        // Only tags 123 and 124 trigger a full reset; any other tag is ignored.
        when (event.tag) {
            123, 124 -> {
                // 重置為預設值
                cellHeight = 0f
                headerHeight = 0f
                rowCount = 5
                dayCellLayouts = mutableListOf()
                rowLayouts = mutableListOf()
                dayViews = mutableListOf()
                dayList = mutableListOf()
                scheduleLoaded = false
                monthBuilder = null
                selectedView = null
                dataLoaded = false
                selectorTime = System.currentTimeMillis()
                dayDetailDialog = null
                taskDialog = null
                cellWidth = 0f
                selectionMode = 1
                selectedPositions = mutableSetOf()
                rowBarViews = mutableMapOf() // 重置日期對應文字映射表

                // 檢查進度狀態
                if (!scheduleLoaded) {
                    if (monthBuilder == null) {
                        monthBuilder = MonthViewBuilder(this@MonthPageFragment)
                    }
                    monthBuilder?.loadMonth(initialMillis)
                }

                if (!dataLoaded) {
                    val dates = dayList.map { it.dateMillis }
                    monthBuilder?.submitLoad(dates, false)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // 檢查進度狀態
        if (!scheduleLoaded) {
            if (monthBuilder == null) {
                monthBuilder = MonthViewBuilder(this@MonthPageFragment)
            }
            monthBuilder?.loadMonth(initialMillis)
        }

        if (!dataLoaded) {
            // Passes the day millis already held in dayList, which is empty until onItemsLoaded
            // has filled it.
            val dates = dayList.map { it.dateMillis }
            monthBuilder?.submitLoad(dates, false)
        }
    }

    fun highlightDay(millis: Long) {
        (0 until dayViews.size).forEach {
            if (DateUtils.startOfDay(dayViews[it].tag as Long) == DateUtils.startOfDay(millis)) {
                val targetView = dayViews[it]
                selectedView?.background = null
                selectedView = targetView
                targetView.setBackgroundResource(R.drawable.day_selected)
            }
        }
    }

    class CellDragShadowBuilder(anchor: View, view: View) : View.DragShadowBuilder(view) {
        override fun onProvideShadowMetrics(shadowSize: Point, shadowTouchPoint: Point) {
            // Fixes the drag shadow at 10 by 10 pixels whatever the size of the dragged view.
            shadowSize.set(10, 10)
        }
    }

    fun clearSelection() {
        // Clears only the first dayList.size views; any extra views in dayViews keep their
        // background.
        selectedPositions.clear()
        (0 until dayList.size).forEach {
            dayViews[it].background = null
        }
    }

    inner class DayDragListener : View.OnDragListener {
        override fun onDrag(v: View, event: DragEvent): Boolean {
            if (event.action == DragEvent.ACTION_DRAG_STARTED) {
                val cellX = event.x
                val cellY = event.y
                // Cells are mapped row-major with 7 per row. For example, with cellWidth 100 and
                // cellHeight 80, x 250 and y 170 give col 2 and row 2, so index 16.
                val col = (cellX / cellWidth).toInt()
                val row = (cellY / cellHeight).toInt()
                val startPos = row * 7 + col
                dragStartIndex = startPos
                dayViews[dragStartIndex].setBackgroundResource(R.drawable.day_selected)
            }

            if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
                val cellX = event.x
                val cellY = event.y
                val col = (cellX / cellWidth).toInt()
                val row = (cellY / cellHeight).toInt()
                val endPos = row * 7 + col

                // The range runs from the start cell to the current cell in either drag direction,
                // and both ends are inclusive. Cells outside it lose their highlight on every
                // location update.
                val start = minOf(dragStartIndex, endPos)
                val end = maxOf(dragStartIndex, endPos)

                (0 until dayList.size).forEach {
                    if (start > it || end < it) {
                        dayViews[it].background = null
                    } else {
                        dayViews[it].setBackgroundResource(R.drawable.day_selected)
                    }
                }
            }
            // Returning true for every event keeps this view receiving the rest of the drag's
            // events.
            return true
        }
    }

    var taskDialog: TaskCreateDialog? = null

    var dayDetailDialog: MonthViewDayDetailDialog? = null
    override fun setupCalendar() {
    }

    override fun onDayCellsLoaded(dayData: List<DayCellInfo>) {
        // Default range is the current system month, from the 1st at 00:00 to the last day at
        // 23:59. Once dayList is filled it is replaced by the dates of the first and last cells
        // flagged curMonthDay.
        val calForStart = Calendar.getInstance()
        calForStart.set(Calendar.DAY_OF_MONTH, 1)
        calForStart.add(Calendar.MONTH, 0)
        calForStart.set(Calendar.HOUR_OF_DAY, 0)
        calForStart.set(Calendar.MINUTE, 0)
        var startOfMonth = calForStart.timeInMillis

        // 取得當月最後一天 23:59
        val calForEnd = Calendar.getInstance()
        calForEnd.set(Calendar.DAY_OF_MONTH, calForEnd.getActualMaximum(Calendar.DAY_OF_MONTH))
        calForEnd.set(Calendar.HOUR_OF_DAY, 23)
        calForEnd.set(Calendar.MINUTE, 59)
        var endOfMonth = calForEnd.timeInMillis

        if (dayList.size > 0) {
            // 找到第一個屬於當月的格子
            val firstInMonthIdx = dayList.indexOfFirst { it.curMonthDay }
            if (firstInMonthIdx != -1) {
                val firstInMonth = dayList[firstInMonthIdx].dateMillis
                startOfMonth = firstInMonth
            }

            // 找到最後一個屬於當月的格子
            val lastInMonthIdx = dayList.indexOfLast { it.curMonthDay }
            if (lastInMonthIdx != -1) {
                val lastInMonth = dayList[lastInMonthIdx].dateMillis
                endOfMonth = lastInMonth
            }
        }

        (viewModel as ScheduleViewModel).querySchedulesByTime(
            DateUtils.startOfDay(startOfMonth),
            DateUtils.endOfDay(endOfMonth)
        )

        (viewModel as ScheduleViewModel).scheduleList.observe(
            this@MonthPageFragment,
            MonthEventRenderer(this@MonthPageFragment)
        )
    }

    override fun onItemsLoaded(items: MutableList<DayEntry>) {
        // Keeps the caller's list itself, then empties the view lists so MonthGridFiller rebuilds
        // them from scratch.
        dayList = items
        dayViews.clear()
        dayCellLayouts.clear()
        // Posting defers grid building to the view's message queue, so it runs after this callback
        // returns.
        requireView().post(MonthGridFiller(this@MonthPageFragment, dayList))
    }

    fun setCurrentMonth(forceIfSameYear: Boolean) {
        val yearCalendar = Calendar.getInstance()
        yearCalendar.time = Date(initialMillis)
        val year = yearCalendar.get(Calendar.YEAR)
        val monthCalendar = Calendar.getInstance()
        monthCalendar.time = Date(initialMillis)
        val m = monthCalendar.get(Calendar.MONTH) + 1
        var millis: Long = 0
        // When the page shows the current month, today at 00:00 is selected instead of the 1st.
        if (forceIfSameYear) {
            val nowYearCalendar = Calendar.getInstance()
            nowYearCalendar.time = Date(System.currentTimeMillis())
            if (year == nowYearCalendar.get(Calendar.YEAR)) {
                val nowMonthCalendar = Calendar.getInstance()
                nowMonthCalendar.time = Date(System.currentTimeMillis())
                if (m == nowMonthCalendar.get(Calendar.MONTH) + 1) {
                    millis = DateUtils.startOfDay(System.currentTimeMillis())
                    selectorTime = millis
                    highlightDay(millis)
                    return
                }
            }
        }

        // Zero-pads the month so that, for month 3 of year Y, the string parsed below is Y
        // followed by 0301 and resolves to local midnight on the 1st.
        val monthStr = if (m.toString().length == 1) {
            "0$m"
        } else {
            "$m"
        }

        val dateStr = "$year${monthStr}01"
        try {
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            sdf.timeZone = TimeZone.getDefault()
            val date = sdf.parse(dateStr)
            // If parsing throws, millis keeps its value of 0 and that value is still stored and
            // highlighted.
            millis = date.time
        } catch (e: Exception) {
        }

        selectorTime = millis
        highlightDay(millis)
    }

    override fun createViewModel(): BaseViewModel? {
        return getViewModel(ScheduleViewModel::class, null, null)
    }

    fun saveSchedule(schedule: Schedule) {
        // The creation time is stamped right before the insert, so it records when the save was
        // requested.
        schedule.creatTime = System.currentTimeMillis()
        (viewModel as ScheduleViewModel).insertSchedule(
            schedule,
            "save_schedule_insert"
        )
        (viewModel as ScheduleViewModel).statusMessage.observe(
            this,
            ScheduleSaveCallback(this, schedule)
        )
    }

    fun <T> Iterable<T>.sizeOrDefault(defaultSize: Int): Int {
        // Returns the real size only for collections; lazy iterables report defaultSize without
        // being walked.
        return if (this is Collection<T>) this.size else defaultSize
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        when (event.message) {
            "update_schedule" -> {
                // Repeats the onResume loading checks, so an update_schedule message only reloads
                // work still marked as not done.
                if (!scheduleLoaded) {
                    if (monthBuilder == null) {
                        monthBuilder = MonthViewBuilder(this@MonthPageFragment)
                    }
                    monthBuilder?.loadMonth(initialMillis)
                }

                if (!dataLoaded) {
                    val dates = dayList.map { it.dateMillis }
                    monthBuilder?.submitLoad(dates, false)
                }
            }
        }
    }
}
