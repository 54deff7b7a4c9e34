package app.calendar.dayDetail

import app.datetime.util.ViewDelayBinder.ClickCallback
import app.ui.main.home.dialog.task.TaskCreateDialog
import common.util.CalendarSettings

/**
 * Click handler that opens the remark dialog; it keeps the fragment and installs a RemarkUpdater
 * pointing back at itself.
 */
class RemarkRowClickListener(val fragment: TaskCreateDialog) : ClickCallback {

    override fun onClick() {
        CalendarSettings.runWhenReady(fragment.requireActivity()) {
            if (fragment.remarkDialog == null) {
                // The dialog is built on first use and stored on the fragment, so later clicks
                // reuse it.
                fragment.remarkDialog = RemarkDialog(fragment.mContext)
            }
            // Because the listener is replaced on each open, only the latest
            // RemarkRowClickListener receives the remark.
            fragment.remarkDialog?.apply {
                listener = RemarkUpdater(this@RemarkRowClickListener)
                show(fragment.childFragmentManager)
            }
        }
    }
}
