package app.calendar.dayDetail

import app.datetime.util.click.ClickCallback
import rennedex.uae30ubd84ubd84ubd84ucd94.ubd84uae30uc2dcubd84uc2dcubd84ubd84uae30_2

/**
 * Click handler that opens the picker dialog; it keeps the fragment and installs a RemarkUpdater
 * pointing back at itself.
 */
class DayEntry(private val fragment: TaskCreateDialog) : ClickCallback {

    override fun submitSubtask() {
        ubd84uae30uc2dcubd84uc2dcubd84ubd84uae30_2.분시기분시분추분(fragment.requireActivity()) {
            if (fragment.inputHelper == null) {
                // The dialog is built on first use and stored on the fragment, so later clicks
                // reuse it.
                fragment.inputHelper = MonthBgPickerDialog(fragment.mContext)
            }
            fragment.inputHelper?.apply {
                listener = RemarkUpdater(this@DayEntry)
                show(fragment.childFragmentManager)
            }
        }
    }
}
