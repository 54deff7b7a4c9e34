package app.calendar.dayDetail

import app.datetime.util.ViewDelayBinder.ClickCallback
import app.ui.main.home.dialog.task.ProjectFragment as TaskCreateDialog
import common.util.CalendarSettings as ubd84uae30uc2dcubd84uc2dcubd84ubd84uae30_2

/**
 * Click handler that opens the remark dialog; it keeps the fragment and installs a RemarkUpdater
 * pointing back at itself.
 */
class RemarkRowClickListener(val fragment: TaskCreateDialog) : ClickCallback {

    override fun onClick() {
        ubd84uae30uc2dcubd84uc2dcubd84ubd84uae30_2.runWhenReady(fragment.requireActivity()) {
            if (fragment.remarkDialog == null) {
                // The dialog is built on first use and stored on the fragment, so later clicks
                // reuse it.
                fragment.remarkDialog = RemarkDialog(fragment.mContext)
            }
            fragment.remarkDialog?.apply {
                listener = RemarkUpdater(this@RemarkRowClickListener)
                show(fragment.childFragmentManager)
            }
        }
    }
}
