/*
 * Shows a bottom dialog where the user picks a start and end day, with times, on a CalendarView,
 * and records the result in a ReminderSettings object together with reminder and repeat choices.
 * Constructor arguments seed the state, and initView copies them into reminderSettings, selects
 * the start day and, for multi-day ranges, also the end day. applyStartDate and applyEndDate turn
 * the chosen CalendarDay plus hour and minute strings into epoch millis on reminderSettings, and
 * updateLabels renders the summary text. Listeners attached at the end of initView get a reference
 * to this dialog, so they read and change its public fields and call its methods.
 */
package app.calendar.core.common.dayDetail.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gm.calendar.autumn.R
import com.lib.calendar.ui.view.core.widget.CalendarView
import com.app.main.data.model.ReminderSettings

import app.calendar.dialog.PermissionBaseDialog
import app.datetime.util.DateUtils
import app.swipe.util.log.helper.TextBuilder
import app.datetime.util.ViewDelayBinder
import app.datetime.util.CalendarDay
import app.calendar.dayDetail.TimeWheelDialog
import app.calendar.dayDetail.RemindDialog
import app.calendar.dayDetail.RepeatDialog
import app.calendar.dayDetail.ScheduleTimeHandler
import app.calendar.dayDetail.RemindTimeSelector
import app.calendar.dayDetail.RepeatDateClickListener
import app.calendar.dayDetail.TimeRangeClickListener
import app.calendar.dayDetail.DateRangeSelectListener
import app.calendar.dayDetail.MonthChangeListener
import unnamed.CalendarClickListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * A startDayTime or endDayTime of 0 means no time was supplied. calendarType 2 hides the reminder
 * and repeat rows. remindHour and remindMinute are copied into the settings only when isAllDay is
 * true.
 */
