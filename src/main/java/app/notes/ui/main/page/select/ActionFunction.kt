package app.notes.ui.main.page.select

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import app.datetime.util.ViewDelayBinder as ClickUtils
import app.delay.select.NoteDelayDialog
import app.delay.select.NoteRemindDialog

internal class ActionFunction(private val fragment: NoteRemindDialog) :
    ClickUtils.ClickCallback {
    /**
     * Makes a fresh NoteDelayDialog on each click and shows it; a chosen delay is applied, then the
     * fragment is dismissed.
     */
    override fun onClick() {
        // context must be non-null here, so the fragment has to be attached when this runs.
        val context = fragment.context
        fragment.delayDialog = NoteDelayDialog(context!!)
        val delayDialog = fragment.delayDialog!!
        val listener = object : NoteDelayDialog.DelayListener {
            override fun onSelect(delay: Int) {
                fragment.applyRemindDelay(delay)
                fragment.dismiss()
            }
        }
        delayDialog.delayListener = listener
        fragment.delayDialog!!.show(
            (ActivityUtils.getTopActivity() as FragmentActivity)
                .getSupportFragmentManager()
        )
    }

}
