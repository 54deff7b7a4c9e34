package app.notes.ui.main.page.select

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import app.datetime.util.ViewDelayBinder
import app.delay.select.NoteDelayDialog
import app.delay.select.NoteRemindDialog

internal class NoteRemindLaterListener(private val dialog: NoteRemindDialog) :
    ViewDelayBinder.ClickCallback {
    /**
     * Makes a fresh NoteDelayDialog on each click and shows it; a chosen delay is applied, then the
     * reminder dialog is dismissed.
     */
    override fun onClick() {
        // context must be non-null here, so the dialog has to be attached when this runs.
        val context = dialog.context
        // Replaces any delayDialog already stored on the reminder dialog with a new instance.
        dialog.delayDialog = NoteDelayDialog(context!!)
        val delayDialog = dialog.delayDialog!!
        val listener = object : NoteDelayDialog.DelayListener {
            override fun onSelect(delay: Int) {
                dialog.applyRemindDelay(delay)
                dialog.dismiss()
            }
        }
        delayDialog.delayListener = listener
        // The top activity must be a non-null FragmentActivity, or this cast throws before the
        // dialog is shown.
        dialog.delayDialog!!.show(
            (ActivityUtils.getTopActivity() as FragmentActivity)
                .supportFragmentManager
        )
    }

}
