package app.calendar.grid

import android.view.View
import androidx.fragment.app.DialogFragment
import app.base.CalendarSettings
import app.calendar.dayDetail.MonthViewDayDetailDialog
import app.calendar.dialog.ProjectFragment
import app.schedule.dao.Schedule
import app.datetime.DateMillis
import app.datetime.util.ViewDelayBinder
import java.text.SimpleDateFormat

class DayDetailOpener(
    private val fragment: MonthScheduleFragment,
    private val tagView: View,
) : ViewDelayBinder.ClickCallback {

    /**
     * Clears the panel before the tag check, so a cell with no tag still empties the panel but
     * opens no dialog.
     */
    override fun onDaySelected() {
        fragment.apply {

            clearPanel()
            tagView.tag?.let {
                val date = it as Long
                loadDay(date)
                // The fragment keeps this reference while the dialog is showing. The dismiss
                // listener below resets it to null.
                dayDetailDialog = MonthViewDayDetailDialog(monthViewFragment, date)
                dayDetailDialog!!.apply {
                    dismissListener = object : MonthViewDayDetailDialog.OnDismissListener {
                        override fun onDismiss() {
                            dayDetailDialog = null
                        }
                    }
                    // Sets the starting day. The base-date callback reads selectorTime only when
                    // it fires, so it uses whatever day the dialog was last moved to.
                    this@DayDetailOpener.fragment.selectorTime = date
                    baseDate =
                        object : MonthViewDayDetailDialog.BaseDateListener {
                            override fun onBaseDateChanged() {
                                // Month comes from the "MM" pattern, so it is 1 to 12, not
                                // zero-based.
                                val dateFields = DateMillis.DateFields()
                                dateFields.year =
                                    SimpleDateFormat("yyyy").format(this@DayDetailOpener.fragment.selectorTime).toInt()
                                dateFields.month =
                                    SimpleDateFormat("MM").format(this@DayDetailOpener.fragment.selectorTime).toInt()
                                dateFields.day =
                                    SimpleDateFormat("dd").format(this@DayDetailOpener.fragment.selectorTime).toInt()
                                // Joins yyyy, MM and dd in that order, so it matches the single
                                // "yyyyMMdd" string below. Both use the default time zone.
                                val current = SimpleDateFormat("yyyy").format(
                                    System.currentTimeMillis()
                                ) + SimpleDateFormat("MM").format(
                                    System.currentTimeMillis()
                                ) + SimpleDateFormat("dd").format(
                                    System.currentTimeMillis()
                                )
                                val dateRM =
                                    SimpleDateFormat("yyyyMMdd").format(this@DayDetailOpener.fragment.selectorTime)
                                // the project list opens in "today" mode when the selected day is the current day
                                val openToday = (dateRM == current)
                                projectFragment =
                                    ProjectFragment(
                                        monthViewFragment!!,
                                        dateFields,
                                        openToday
                                    )
                                projectFragment?.apply {
                                    setStyle(
                                        DialogFragment.STYLE_NORMAL,
                                        R.style.BottomSheetDialogTheme
                                    )
                                    itemClickListener = object :
                                        ProjectFragment.ItemClickListener {
                                        override fun onItemClick(schedule: Schedule) {
                                            this@DayDetailOpener.fragment.requireActivity().let { main ->
                                                CalendarSettings.ensurePermission(
                                                    main
                                                ) {
                                                    // Runs only inside the ensurePermission callback, so
                                                    // cells is not reached through this path without it.
                                                    MonthScheduleFragment.cells(this@DayDetailOpener.fragment, schedule)
                                                }
                                            }
                                        }
                                    }
                                    show(monthViewFragment!!.supportFragmentManager)
                                }
                            }
                        }
                    updateListener = object : MonthViewDayDetailDialog.UpdateListener {
                        override fun update(row: Long) {
                            // Keeps selectorTime in step with the day the dialog is showing, so a
                            // later base-date change opens the project list for that day.
                            this@DayDetailOpener.fragment.selectorTime = row
                        }
                    }
                }
                // showNow attaches the dialog synchronously under this fixed tag.
                dayDetailDialog?.showNow(childFragmentManager, "monthViewDayDetailDialog")
            }
        }
    }
}
