/*
 * Shows a month calendar as a horizontal pager of month pages, with a year.month title, a weekday
 * header bar, a date picker and a task-creation dialog. initView builds a list of month-start
 * millis centred on the current month. The pager adapter uses each value both as a page's argument
 * and as its stable item id. Page changes update the title and mark the matching page as current.
 * A schedule saved from the task dialog goes through the ScheduleViewModel, and its result arrives
 * through statusMessage.
 */
package app.calendar.grid

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.contrarywind.view.WheelView
import com.app.main.viewmodel.ScheduleViewModel
import com.belbeza.chdhgs.sxxxx.launch.BaseViewModel
import com.gm.calendar.autumn.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.calendar.dialog.PermissionBaseDialog
import app.calendar.ui.base.BaseCalendarFragment
import app.datetime.util.ViewDelayBinder
import app.schedule.dao.Schedule
import app.schedule.insert.insertSchedule
import app.ui.main.home.dialog.task.TaskCreateDialog
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Calendar
import java.util.Date
import common.util.CalendarSettings

/**
 * initView must run before onRefresh or any page callback, because it assigns fragmentAdapter and
 * fills monthMillis.
 */
class MonthViewFragment : BaseCalendarFragment<BaseViewModel>(), OnRefreshListener {

    /**
     * Holds the most recently opened task dialog; each click replaces it with a new one.
     */
    var taskDialog: TaskCreateDialog? = null

    /**
     * Assigned only inside the date-chooser click, so reading it before the first click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pvTime: TimePickerView

    lateinit var fragmentAdapter: MonthPagerAdapter
    /**
     * One millis value per month, filled in initView; the adapter is handed this same list object,
     * so both read identical entries.
     */
    var monthMillis: MutableList<Long> = mutableListOf()

