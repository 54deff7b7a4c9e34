package app.calendar.dayDetail

import android.widget.TextView
import app.datetime.util.ViewDelayBinder
import com.gm.calendar.autumn.R

class ColorAdapter(private val fragment: CalendarFragment) : ViewDelayBinder.ClickCallback {
    override fun onClick() {
        // The dialog is created once and kept on the fragment, so later taps reuse it.
        if (fragment.repeatDialog == null) {
            fragment.repeatDialog = BaseDialog(fragment.mActivity)
        }
        // The listener is replaced on every click so the callback always writes to the current
        // reminder settings.
        fragment.repeatDialog!!.listener = object : BaseDialog.RepeatListener {
            override fun onRepeatSelected(repeatContent: String, type: Int) {
                fragment.reminderSettings!!.setRepeatType(type)
                fragment.reminderSettings!!.setRepeatContent(repeatContent)
                // The repeat label shows the same text that was stored as the repeat content.
                fragment.requireView().findViewById<TextView>(R.id.tv_repeat_date).text = repeatContent
            }
        }
        fragment.repeatDialog!!.show(fragment.childFragmentManager)
    }
}
