/*
 * Closes the held dialog whenever the attached view is clicked.
 */
package app.calendar.dayDetail

import android.view.View

internal class DismissClickListener(val dialog: ProjectSelectDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
