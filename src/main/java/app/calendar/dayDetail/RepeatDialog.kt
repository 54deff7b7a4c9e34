/*
 * Dialog for choosing how an item repeats, built from dialog_repeat with no title. When its view
 * is set up, it relabels the fourth option with today's weekday. It also connects cancel and
 * confirm to RepeatDialogClickListener with codes 0 and 1, and results go out through
 * OnRepeatSelectedListener.
 */
package app.calendar.dayDetail

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.gm.calendar.autumn.R
import app.calendar.dialog.PermissionBaseDialog
import java.util.Calendar
import java.util.Date
import unnamed.RepeatDialogClickListener

class RepeatDialog(mcontext: Context?) : PermissionBaseDialog() {
    // The system re-creates the dialog through this.
    constructor() : this(null)

    /**
     * Exposed as a plain field, so Java callers set it directly; it stays null until a caller
     * assigns it.
     */
    @JvmField
    var listener: OnRepeatSelectedListener?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置 Dialog 的样式，例如全屏或带有标题
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        var rb4 = requireView().findViewById<RadioButton>(R.id.rb_repeat_four)
        // Today's weekday comes from the default time zone and locale. On a Wednesday, DAY_OF_WEEK
        // is Calendar.WEDNESDAY and the button reads 每周三. The label is fixed when the view is
        // built and does not change if the dialog stays open past midnight.
        var curTime = System.currentTimeMillis()
        var calendar = Calendar.getInstance();
        calendar.time = Date(curTime);
        var weekday = calendar.get(Calendar.DAY_OF_WEEK)
        var title = when (weekday) {
            Calendar.SUNDAY -> {
                "每周日"
            }
            Calendar.MONDAY -> {
                "每周一"
            }
            Calendar.TUESDAY -> {
                "每周二"
            }
            Calendar.WEDNESDAY -> {
                "每周三"
            }
            Calendar.THURSDAY -> {
                "每周四"
            }
            Calendar.FRIDAY -> {
                "每周五"
            }
            Calendar.SATURDAY -> {
                "每周六"
            }
            else -> null
        }
        rb4.text = title


        requireView().findViewById<TextView>(R.id.tv_cancle)
            .setOnClickListener(RepeatDialogClickListener(0, this))
        requireView().findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener(RepeatDialogClickListener(1, this))

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_repeat
    }


    interface OnRepeatSelectedListener{
        fun onRepeatSelected(repeatContent: String, repeatType: Int)
    }
}
