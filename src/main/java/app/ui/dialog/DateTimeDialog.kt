/*
 * Shows a date, a time and a repeat mode, each on a tappable row that opens its own picker dialog,
 * and on confirm returns the combined epoch millis and a repeat flag. initView fills the rows from
 * the constructor's time and flags, then wires the cancel, date, time, repeat and confirm clicks.
 * The picker callbacks write into shared fields (year, month, day, hour, minute, repeatType), and
 * the confirm handler reads them back. So whatever was picked last, or the initial value if
 * nothing was picked, is what gets reported.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.calendar.dialog.BaseDialog
import app.datetime.util.ViewDelayBinder
import com.gm.calendar.autumn.R
import java.text.SimpleDateFormat
import java.util.Calendar
import common.util.CalendarSettings
import app.notes.ui.main.page.dialog.RepeatChoiceDialog

/**
 * Date + time + repeat-mode picker. Lists three tappable rows (date, hour,
 * repeat) plus a cancel / confirm pair and reports the chosen time and
 * repeat flags to [listener].
 *
 * Repeat flags: -2 means no repeat, 127 means every day, and a single
 * weekday bit (Monday = 1 ... Sunday = 64) means every week.
 */
class DateTimeDialog(
    private val activity: Activity,
    private val timeMillis: Long,
    private var repeatFlags: Int
) : BaseDialog(activity) {

    /**
     * Index picked in the repeat chooser: 0 no repeat, 1 every day, 2 every week. It starts from
     * the flags the dialog was built with, so confirming without opening the chooser keeps them.
     */
    private var repeatType: Int = when (repeatFlags) { 127 -> 1; 1, 2, 4, 8, 16, 32, 64 -> 2; else -> 0 }
    /**
     * Hold the current selection in calendar terms, with month 1-based as SimpleDateFormat's MM
     * gives it. initView seeds them, the date and time pickers overwrite them, and confirm turns
     * them back into millis.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var hour: Int = 0
    private var minute: Int = 0

    /**
     * Optional; if it is null, confirm still closes the dialog but reports nothing.
     */
    var listener: OnResultListener? = null
    /**
     * Created on the first tap of the hour row and reused afterwards; its callback is reassigned
     * on every open.
     */
    private var timeDialog: TimePickerDialog? = null
    private var repeatDialog: RepeatChoiceDialog? = null
    /**
     * Today's parts from CalendarSettings; the date picker always opens on these, not on the
     * stored year, month and day.
     */
    private var dateParts: IntArray = CalendarSettings.getToday()

    // Layout resource of this dialog.
    override fun getLayoutId() = R.layout.dialog_date_time

    override fun getWidthRatio() = 0.8f

    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null

    override fun initView() {
        // Breaks timeMillis into fields in the default time zone by formatting it and splitting on
        // the space and the hyphens. The hyphenated time pattern is what lets one split("-")
        // handle both halves.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH-mm-ss")
        val timeStr = simpleDateFormat.format(timeMillis)
        val times = timeStr.split(" ")
        if (times.isNotEmpty()) {
            val dates = times[0]
            val hours = times[1]
            val date = dates.split("-")
            val hh = hours.split("-")
            year = date[0].toInt()
            month = date[1].toInt()
            day = date[2].toInt()
            findViewById<TextView>(R.id.tv_select_year).text =
                year.toString() + "年" + month + "月" + day + "日"

            // Seconds (hh[2]) are dropped here, so the confirmed result is always on a whole
            // minute.
            hour = hh[0].toInt()
            minute = hh[1].toInt()

            // Zero-pads to two digits for display; for example hour 9 and minute 7 show as
            // "09:07".
            val hourStr = if (hour < 10) {
                "0$hour"
            } else {
                hour.toString()
            }
            val minuteStr = if (minute < 10) {
                "0$minute"
            } else {
                minute.toString()
            }
            findViewById<TextView>(R.id.tv_select_hour).text = "$hourStr:$minuteStr"
        }

        // The label follows the same grouping as repeatType's initializer: 127 is daily, any
        // single weekday bit is weekly, and -2 or any other value is shown as no repeat. A flag
        // like 3 therefore displays and later confirms as no repeat.
        when (repeatFlags) {
            -2 -> {
                findViewById<TextView>(R.id.tv_select_repeat).text = "不重复"
            }
            4, 8, 16, 32, 64 -> {
                findViewById<TextView>(R.id.tv_select_repeat).text = "每周"
            }
            127 -> {
                findViewById<TextView>(R.id.tv_select_repeat).text = "每天"
            }
            1, 2 -> {
                findViewById<TextView>(R.id.tv_select_repeat).text = "每周"
            }
            else -> {
                findViewById<TextView>(R.id.tv_select_repeat).text = "不重复"
            }
        }

        // Closes without calling listener, so the caller keeps its previous values.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    this@DateTimeDialog.dismiss()
                }
            }
        )
        ViewDelayBinder.bind(
            findViewById<RelativeLayout>(R.id.rl_select_year),
            object : ViewDelayBinder.ClickCallback {
                override fun onClick() {
                    val calendarDialog =
                        CalendarDialog(activity, dateParts[0], dateParts[1], dateParts[2])
                    // Only the stored fields and the label change here; nothing is reported until
                    // confirm.
                    calendarDialog.dateListener = (
                        object : CalendarDialog.OnDateSelectedListener {
                            override fun onDateSelected(year: Int, month: Int, day: Int) {
                                this@DateTimeDialog.year = year
                                this@DateTimeDialog.month = month
                                this@DateTimeDialog.day = day
                                findViewById<TextView>(R.id.tv_select_year).text =
                                    this@DateTimeDialog.year.toString() + "年" +
                                        this@DateTimeDialog.month + "月" +
                                        this@DateTimeDialog.day + "日"
                            }
                        }
                    )
                    calendarDialog.show()
                }
            }
        )

        ViewDelayBinder.bind(
            findViewById<RelativeLayout>(R.id.rl_select_hour),
            object : ViewDelayBinder.ClickCallback {
                override fun onClick() {
                    if (timeDialog == null) {
                        timeDialog = TimePickerDialog(activity)
                    }
                    // The callback writes the new hour and minute back to the shared fields, which
                    // the confirm handler and the next setDefault call read.
                    if (timeDialog != null) {
                        timeDialog!!.callback = (
                            object : TimePickerDialog.TimeCallback {
                                override fun onConfirm(hour: Int, minute: Int) {
                                    val hourStr = if (hour < 10) {
                                        "0$hour"
                                    } else {
                                        hour.toString()
                                    }
                                    val minuteStr = if (minute < 10) {
                                        "0$minute"
                                    } else {
                                        minute.toString()
                                    }
                                    findViewById<TextView>(R.id.tv_select_hour).text =
                                        "$hourStr:$minuteStr"
                                    this@DateTimeDialog.hour = hour
                                    this@DateTimeDialog.minute = minute
                                }
                            }
                        )
                    }
                    if (timeDialog != null) {
                        timeDialog!!.show()
                    }
                    // Presets the picker with the last confirmed hour and minute, and runs after
                    // show().
                    if (timeDialog != null) {
                        timeDialog!!.setDefault(hour, minute)
                    }
                }
            }
        )

        ViewDelayBinder.bind(
            findViewById<RelativeLayout>(R.id.rl_select_repeat),
            object : ViewDelayBinder.ClickCallback {
                override fun onClick() {
                    if (repeatDialog == null) {
                        repeatDialog = RepeatChoiceDialog(activity)
                    }
                    if (repeatDialog != null) {
                        repeatDialog!!.choiceListener = (
                            object : RepeatChoiceDialog.OnChoiceListener {
                                // A null index still resets repeatType to 0 but leaves the label
                                // unchanged. An index above 2 is stored as is, its label is not
                                // updated, and on confirm it falls into the else branch, so
                                // repeatFlags keeps its old value.
                                override fun onChoice(index: Int?) {
                                    repeatType = index ?: 0
                                    if (index != null && index == 0) {
                                        findViewById<TextView>(R.id.tv_select_repeat).text = "不重复"
                                    } else if (index != null && index == 1) {
                                        findViewById<TextView>(R.id.tv_select_repeat).text = "每天"
                                    } else if (index != null && index == 2) {
                                        findViewById<TextView>(R.id.tv_select_repeat).text = "每周"
                                    }
                                }
                            }
                        )
                    }
                    if (repeatDialog != null) {
                        repeatDialog!!.show()
                    }
                }
            }
        )

        val confirmView = findViewById<TextView>(R.id.tv_sure)
        ViewDelayBinder.bind(
            confirmView,
            object : ViewDelayBinder.ClickCallback {
                override fun onClick() {
                    // Rebuilds repeatFlags from the chosen type. For weekly, the bit comes from
                    // the weekday of the selected date, so a date that falls on a Wednesday gives
                    // 4 and one on a Sunday gives 64. If weekdayOf returns null or an unmatched
                    // string, the previous flags are kept.
                    when (repeatType) {
                        0 -> {
                            repeatFlags = -2
                        }
                        1 -> {
                            repeatFlags = 127
                        }
                        2 -> {
                            val weekDay = CalendarSettings.weekdayOf(year, month, day)
                            weekDay?.let {
                                when (it) {
                                    "周日" -> {
                                        repeatFlags = 64
                                    }
                                    "周一" -> {
                                        repeatFlags = 1
                                    }
                                    "周二" -> {
                                        repeatFlags = 2
                                    }
                                    "周三" -> {
                                        repeatFlags = 4
                                    }
                                    "周四" -> {
                                        repeatFlags = 8
                                    }
                                    "周五" -> {
                                        repeatFlags = 16
                                    }
                                    "周六" -> {
                                        repeatFlags = 32
                                    }
                                    else -> {}
                                }
                            }
                        }
                        else -> {}
                    }
                    // The fields are joined without zero padding, for example hour 9 and minute 7
                    // give "9-7". The parse still accepts this because SimpleDateFormat's numeric
                    // fields take fewer digits than the pattern shows. The result is interpreted
                    // in the default time zone, matching how initView split it.
                    val formats = SimpleDateFormat("yyyy-MM-dd HH-mm")
                    val calendar = Calendar.getInstance()
                    try {
                        calendar.time = formats.parse(
                            year.toString() + "-" + month + "-"
                                + day + " " + hour + "-" + minute
                        )
                        if (listener != null) {
                            listener!!.onResult(
                                calendar.timeInMillis, repeatFlags
                            )
                        }
                        // Runs only after a successful parse, so on a parse failure the dialog
                        // stays open and no result is sent.
                        dismiss()
                    } catch (e: Exception) {
                        // Malformed date is silently ignored.
                    }
                }
            }
        )
    }

    /**
     * The caller receives epoch milliseconds for the chosen minute, along with a flag in the
     * encoding described on the class.
     */
    interface OnResultListener {
        fun onResult(timeMillis: Long, repeatFlags: Int)
    }
}
