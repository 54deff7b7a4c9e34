/*
 * A BaseDialog that picks an hour and a minute on two cyclic wheels. initView sets each wheel's
 * range and starts it at the current time. Because initView overwrites the wheel positions,
 * setDefault only has an effect if it is called after initView. Confirming passes the wheel
 * positions to the TimeCallback and closes the dialog.
 */
package app.ui.dialog

import com.contrarywind.view.WheelView
import android.animation.AnimatorSet
import android.app.Activity
import android.view.Gravity
import android.widget.TextView
import com.gm.calendar.autumn.R
import app.calendar.dialog.BaseDialog
import app.swipe.util.log.helper.TextBuilder
import java.text.SimpleDateFormat
import java.util.Date

class TimePickerDialog(activity: Activity) : BaseDialog(activity) {
    var callback: TimeCallback? = null
    override fun getWidthRatio(): Float = 0.8f

    override fun getLayoutId(): Int = R.layout.dialog_time_picker


    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null

    override fun initView() {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        TextBuilder.setWheelRange(0, 23, findViewById<WheelView>(R.id.hour))
        findViewById<WheelView>(R.id.hour).currentItem =
            SimpleDateFormat("HH").format(Date()).toInt()
        findViewById<WheelView>(R.id.hour).setGravity(Gravity.CENTER)
        findViewById<WheelView>(R.id.hour).setCyclic(true)

        TextBuilder.setWheelRange(0, 59, findViewById<WheelView>(R.id.min))
        // Minutes work the same way, so "05" gives index 5. SimpleDateFormat formats in the
        // default time zone.
        findViewById<WheelView>(R.id.min).currentItem =
            SimpleDateFormat("mm").format(Date()).toInt()
        findViewById<WheelView>(R.id.min).setGravity(Gravity.CENTER)
        findViewById<WheelView>(R.id.min).setCyclic(true)
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Reports the current item indices of both wheels as the hour and minute.
            callback?.onConfirm(
                findViewById<WheelView>(R.id.hour).currentItem,
                findViewById<WheelView>(R.id.min).currentItem
            )
            dismiss()
        }
    }

    /** Turns the hour and minute wheels to these values. */
    fun setDefault(hour: Int, minute: Int) {
        // Values are set as given with no range check, so setDefault(8, 30) turns the wheels to
        // items 8 and 30.
        findViewById<WheelView>(R.id.hour).currentItem = hour
        findViewById<WheelView>(R.id.min).currentItem = minute
    }

    interface TimeCallback {
        fun onConfirm(hour: Int, minute: Int)
    }
}