    inner class MonthPagerAdapter(
        owner: MonthViewFragment,
        activity: FragmentActivity?,
        list: MutableList<Long>
    ) : FragmentStateAdapter(owner) {

        // getItemCount dereferences this with !!, so setting it to null makes the pager throw on
        // its next count query.
        var owner: MonthViewFragment? = owner
        // Page creation and item ids both index into this list, so it must hold at least
        // getItemCount entries.
        var monthMillis: MutableList<Long> = list
        // Each created page is kept in this list so a selected month can be marked by its millis.
        // A page the adapter creates again takes the place of the month's earlier one.
        var fragments: MutableList<MonthPageFragment> = mutableListOf()

        // Reports monthCount pages (151), whatever the list length.
        override fun getItemCount(): Int {
            return owner!!.monthCount
        }

        // For example, with position 75 the new page gets the current month's millis, and any
        // older page already listed with those millis is dropped first, so each month has at most
        // one entry.
        override fun createFragment(position: Int): Fragment {
            val fragment = MonthPageFragment(position, monthMillis[position])
            fragments.removeAll { it.initialMillis == monthMillis[position] }
            fragments.add(fragment)
            return fragment
        }

        // Because item ids are overridden to be month millis, this check decides which ids still
        // belong to the data set when the pager prunes pages.
        override fun containsItem(itemId: Long): Boolean {
            return monthMillis.contains(itemId)
        }

        // A month's millis serves as its id, so a page keeps its saved state across data-set
        // changes as long as the month stays in the list.
        override fun getItemId(position: Int): Long {
            return monthMillis[position]
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_month_view
    }

    /**
     * saveSchedule casts viewModel back to ScheduleViewModel, so that cast only holds while this
     * method returns that type.
     */
    override fun createViewModel(): BaseViewModel {
        return getViewModel<ScheduleViewModel>()
    }

    override fun initData() {
        requireView().findViewById<LinearLayout>(R.id.ll_choose_date).apply {
            ViewDelayBinder.bind(this, object : ViewDelayBinder.ClickCallback {
                override fun onClick() {
                    CalendarSettings.runWhenReady(requireActivity()) {
                        // The picker shows only the year, month and day wheels and reports the
                        // chosen date to DatePickHandler; activity!! throws if the fragment has
                        // been detached by the time the callback runs.
                        val hostActivity = this@MonthViewFragment.activity!!
                        // A new picker is built on every click; DatePickHandler moves the pager and the title.
                        pvTime = TimePickerBuilder(hostActivity, DatePickHandler(this@MonthViewFragment))
                            .setTimeSelectChangeListener { }
                            .setType(booleanArrayOf(true, true, true, false, false, false))
                            .isCenterLabel(true)
                            .setDividerType(WheelView.DividerType.WRAP)
                            .setItemVisibleCount(5)
                            .setLineSpacingMultiplier(2.0f)
                            .isDialog(true)
                            .setTextColorCenter(this@MonthViewFragment.resources.getColor(R.color.colorAccent))
                            .setSubmitColor(this@MonthViewFragment.resources.getColor(R.color.colorAccent))
                            .setCancelColor(this@MonthViewFragment.resources.getColor(R.color.colorAccent))
                            .build()
                        // isDialog(true) above is what gives the picker a dialog whose window is
                        // styled below.
                        val dialog = pvTime.dialog
                        // A full-width picker pinned to the bottom with no side margins.
                        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                        params.leftMargin = 0
                        params.rightMargin = 0
                        // The margins are set to zero explicitly before the params are applied to
                        // the picker's content container.
                        pvTime.dialogContainerLayout.layoutParams = params
                        val window = dialog.window
                        // When the dialog has no window, the animation, gravity and dim steps are
                        // skipped and the picker still opens.
                        if (window != null) {
                            window.setWindowAnimations(R.style.BottomPickerAnimation)
                            window.setGravity(Gravity.BOTTOM)
                            window.setDimAmount(0.3f)
                        }
                        // The picker always opens on today, not on the month the pager currently
                        // shows.
                        pvTime.setDate(Calendar.getInstance())
                        pvTime.show()
                    }
                }
            })
        }
        requireView().findViewById<ImageView>(R.id.iv_monthview_task).apply {
            ViewDelayBinder.bind(this, object : ViewDelayBinder.ClickCallback {
                override fun onClick() {
                    CalendarSettings.runWhenReady(requireActivity()) {
                        // A new dialog is created on every click and stored in taskDialog,
                        // replacing the earlier reference.
                        taskDialog = TaskCreateDialog(requireActivity(), null, true)
                        taskDialog?.apply {
                            setStyle(
                                DialogFragment.STYLE_NORMAL,
                                R.style.TaskSheetDialog
                            )
                            // A schedule confirmed in the dialog is passed to saveSchedule, which
                            // stamps and inserts it.
                            scheduleListener = (object : TaskCreateDialog.OnScheduleListener {
                                override fun onSchedule(note: Schedule) {
                                    this@MonthViewFragment.saveSchedule(note)
                                }
                            })
                            // Shown through the host activity's fragment manager; activity!!
                            // throws if the fragment is detached.
                            show(this@MonthViewFragment.activity!!.supportFragmentManager)
                        }
                    }
                }
            })
        }
    }

    override fun initView() {
       requireView().findViewById<SmartRefreshLayout>(R.id.srl_monthview).apply {
            // A pull-to-refresh calls onRefresh on this fragment.
            setEnableRefresh(true)
            setOnRefreshListener(this@MonthViewFragment)
       }

        val hostActivity = activity!!
        requireView().findViewById<RelativeLayout>(R.id.rl_monthview_top).apply {
            val para = this.layoutParams
            // Only margin-capable params are adjusted; otherwise the same params are set back
            // unchanged.
            if (para is ViewGroup.MarginLayoutParams) {
                val topMargin = para.topMargin
                // 状态栏高度，取不到时按 24dp 计算
                val identifier = hostActivity.resources.getIdentifier("status_bar_height", "dimen", "android")
                // When the system dimension is missing, 24dp is converted to pixels; for example,
                // at density 2.0 that gives 48px.
                val statusBarHeight = if (identifier > 0) {
                    hostActivity.resources.getDimensionPixelSize(identifier)
                } else {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }
                // The status bar height is added to the layout's existing margin; for example, a
                // 16px margin and a 48px bar give 64px.
                para.topMargin = statusBarHeight + topMargin
            }
            layoutParams = para
        }

        requireView().findViewById<TextView>(R.id.tv_month_date).apply {
            val calendar = Calendar.getInstance()
            calendar.time = Date(System.currentTimeMillis())
            val year = calendar.get(Calendar.YEAR)
            val calendar1 = Calendar.getInstance()
            calendar1.time = Date(System.currentTimeMillis())
            // Calendar.MONTH is zero-based, so the +1 turns index 2 into 3; the month is written
            // without zero padding.
            this.text = "$year.${calendar1.get(Calendar.MONTH) + 1}"

            // 加载周栏目
            val weekDays: List<String> = listOf(*arrayOf("日", "一", "二", "三", "四", "五", "六")).let { if (CalendarSettings.getInt("calendar_start_date") != 0) it.drop(1) + it.take(1) else it }
            // The week bar is rebuilt only while attached. The list starts on Sunday and is
            // rotated to start on Monday when the calendar_start_date setting is non-zero.
            if (getActivity() != null) {
                requireView().findViewById<LinearLayout>(R.id.weekBar).apply {
                    this.removeAllViews()
                    // Each label gets width 0 and weight 1, so the seven labels share the bar
                    // equally.
                    for (week in weekDays) {
                        val textView = TextView(getActivity()).apply {
                            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                                gravity = Gravity.CENTER
                                weight = 1f
                            }
                            text = week
                            gravity = Gravity.CENTER
                            textSize = 12f
                            setTextColor(Color.parseColor("#CBC9D5"))
                            // 检查是否是周日或周六
                            if (listOf(*arrayOf("六", "日")).contains(week)) {
                                // Saturday and Sunday labels switch from the grey colour to the
                                // accent colour.
                                setTextColor(this@MonthViewFragment.resources.getColor(R.color.colorAccent))
                            }
                        }
                        addView(textView)
                    }
                }
            }

            // 初始化 monthMillis 列表，当前月份位于列表中间
            monthMillis.apply {
                // Clearing first stops a repeated initView from appending a second run of months.
                this.clear()
                // monthCount / 2 is 75 by integer division, so the anchor is the current moment
                // minus 75 months.
                val monthAnchor = DateTime(System.currentTimeMillis())
                    .minusMonths(monthCount / 2)

                // The inclusive range adds monthCount + 1 values, from the anchor up to 151 months
                // after it; index 75 falls on the current month.
                for (i in 0..monthCount) {
                    // Joda keeps the current day and time of day and clamps to the month's last
                    // day, so the 31st becomes the 30th in a 30-day month; these exact millis are
                    // what pages are matched by.
                    this.add(monthAnchor.plusMonths(i).millis)
                }
            }
            fragmentAdapter = MonthPagerAdapter(this@MonthViewFragment, getActivity(), monthMillis)
            requireView().findViewById<ViewPager2>(R.id.viewPage2).apply {
                this.adapter = fragmentAdapter
            }

            requireView().findViewById<ViewPager2>(R.id.viewPage2).apply {
                // Up to 20 pages on each side stay alive, so many pages can be listed in the
                // adapter's fragments at once.
                this.offscreenPageLimit = 20
            }

            // 滑动加载要显示的view
            requireView().findViewById<ViewPager2>(R.id.viewPage2).apply {
                // Opens on index 75, the current month, without a scroll animation.
                this.setCurrentItem(monthCount / 2, false)
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // Pages are matched by their initialMillis; this only ever marks the selected
                    // page as current and never clears the flag on others.
                    override fun onPageSelected(position: Int) {
                        updateMonthTitle(monthMillis[position])
                        val fragments = fragmentAdapter.fragments
                        val size = fragments.size
                        for (i in 0 until size) {
                            if (fragments[i].initialMillis == monthMillis[position]) {
                                fragments[i].setCurrentMonth(true)
                            }
                        }
                    }
                })
            }
        }
        // Reassigns the same list object the adapter was already given.
        fragmentAdapter.monthMillis = monthMillis
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh indicator is closed right away, before the adapter is told to rebind.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_monthview).finishRefresh()
        if (fragmentAdapter.owner != null) {
            // Months stay in monthMillis, so their ids remain contained and existing pages are
            // kept.
            fragmentAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 151 pages: the current month plus 75 months on each side.
     */
    val monthCount = 151
    override fun setupCalendar() {
    }

    /**
     * Writes the same unpadded year.month text as the initial title, for whichever month the pager
     * lands on.
     */
    fun updateMonthTitle(monthMillis: Long) {
        val calendar = Calendar.getInstance()
        calendar.time = Date(monthMillis)
        val year = calendar.get(Calendar.YEAR)
        val calendar1 = Calendar.getInstance()
        calendar1.time = Date(monthMillis)
        val month = calendar1.get(Calendar.MONTH) + 1
        requireView().findViewById<TextView>(R.id.tv_month_date).apply {
            this.text = "$year.$month"
        }
    }

    fun saveSchedule(schedule: Schedule) {
        // The creation time is stamped with the current time just before insertion.
        schedule.creatTime = System.currentTimeMillis()
        // The cast holds because createViewModel returns a ScheduleViewModel.
        val scheduleViewModel = viewModel as ScheduleViewModel

        insertSchedule(scheduleViewModel, schedule, "save_schedule_insert")

        // An observer is added to statusMessage on every save, tied to the fragment's
        // lifecycle, so it goes when the fragment goes.
        (viewModel as ScheduleViewModel).statusMessage.observe(
            this,
            MonthViewSaveCallback(this, schedule)
        )
    }
}
