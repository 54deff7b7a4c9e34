package app.alarm.schedule

import androidx.fragment.app.FragmentActivity
import app.calendar.ActivityHolder
import app.calendar.callback.ClickCallback

class ActionChoiceDialog(private val dialog: ColorAdapter) : ClickCallback {
    override fun onEventClick() {
        val context = dialog.context
        // Throws if the dialog has no context, for example when it is already detached.
        dialog.provider = ActivityProvider(context!!)
        dialog.provider!!.setListener(object : ActivityProvider.CalendarListener {
            override fun onSelected(index: Int) {
                // Dismisses only after a selection arrives.
                ColorAdapter.selectColor(dialog, index)
                dialog.dismiss()
            }
        })
        // The cast throws unless the current holder activity is a FragmentActivity.
        dialog.provider!!.show(
            (ActivityHolder.getInstance().activity as FragmentActivity).supportFragmentManager
        )
    }

}
