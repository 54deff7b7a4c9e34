/*
 * Dialog for choosing how far ahead a reminder fires. It loads dialog_remind_select and wires
 * cancel and confirm to RemindDialogClickListener with codes 0 and 1. It also binds the date row
 * to RemindTimeAction. The chosen hour and minute sit in remindHour and remindMinute, and
 * updateDayLabels rewrites the lead-time labels.
 */
package app.calendar.dayDetail

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.gm.calendar.autumn.R
import app.calendar.dialog.PermissionBaseDialog
import app.datetime.util.ViewDelayBinder
import unnamed.RemindDialogClickListener

class RemindDialog(mcontext: Context?) : PermissionBaseDialog() {
    // The system re-creates the dialog through this; it then takes the context it is attached to.
    constructor() : this(null)

    /**
     * Reads the attached context on each access, so it throws once the dialog is detached.
     */
    val mcontext: Context get() = requireContext()
    @JvmField var listener: OnTimeSelectedListener? = null
    var timeWheelDialog: TimeWheelDialog?=null
    var remindHour:String?=null
    var remindMinute:String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置 Dialog 的样式，例如全屏或带有标题
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme)
    }
    /**
     * Appends the label in parentheses to all six lead-time buttons: same day, 1, 2, 3 and 5 days,
     * and one week ahead. With label "08:00" the second button reads 提前1天 (08:00). Call it only
     * while the view exists, because requireView throws otherwise.
     */
    fun updateDayLabels(label:String){

        requireView().findViewById<RadioButton>(R.id.rb_day_two).text = "当天 ($label)"
        requireView().findViewById<RadioButton>(R.id.rb_day_three).text = "提前1天 ($label)"
        requireView().findViewById<RadioButton>(R.id.rb_day_four).text = "提前2天 ($label)"
        requireView().findViewById<RadioButton>(R.id.rb_day_five).text = "提前3天 ($label)"
        requireView().findViewById<RadioButton>(R.id.rb_day_six).text = "提前5天 ($label)"
        requireView().findViewById<RadioButton>(R.id.rb_day_sven).text = "提前一周 ($label)"
    }
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)



        // Both buttons share one listener class, and the first argument, 0 or 1, tells them apart.
        requireView().findViewById<TextView>(R.id.tv_cancle)
            .setOnClickListener(RemindDialogClickListener(0, this))
        requireView().findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener(RemindDialogClickListener(1, this))


        var btnContainer2 = requireView().findViewById<RelativeLayout>(R.id.ry_remind_date)

        ViewDelayBinder.bind(btnContainer2,
            RemindTimeAction(this)
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_remind_select
    }


    /**
     * Receives the chosen lead-time index together with the remind hour and minute the
     * dialog holds.
     */
    interface OnTimeSelectedListener {
        fun onTimeSelected(remindContent: String, remindType: Int, hourTime: String?, mineTime: String?)
    }
}
