/*
 * Opens the repeat picker for DateRangeDialog, creating the RepeatDialog on the first click and
 * reusing it after that. Each click installs a new listener. The listener writes the chosen repeat
 * type and text into the dialog's reminderSettings and shows the text in the repeat label.
 */
package app.calendar.dayDetail

import android.widget.TextView
import app.calendar.core.common.dayDetail.dialog.DateRangeDialog
import app.datetime.util.ViewDelayBinder
import com.gm.calendar.autumn.R

class RepeatDateClickListener(private val fragment: DateRangeDialog) : ViewDelayBinder.ClickCallback {
    override fun onClick() {
        if (fragment.repeatDialog == null) {
            fragment.repeatDialog = RepeatDialog(fragment.hostContext)
        }
        fragment.repeatDialog!!.listener = object : RepeatDialog.OnRepeatSelectedListener {
            override fun onRepeatSelected(repeatContent: String, repeatType: Int) {
                fragment.reminderSettings!!.repeatType = repeatType
                fragment.reminderSettings!!.repeatContent = repeatContent
                fragment.requireView().findViewById<TextView>(R.id.tv_repeat_date).text = repeatContent
            }
        }
        fragment.repeatDialog!!.show(fragment.childFragmentManager)
    }
}