class DateRangeDialog(
    hostContext: Context?,
    var calendarType :Int =1,
    var isSingleDay: Boolean = false,
    var startDayTime :Long = 0,
    var endDayTime : Long = 0,
    var isAllDay :Boolean = true,
    var remindType : Int =0,
    var remindHour : String ="09",
    var remindMinute : String ="00",
    var repeatType :Int =0,
    var repeatContent :String? ="无"):PermissionBaseDialog() {
    // The system re-creates the dialog through this; it then takes the context it is attached to.
    constructor() : this(null)

    /**
     * This property replaces the constructor argument of the same name for all reads here, and
     * resolves to the attached context on each access, so it throws if read while the fragment is
     * not attached.
     */
    val hostContext: Context get() = requireContext()

    /**
     * Both days use one-based months. endDate stays null until an end is chosen or supplied, and
     * it may be the same object as startDate.
     */
    var startDate: CalendarDay? = null
    var endDate: CalendarDay? = null
    var timeDialog: TimeWheelDialog? = null
    var remindDialog: RemindDialog? = null
    var repeatDialog: RepeatDialog? = null
    var reminderSettings: ReminderSettings? = null

    /**
     * Defaults span the whole day, 00:00 to 23:59, and hold two-digit numeric text because
     * applyStartDate and applyEndDate parse them with toInt.
     */
    var startHour:String = "00"
    var endHour:String = "23"
    var startMinute:String ="00"
    var endMinute:String ="59"

    /**
     * Only calls that go through this class's dismiss() notify dismissListener.
     */
    var dismissListener: OnDismissListener? = null
    var callback: Callback? = null
    @JvmField var endPending = false
    interface OnDismissListener{
        fun onDismiss()

    }
    interface Callback {
        fun onSettingsChanged(reminder: ReminderSettings)
    }

    override fun dismiss() {
        // The listener runs before the dialog is torn down, so it can still read this dialog's
        // fields.
        dismissListener?.onDismiss()
        super.dismiss()
    }
     fun getType():Int{
        return calendarType
    }
    /**
     * Supplies the layout that PermissionBaseDialog inflates, which holds every view id looked up
     * below.
     */
    override fun getLayoutId() = R.layout.dialog_date_range


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The style has to be set in onCreate, because DialogFragment applies it when it builds
        // the dialog afterwards.
        setStyle(STYLE_NO_TITLE,R.style.BottomDialogTheme)
    }

     /**
      * Does nothing when endDate is null. Otherwise it needs reminderSettings to be set. Seconds
      * and milliseconds keep the current clock's values, because only year, month, day, hour and
      * minute are overwritten.
      */
     fun applyEndDate(){
        if (endDate!=null){
            val cal = Calendar.getInstance()
            cal.set(Calendar.YEAR, endDate!!.year)
            // Calendar months are zero-based while CalendarDay.month is one-based, so the stored
            // month is reduced by one here; for example 3 becomes Calendar month 2.
            cal.set(Calendar.MONTH, endDate!!.month - 1)
            cal.set(Calendar.DAY_OF_MONTH, endDate!!.day)
            // Example: endHour "18" and endMinute "30" give 18:30 of the end day in the default
            // time zone. Text that is not numeric throws NumberFormatException here.
            cal.set(Calendar.HOUR_OF_DAY, endHour.toInt())
            cal.set(Calendar.MINUTE, endMinute.toInt())
            reminderSettings!!.endDayTime = cal.timeInMillis
        }

    }

    // Styles the end-time tab as the active one and the start-time tab as inactive.
     fun highlightEnd() {

        // Only the styling changes here. The selected state and the calendar's isStartRange flag
        // are left as they are, so callers set those themselves, as initView does just before
        // calling this.
        requireView().findViewById<TextView>(R.id.tv_end_time).setTextColor(hostContext.getResources().getColor(R.color.colorAccent))
        requireView().findViewById<TextView>(R.id.tv_end_time).setBackgroundResource(R.drawable.bg_tab_active)
        requireView().findViewById<TextView>(R.id.tv_end_time).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<TextView>(R.id.tv_start_time).setTextColor(hostContext.getResources().getColor(R.color.tab_text_inactive))
        requireView().findViewById<TextView>(R.id.tv_start_time).setBackgroundColor(hostContext.getResources().getColor(R.color.tab_bg_inactive))
        requireView().findViewById<TextView>(R.id.tv_start_time).setTypeface(null, Typeface.NORMAL)
    }

    // Mode 1 shows only the start label, any other mode shows the "start ～ end" range.
     fun updateLabels(mode :Int) {
        // For all-day settings the time part is empty, so each label ends in a bare trailing
        // space. Otherwise a start of 9:05 gives "09:05".
        val startHourStr = if (reminderSettings!!.isAllDay) "" else "$startHour:$startMinute"
        val endHourStr = if (reminderSettings!!.isAllDay) "" else "$endHour:$endMinute"
        // Dates at zero days from today are shown as "今天" followed by the time, and any other date
        // is shown as month-day. startDate must be set before this call; without an endDate yet
        // only the start label is shown.
        val daysBetween = DateUtils.daysFromToday(startDate!!.toMillis())
        // Example: a start day three days away with a 14:00 time yields its month and day as
        // "MM-dd" followed by " 14:00".
        val startLabel = if (daysBetween == 0) "今天 $startHourStr" else SimpleDateFormat("MM-dd").format(startDate!!.toMillis()) + " $startHourStr"
        // Mode 2 still falls back to the start label alone while endDate is null.
        if (mode==1 || endDate == null) {
            requireView().findViewById<TextView>(R.id.tvTimeShow).setText(startLabel)
        } else {
            val endDays = DateUtils.daysFromToday(endDate!!.toMillis())
            val endLabel = if (endDays == 0) "今天 $endHourStr" else SimpleDateFormat("MM-dd").format(endDate!!.toMillis()) + " $endHourStr"
            requireView().findViewById<TextView>(R.id.tvTimeShow).setText("$startLabel ～ $endLabel")}}

    // Switches the picker back to editing the start date.
    fun selectStart() {
        requireView().findViewById<TextView>(R.id.tv_start_time).setSelected(true)
        requireView().findViewById<TextView>(R.id.tv_end_time).setSelected(false)
        requireView().findViewById<CalendarView>(R.id.calendarView).isStartRange = true
        requireView().findViewById<TextView>(R.id.tv_start_time).setTextColor(hostContext.getResources().getColor(R.color.colorAccent))
        requireView().findViewById<TextView>(R.id.tv_start_time).setBackgroundResource(R.drawable.bg_tab_active)
        requireView().findViewById<TextView>(R.id.tv_start_time).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<TextView>(R.id.tv_end_time).setTextColor(hostContext.getResources().getColor(R.color.tab_text_inactive))
        requireView().findViewById<TextView>(R.id.tv_end_time).setBackgroundColor(hostContext.getResources().getColor(R.color.tab_bg_inactive))
        requireView().findViewById<TextView>(R.id.tv_end_time).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<CalendarView>(R.id.calendarView).refresh()
        requireView().findViewById<CalendarView>(R.id.calendarView).selectDate(startDate!!.year, startDate!!.month, startDate!!.day)
        // Shows "全天" in the schedule row for all-day settings, or the start time otherwise.
        if (reminderSettings!!.isAllDay) {
            requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text = "全天"
        } else {
            requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text = "${startHour}:${startMinute}"
        }
        updateLabels( 1)}
    /**
     * Same conversion as applyEndDate, using startHour and startMinute and writing startDayTime.
     * It also does nothing while startDate is null.
     */
    fun applyStartDate(){
        if (startDate!=null){
            val cal = Calendar.getInstance()
            cal.set(Calendar.YEAR, startDate!!.year)
            // The month is shifted to zero-based in the same way as in applyEndDate, so a
            // CalendarDay month of 12 becomes Calendar month 11.
            cal.set(Calendar.MONTH, startDate!!.month - 1)
            cal.set(Calendar.DAY_OF_MONTH, startDate!!.day)
            cal.set(Calendar.HOUR_OF_DAY, startHour.toInt())
            cal.set(Calendar.MINUTE, startMinute.toInt())
            reminderSettings!!.startDayTime = cal.timeInMillis
        }
    }

    /**
     * The order matters. Settings are created before any label or apply call uses them, hour
     * strings are parsed before they are shown, and the initial selection is made before the
     * listeners are attached.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        if (calendarType==2){
            // The safe call means none of the four views is hidden when the reminder row is absent
            // from the layout.
            requireView().findViewById<LinearLayout>(R.id.ly_selector_remind_date)?.let {
                it.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ly_repeat_date).visibility = View.GONE
                requireView().findViewById<View>(R.id.view_repeat_date).visibility = View.GONE
                requireView().findViewById<View>(R.id.view_selector_remind_date).visibility = View.GONE }}

        // A reminderSettings assigned from outside before the view is built is kept. Otherwise a
        // new one starts with a 09:00 reminder time.
        if (reminderSettings==null){
            reminderSettings = ReminderSettings().apply {
                remindHourTime ="09"
                remindMineTime ="00" }}

        reminderSettings!!.isAllDay = isAllDay
        if (startDayTime != 0L) {
            // Hour and minute are read from the epoch value in the default time zone, and replace
            // the 00:00 or 23:59 defaults only when a time was supplied.
            startHour = SimpleDateFormat("HH").format(startDayTime)
            startMinute = SimpleDateFormat("mm").format(startDayTime)}

        if (endDayTime != 0L) {
            endHour = SimpleDateFormat("HH").format(endDayTime)
            endMinute = SimpleDateFormat("mm").format(endDayTime)}

        if (isAllDay) {
            requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text = "全天"
            reminderSettings!!.remindHourTime = remindHour
            reminderSettings!!.remindMineTime = remindMinute
        } else {
            // For timed events the schedule row shows the start time on a single day and the end
            // time for a range.
            if (isSingleDay) {
                requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text ="$startHour:$startMinute" } else {
                requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text ="$endHour:$endMinute"}
        }
        // A remindType of 0 leaves the remind row and the settings' default type untouched. Codes
        // 1 to 6 pass a prefix, ':' and ')' to TextBuilder.formatRemind together with the target
        // TextView. Codes 8 to 13 set fixed text, and codes above 13 change nothing.
        if (remindType!=0){
            reminderSettings!!.remindType = remindType
            reminderSettings?.let {result->
                when(result.remindType){
                    0, 7 -> requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text = "无"
                    1 -> TextBuilder.formatRemind(result, TextBuilder.wrap("当天("), ':', ')', requireView().findViewById<TextView>(R.id.tv_selector_remind_date))
                    2 -> TextBuilder.formatRemind(result, TextBuilder.wrap("提前1天("), ':', ')', requireView().findViewById<TextView>(R.id.tv_selector_remind_date))
                    3 -> TextBuilder.formatRemind(result, TextBuilder.wrap("提前2天("), ':', ')', requireView().findViewById<TextView>(R.id.tv_selector_remind_date))
                    4 -> TextBuilder.formatRemind(result, TextBuilder.wrap("提前3天("), ':', ')', requireView().findViewById<TextView>(R.id.tv_selector_remind_date))
                    5 -> TextBuilder.formatRemind(result, TextBuilder.wrap("提前5天("), ':', ')', requireView().findViewById<TextView>(R.id.tv_selector_remind_date))
                    6 -> TextBuilder.formatRemind(result, TextBuilder.wrap("提前一周("), ':', ')', requireView().findViewById<TextView>(R.id.tv_selector_remind_date))
                    8 -> requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text = "准时"
                    9 -> requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text = "提前5分钟"
                    10 -> requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text = "提前30分钟"
                    11-> requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text = "提前1小时"
                    12-> requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text = "提前1天"
                    13-> requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text = "提前2天"}}}
        // A non-zero repeatType copies both the type and the text, and displays the text as given.
        // The text may be null, since repeatContent is nullable.
        if (repeatType!=0){
            reminderSettings!!.repeatType = repeatType
            reminderSettings!!.repeatContent = repeatContent
            requireView().findViewById<TextView>(R.id.tv_repeat_date).text = reminderSettings!!.repeatContent

        }

        val now = Date()
        // The header shows the current year and month, not the month of the preselected start day.
        requireView().findViewById<TextView>(R.id.tv_current_date).text = SimpleDateFormat("yyyy.MM").format(now)
        requireView().findViewById<CalendarView>(R.id.calendarView).setOnMonthChangeListener(MonthChangeListener(this))
        requireView().findViewById<CalendarView>(R.id.calendarView).refresh()
        val calendarView = requireView().findViewById<CalendarView>(R.id.calendarView)
        val viewState = calendarView.calendarDelegate
        // Forces the calendar delegate's mode to 2, and refreshes only when the mode actually
        // changed.
        if (viewState.mode != 2) {
            viewState.mode = 2
            calendarView.refresh()
        }
        if (startDayTime == 0L) {
            // With no start time, today's date from the calendar is selected and read back as
            // startDate. endDate stays null, so only the start label appears and no end time is
            // written.
            requireView().findViewById<CalendarView>(R.id.calendarView).isStartRange = true
            requireView().findViewById<TextView>(R.id.tv_start_time).setSelected(true)
            requireView().findViewById<CalendarView>(R.id.calendarView).selectDate(
                requireView().findViewById<CalendarView>(R.id.calendarView).curYear,
                requireView().findViewById<CalendarView>(R.id.calendarView).curMonth,
                requireView().findViewById<CalendarView>(R.id.calendarView).curDay
            )
            startDate = requireView().findViewById<CalendarView>(R.id.calendarView).getSelectedCalendar()
            updateLabels(1)
            applyStartDate()
        } else {
            requireView().findViewById<CalendarView>(R.id.calendarView).isStartRange = true
            requireView().findViewById<TextView>(R.id.tv_start_time).setSelected(true)
            // SimpleDateFormat "MM" yields a one-based month, which matches what selectDate and
            // CalendarDay use elsewhere in this class.
            val year = SimpleDateFormat("yyyy").format(startDayTime).toInt()
            // Example: a start time in March gives month 3, which goes to selectDate unchanged.
            val month = SimpleDateFormat("MM").format(startDayTime).toInt()
            val day = SimpleDateFormat("dd").format(startDayTime).toInt()
            requireView().findViewById<CalendarView>(R.id.calendarView).selectDate(year, month, day)
            startDate = requireView().findViewById<CalendarView>(R.id.calendarView).getSelectedCalendar()
            updateLabels(1)
            applyStartDate()
            if (endDayTime != 0L) {
                val endYear = SimpleDateFormat("yyyy").format(endDayTime).toInt()
                val endMonth = SimpleDateFormat("MM").format(endDayTime).toInt()
                val endDay = SimpleDateFormat("dd").format(endDayTime).toInt()
                // A fresh CalendarDay is filled field by field, so only year, month and day are
                // set on it before applyEndDate reads them.
                endDate = CalendarDay()
                endDate!!.year = endYear
                endDate!!.month = endMonth
                endDate!!.day = endDay
                applyEndDate()
            } else {
                // Without an incoming end time the end shares the same CalendarDay object as the
                // start, so the range begins as a single day.
                endDate = startDate
                applyEndDate()}


            // For multi-day ranges the dialog opens with the end tab active, so the next calendar
            // tap edits the end. Single-day dialogs stay on the start tab.
            if (!isSingleDay) {
                requireView().findViewById<TextView>(R.id.tv_end_time).setSelected(true)
                requireView().findViewById<TextView>(R.id.tv_start_time).setSelected(false)
                requireView().findViewById<CalendarView>(R.id.calendarView).isStartRange = false
                // The calendar is told the end day explicitly, because selectDate above marked
                // only the start.
                requireView().findViewById<CalendarView>(R.id.calendarView).setSelectEndCalendar(
                    endDate
                )
                updateLabels(2)
                highlightEnd()}

        }
        // Listeners are attached only after the initial selection has been made, so the
        // programmatic selectDate calls above do not reach DateRangeSelectListener.
        requireView().findViewById<CalendarView>(R.id.calendarView).setOnCalendarRangeSelectListener(DateRangeSelectListener(this))
        // Each header control gets the same listener type with a distinct code from 0 to 4, plus
        // this dialog, so one class handles cancel, previous month, next month and both tabs.
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener(CalendarClickListener(0,this))
        requireView().findViewById<ImageView>(R.id.iv_last).setOnClickListener(CalendarClickListener(1,this))
        requireView().findViewById<ImageView>(R.id.tv_next).setOnClickListener(CalendarClickListener(2,this))
        requireView().findViewById<TextView>(R.id.tv_start_time).setOnClickListener(CalendarClickListener(3,this))
        requireView().findViewById<TextView>(R.id.tv_end_time).setOnClickListener(CalendarClickListener(4,this))
        // The schedule, remind and repeat rows are wired through ViewDelayBinder, while the
        // confirm button below uses a plain click listener.
        ViewDelayBinder.bind(requireView().findViewById<LinearLayout>(R.id.ly_selector_schedule_data), ScheduleTimeHandler(this))
        ViewDelayBinder.bind(requireView().findViewById<LinearLayout>(R.id.ly_selector_remind_date), RemindTimeSelector(this))
        ViewDelayBinder.bind(requireView().findViewById<LinearLayout>(R.id.ly_repeat_date), RepeatDateClickListener(this))
        // The confirm button hands this dialog to TimeRangeClickListener, which can then read the
        // settings built above.
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(TimeRangeClickListener(this))

    }
}
