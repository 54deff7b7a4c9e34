/*
 * Opens a day-detail dialog when a month-grid day cell is clicked, using the day stored in the
 * cell's view tag. It clears the fragment's previous selection, highlights the day and keeps the
 * dialog in the fragment's dayDetailDialog field until it is dismissed. The dialog's listeners
 * share the fragment's selectorTime: the opening day sets it, day changes update it, and the
 * new-task callback reads it to build a TaskCreateDialog. A schedule made in that dialog is saved
 * through the fragment once CalendarSettings.runWhenReady calls back.
 */
package app.calendar.grid

import android.view.View
import androidx.fragment.app.DialogFragment
import common.util.CalendarSettings
import app.calendar.dayDetail.MonthViewDayDetailDialog
import app.ui.main.home.dialog.task.TaskCreateDialog
import app.schedule.dao.Schedule
import app.datetime.util.CalendarDay
import app.datetime.util.ViewDelayBinder
import java.text.SimpleDateFormat
import com.gm.calendar.autumn.R

/**
 * Receives clicks through ViewDelayBinder.ClickCallback; tagView is the clicked cell, whose tag
 * holds the day in epoch millis.
 */
class DayDetailOpener(
    private val fragment: MonthPageFragment,
    private val tagView: View,
) : ViewDelayBinder.ClickCallback {

    override fun onClick() {
        // Inside apply, unqualified members such as clearSelection, dayDetailDialog, hostActivity
        // and taskDialog resolve to the fragment.
        fragment.apply {

            clearSelection()
            // With a null tag the selection is still cleared, but no day is highlighted and no
            // dialog opens.
            tagView.tag?.let {
                val date = it as Long
                highlightDay(date)
                dayDetailDialog = MonthViewDayDetailDialog(date)
                dayDetailDialog!!.apply {
                    dismissListener = object : MonthViewDayDetailDialog.OnDismissListener {
                        override fun onDismiss() {
                            // Clearing the field on dismiss leaves the fragment holding a dialog
                            // reference only while one is showing.
                            dayDetailDialog = null
                        }
                    }
                    // Sets the starting day. The new-task callback reads selectorTime only when
                    // it fires, so it uses whatever day the dialog was last moved to.
                    this@DayDetailOpener.fragment.selectorTime = date
                    newTaskListener =
                        object : MonthViewDayDetailDialog.OnNewTaskListener {
                            override fun onNewTask() {
                                // Splits the current selectorTime into numeric fields in the
                                // default time zone; "MM" counts months from 1, and toInt drops
                                // leading zeros, so "03" becomes 3.
                                val dateFields = CalendarDay()
                                dateFields.year =
                                    SimpleDateFormat("yyyy").format(this@DayDetailOpener.fragment.selectorTime).toInt()
                                dateFields.month =
                                    SimpleDateFormat("MM").format(this@DayDetailOpener.fragment.selectorTime).toInt()
                                dateFields.day =
                                    SimpleDateFormat("dd").format(this@DayDetailOpener.fragment.selectorTime).toInt()
                                // Builds today in the same yyyyMMdd layout as selectedDay, so the
                                // two strings are equal only when both times fall on the same
                                // calendar day.
                                val current = SimpleDateFormat("yyyy").format(
                                    System.currentTimeMillis()
                                ) + SimpleDateFormat("MM").format(
                                    System.currentTimeMillis()
                                ) + SimpleDateFormat("dd").format(
                                    System.currentTimeMillis()
                                )
                                val selectedDay =
                                    SimpleDateFormat("yyyyMMdd").format(this@DayDetailOpener.fragment.selectorTime)
                                // the project list opens in "today" mode when the selected day is the current day
                                val openToday = (selectedDay == current)
                                // Kept on the fragment as taskDialog; hostActivity is asserted
                                // non-null here and again when showing.
                                taskDialog =
                                    TaskCreateDialog(
                                        hostActivity!!,
                                        dateFields,
                                        openToday
                                    )
                                taskDialog?.apply {
                                    // The bottom-sheet style is set before show, while the dialog
                                    // has not yet been created.
                                    setStyle(
                                        DialogFragment.STYLE_NORMAL,
                                        R.style.BottomSheetDialogTheme
                                    )
                                    scheduleListener = object :
                                        TaskCreateDialog.OnScheduleListener {
                                        override fun onSchedule(schedule: Schedule) {
                                            this@DayDetailOpener.fragment.requireActivity().let { main ->
                                                CalendarSettings.runWhenReady(
                                                    main
                                                ) {
                                                    // Runs only inside the runWhenReady callback, so
                                                    // saveSchedule is not reached through this path without it.
                                                    this@DayDetailOpener.fragment.saveSchedule(schedule)
                                                }
                                            }
                                        }
                                    }
                                    // Shown through the host activity's fragment manager, not the
                                    // fragment's child manager used for the day-detail dialog.
                                    show(hostActivity!!.supportFragmentManager)
                                }
                            }
                        }
                    dayChangedListener = object : MonthViewDayDetailDialog.OnDayChangedListener {
                        override fun onDayChanged(millis: Long) {
                            // Keeps selectorTime in step with the day the dialog is showing, so a
                            // later new-task click opens the project list for that day.
                            this@DayDetailOpener.fragment.selectorTime = millis
                        }
                    }
                }
                // All three listeners are assigned before showNow, which commits the transaction
                // at once, so they are in place when the dialog first appears.
                dayDetailDialog?.showNow(childFragmentManager, "monthViewDayDetailDialog")
            }
        }
    }
}
