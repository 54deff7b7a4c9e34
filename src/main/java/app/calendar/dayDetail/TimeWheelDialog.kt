/*
 * Shows a time picker with a cyclic hour wheel (0 to 23) and minute wheel (0 to 59) that start at
 * the current time, plus an all-day switch that swaps the wheels for an all-day label. The
 * switch's isSelected flag holds that choice: true means the wheels are shown, and confirm sends
 * its inverse as allDay to timeListener, together with two-digit hour and minute strings. setTime
 * and updateAllDaySwitch read views through requireView, so they can only be called once the view
 * exists.
 */
package app.calendar.dayDetail

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar.dialog.PermissionBaseDialog
import app.swipe.util.log.helper.TextBuilder.setWheelRange
import com.gm.calendar.autumn.R
import com.contrarywind.view.WheelView
import java.text.SimpleDateFormat
import java.util.Date

class TimeWheelDialog constructor(
    context: Context?,
    mode: Int
) : PermissionBaseDialog() {
    // The system re-creates the dialog through this.
    constructor() : this(null, 0)

    interface OnTimeListener {
        fun onTime(allDay:Boolean,hour:String,min:String)
    }

    var timeListener: OnTimeListener? = null
    private var mode:Int
    /**
     * allDay must not be null. The hour and minute strings are parsed into wheel positions, so
     * "08" selects position 8 and confirm turns it back into "08"; a non-numeric string throws.
     */
    fun setTime(allDay:Boolean?,hour:String?,min:String?){
        updateAllDaySwitch(allDay!!)

        if(hour!=null){
            requireView().findViewById<WheelView>(R.id.hour).currentItem=hour.toInt()
        }
        if(min!=null){
            requireView().findViewById<WheelView>(R.id.min).currentItem=min.toInt()
        }




    }
    fun updateAllDaySwitch(allDay: Boolean){
        if(allDay){
            requireView().findViewById<ImageView>(R.id.iv_switch_all_day).setImageResource(R.mipmap.ic_switch_on)
            requireView().findViewById<TextView>(R.id.tv_all_schedule).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ly_wheelview).visibility=View.GONE
        }else{
            requireView().findViewById<ImageView>(R.id.iv_switch_all_day).setImageResource(R.mipmap.ic_switch_off)
            requireView().findViewById<TextView>(R.id.tv_all_schedule).visibility=View.GONE
            requireView().findViewById<LinearLayout>(R.id.ly_wheelview).visibility=View.VISIBLE
        }
        // Selected means the wheels are shown, i.e. not all day
        requireView().findViewById<ImageView>(R.id.iv_switch_all_day).isSelected=!allDay
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        // Mode 1 hides the top bar; the no-argument constructor gives mode 0, which keeps it
        // shown.
        if(mode==1){
            requireView().findViewById<LinearLayout>(R.id.ly_top).visibility=View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ly_top).visibility=View.VISIBLE
        }


        setWheelRange(0,23,requireView().findViewById<WheelView>(R.id.hour))
        requireView().findViewById<WheelView>(R.id.hour).setCurrentItem(SimpleDateFormat("HH").format(Date()).toInt());
        requireView().findViewById<WheelView>(R.id.hour).setGravity(Gravity.CENTER)
        requireView().findViewById<WheelView>(R.id.hour).setCyclic(true)

        setWheelRange(0,59,requireView().findViewById<WheelView>(R.id.min))
        requireView().findViewById<WheelView>(R.id.min).setCurrentItem(SimpleDateFormat("mm").format(Date()).toInt());
        requireView().findViewById<WheelView>(R.id.min).setGravity(Gravity.CENTER)
        requireView().findViewById<WheelView>(R.id.min).setCyclic(true)

        // Until the switch is tapped or setTime is called, the flag stays false, and confirm
        // reports allDay as true.
        requireView().findViewById<ImageView>(R.id.iv_switch_all_day).isSelected=false
        // Passing the current flag toggles it: with the wheels shown (true), the call switches to
        // all day and stores false, and the next tap goes back.
        requireView().findViewById<ImageView>(R.id.iv_switch_all_day).setOnClickListener {
            updateAllDaySwitch(it.isSelected)
        }

        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // %02d pads single digits, so hour 7 and minute 5 become "07" and "05".
            timeListener?.onTime(
                !requireView().findViewById<ImageView>(R.id.iv_switch_all_day).isSelected,
                String.format("%02d", requireView().findViewById<WheelView>(R.id.hour).currentItem),
                String.format("%02d", requireView().findViewById<WheelView>(R.id.min).currentItem)
            )
            dismiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.dialog_time_wheel

    override fun getDimAmount() = 0.8f

    init {
        this.mode=mode

    }
}
