/*
 * Opens a single-day DateRangeDialog seeded from the fragment's date when the bound view is
 * clicked. It hides the fragment's panels before showing the dialog and calls toggleKeyboard with
 * 0 before opening and 1 on dismiss. Each settings report updates the tvTimeShow label and the
 * fragment's schedule.
 */
package app.calendar.dayDetail

import android.widget.TextView
import app.calendar.core.common.dayDetail.dialog.DateRangeDialog
import app.datetime.util.ViewDelayBinder
import app.ui.main.home.dialog.task.TaskCreateDialog
import com.gm.calendar.autumn.R
import com.app.main.data.model.ReminderSettings
import java.text.SimpleDateFormat

/**
 * Click handler that opens a single-select DateRangeDialog and copies whatever range and reminder
 * settings it reports into projectFragment.schedule.
 */
class CalendarPickerClickListener(val projectFragment: TaskCreateDialog):ViewDelayBinder.ClickCallback {
    override fun onClick() {
        projectFragment.hidePanels()
        projectFragment.toggleKeyboard(0)
        // Each click builds a new dialog and replaces whatever dateDialog held; a null date starts
        // the dialog at 0L.
        projectFragment.dateDialog =
            DateRangeDialog(
                projectFragment.mContext,
                isSingleDay = true, startDayTime = projectFragment.date?.toMillis() ?: 0L
            )
        // Both listeners are attached before show() so no dismiss or settings event can arrive
        // unhandled.
        projectFragment.dateDialog!!.dismissListener = object :
            DateRangeDialog.OnDismissListener {
            override fun onDismiss() {
                projectFragment.toggleKeyboard(1)
            }
        }

        // Every schedule!! below throws if schedule is null when settings arrive.
        projectFragment.dateDialog!!.callback = object : DateRangeDialog.Callback {
            override fun onSettingsChanged(settings: ReminderSettings) {
                // Start and end use the same month-day pattern, so a single-day pick shows the
                // same date on both sides of "- ".
                val ss = SimpleDateFormat("MM月dd日").format(settings.startDayTime)
                val ee = SimpleDateFormat("MM月dd日").format(settings.endDayTime)
                // requireView() throws if the fragment has no view when settings arrive.
                projectFragment.requireView().findViewById<TextView>(R.id.tvTimeShow).text = "$ss- $ee"
                // Copy the picked range and reminder options into the fragment's schedule
                projectFragment.schedule!!.startDayTime = settings.startDayTime
                projectFragment.schedule!!.endDayTime = settings.endDayTime
                projectFragment.schedule!!.isAllDay = settings.isAllDay
                projectFragment.schedule!!.remindType = settings.remindType
                projectFragment.schedule!!.remindHourTime = settings.remindHourTime
                projectFragment.schedule!!.remindMineTime = settings.remindMineTime
                projectFragment.schedule!!.repeatType = settings.repeatType
                projectFragment.schedule!!.repeatContent = settings.repeatContent
            }
        }
        projectFragment.dateDialog!!.show(projectFragment.childFragmentManager)
    }
}
