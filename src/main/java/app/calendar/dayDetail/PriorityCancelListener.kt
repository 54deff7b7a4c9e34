/*
 * Dismisses the priority dialog on any click, whichever view was clicked.
 */
package app.calendar.dayDetail

import android.view.View

class PriorityCancelListener(val dialog: PriorityDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
