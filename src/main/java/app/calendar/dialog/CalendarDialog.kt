/*
 * Shows a centered, cancelable dialog in which the user picks a date on a CalendarView and can
 * switch it between solar and lunar display. The year, month and day fields start as the caller's
 * 1-based date, seed the view's selection in onCreate, and are then overwritten by the view's
 * date-changed listener, which rebuilds the title. updateTitle reads lunarMode to choose between
 * two title formats. ClickListener flips lunarMode together with the tab styling and view mode,
 * and reports back through Callback.
 */
package app.calendar.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.gm.calendar.autumn.R
import com.gm.calendar.weekview.CalendarView
import app.datetime.util.week.weekText
import app.calendar.grid.lunar.util.LunarLookup
import common.util.CalendarSettings
import java.util.Calendar

class CalendarDialog(context: Activity, var year: Int, var month: Int, var day: Int):Dialog(context, R.style.BottomDialog) {
    val activity: Activity = context;

    lateinit var leftTab: TextView
    lateinit var rightTab: TextView
    lateinit var titleText: TextView
    lateinit var calendarView: CalendarView

    // true 农历 false 公历
    var lunarMode = false

    var callback: Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_calendar)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // The window is asserted non-null, and the dialog is centered over a transparent
        // background so that only the layout's own shapes show.
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // These lateinit views are assigned only here, so updateTitle and the click handlers must
        // not run before onCreate.
        leftTab = findViewById(R.id.tab_solar)
        rightTab = findViewById(R.id.tab_lunar)
        titleText = findViewById(R.id.tv_selected_date)
        calendarView = findViewById(R.id.widj_calendar)

        // 设置监听
        findViewById<View>(R.id.tab_solar).setOnClickListener(ClickListener())
        findViewById<View>(R.id.tab_lunar).setOnClickListener(ClickListener())
        findViewById<View>(R.id.iv_close).setOnClickListener(ClickListener())
        findViewById<View>(R.id.btn_confirm).setOnClickListener(ClickListener())

        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        // Calendar months are 0-based, so a caller's month 3 becomes 2.
        calendar[Calendar.MONTH] = month - 1
        calendar[Calendar.DAY_OF_MONTH] = day
        // The view's current theme and normal colors are read and passed back to its setters
        // before the date is selected.
        val themeColor = calendarView.themeColor
        val normalColor = calendarView.normalColor
        calendarView.setThemeColor(themeColor)
        calendarView.setNormalColor(normalColor)
        calendarView.selectDate(calendar, true, false)
        // 初始化选中日期标题
        updateTitle()

        // 设置日期变化监听
        calendarView.setOnDateChangedListener { year: Int, month: Int, date: Int ->
            this@CalendarDialog.year = year
            // Values from the view are stored as given, and the title is refreshed on every
            // change.
            this@CalendarDialog.month = month
            this@CalendarDialog.day = date
            updateTitle()
        }
    }

    fun updateTitle() {
        if (lunarMode) {
            // The lunar title uses the first two elements returned by lunarParts in place of the
            // solar month and day.
            val lunar = LunarLookup.lunarParts(year, month, day)
            // 更新顶部标题
            titleText.text = "${year}年${lunar[0]}${lunar[1]} [${weekText(year, month, day)}周]${CalendarSettings.lunarText(year, month, day)}"
        } else {
            // For example, 2024, 3 and 5 give "2024年3月5日 [", then weekText, "周]" and lunarText.
            titleText.text = "$year" + "年" + month + "月" + day + "日 [" + weekText(year, month, day) + "周]" + CalendarSettings.lunarText(year, month, day)
        }
    }

    inner class ClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            when(v.id) {
                R.id.tab_solar -> {
                    // 切换到公历模式
                    if (this@CalendarDialog.lunarMode) {
                        // The guard makes a tap on the already active tab do nothing.
                        this@CalendarDialog.lunarMode = false
                        leftTab.setTextColor(Color.parseColor("#FFFFFF"))
                        leftTab.setBackgroundResource(R.drawable.ic_solar_selected)
                        rightTab.setTextColor(Color.parseColor("#999999"))
                        rightTab.setBackgroundResource(0)
                        calendarView.setThemeColor(calendarView.themeColor)
                        calendarView.changeMode(true, true)
                    }
                }
                R.id.tab_lunar -> {
                    if (!this@CalendarDialog.lunarMode) {
                        this@CalendarDialog.lunarMode = true
                        leftTab.setTextColor(Color.parseColor("#999999"))
                        leftTab.setBackgroundResource(0)
                        rightTab.setTextColor(Color.parseColor("#FFFFFF"))
                        rightTab.setBackgroundResource(R.drawable.ic_solar_selected)
                        // Lunar mode switches the theme to secondaryColor, and solar mode restores
                        // themeColor.
                        calendarView.setThemeColor(calendarView.secondaryColor)
                        calendarView.changeMode(false, true)
                    }
                }
                R.id.iv_close -> {
                    // Closing calls refresh, not onDateSelected. With no callback set, the dialog
                    // only dismisses.
                    callback?.refresh()
                    this@CalendarDialog.dismiss()
                }
                R.id.btn_confirm -> {
                    val calendarData = calendarView.calendarData
                    val cal = calendarData.calendar
                    // The result is taken from the view's calendarData rather than the dialog's
                    // fields. Adding 1 restores 1-based months, so Calendar month 11 is reported
                    // as 12.
                    callback?.onDateSelected(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE))
                    this@CalendarDialog.dismiss()
                }
            }
        }
    }

    interface Callback {
        fun refresh()

        fun onDateSelected(year: Int, month: Int, day: Int)
    }
}
