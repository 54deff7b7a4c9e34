package app.alarm.schedule

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import app.datetime.util.ViewDelayBinder.ClickCallback

class ActionChoiceDialog(private val dialog: ColorAdapter) : ClickCallback {
    override fun onClick() {
        val context = dialog.context
        // Throws if the dialog has no context, for example when it is already detached.
        dialog.provider = ActivityProvider(context!!)
        dialog.provider!!.actionFunction = (object : ActivityProvider.ActionFunction {
            override fun onDelaySelected(index: Int) {
                // Dismisses only after a selection arrives.
                ColorAdapter.remindAfter(dialog, index)
                dialog.dismiss()
            }
        })
        // The cast throws unless the current holder activity is a FragmentActivity.
        dialog.provider!!.show(
            (ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager
        )
    }

}
