package app.calendar.dayDetail

import android.widget.TextView
import app.datetime.util.ViewDelayBinder
import com.gm.calendar.autumn.R

class RemindTimeAction(
    val mFragment: TimeSelectorDialog
) : ViewDelayBinder.ClickCallback {
    override fun onClick() {
        if (mFragment.picker == null)
            // The picker is created once and kept on the fragment, so later clicks reuse the same
            // dialog instance.
            mFragment.picker = TimeWheelDialog(mFragment.mcontext, 1)
        mFragment.picker!!.timeListener = (object : TimeWheelDialog.ActionFunction {
            override fun onTime(isAllDay: Boolean, mhour: String, mmin: String) {
                mFragment.requireView().findViewById<TextView>(R.id.tv_remind_date)
                    .text = "$mhour:$mmin"
                mFragment.updateDayLabels("$mhour:$mmin")
                // The hour is kept in dateText and the minute in title; both are passed back to
                // setTime on the next open.
                mFragment.dateText=mhour
                mFragment.title=mmin

            }
        })

        mFragment.picker!!.showNow(mFragment.childFragmentManager, "selectorScheduleTimeDialog")
        // showNow commits the dialog synchronously, so it is attached before setTime applies the
        // last chosen time.
        mFragment.picker!!.setTime(false,mFragment.dateText,mFragment.title)
    }

}
