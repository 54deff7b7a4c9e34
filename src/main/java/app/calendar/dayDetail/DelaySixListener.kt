package app.calendar.dayDetail

import android.view.View
import app.calendar.dayDetail.ReminderDialog as ColorListAdapter

/**
 * Every click dismisses the dialog whatever the view.
 */
class DelaySixListener(val dialog: ColorListAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss();
    }
}
