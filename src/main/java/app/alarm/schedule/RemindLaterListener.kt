/*
 * Answers the remind-later click by opening a delay picker, shown with the top activity's fragment
 * manager, and handing the picked delay to the owning dialog's remindAfter before dismissing that
 * dialog.
 */
package app.alarm.schedule

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import app.datetime.util.ViewDelayBinder.ClickCallback

class RemindLaterListener(private val dialog: ScheduleRemindDialog) : ClickCallback {
    override fun onClick() {
        val context = dialog.context
        dialog.delayDialog = ScheduleDelayDialog(context!!)
        dialog.delayDialog!!.delayListener = object : ScheduleDelayDialog.DelayListener {
            override fun onDelaySelected(delay: Int) {
                dialog.remindAfter(delay)
                dialog.dismiss()
            }
        }
        // The top activity must be a FragmentActivity, or this cast throws.
        dialog.delayDialog!!.show(
            (ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager
        )
    }

}
