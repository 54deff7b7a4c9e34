/*
 * Opens the month-background colour picker once CalendarSettings is ready, then preselects the
 * colour stored on the schedule. The picker is kept in the fragment's monthBgDialog and reused
 * across clicks. Each click rebinds the picker's result to a MonthBgLevelListener, which writes
 * picks back. After show(), the stored key becomes a 1-based value, that item is flagged and the
 * adapter refreshed. With no list view, adapter or items, nothing is preselected.
 */
package app.calendar.dayDetail

import androidx.recyclerview.widget.RecyclerView
import app.datetime.util.ViewDelayBinder.ClickCallback
import app.ui.main.home.dialog.task.TaskCreateDialog
import common.util.CalendarSettings
import com.gm.calendar.autumn.R

internal class MonthBgClickListener(val fragment: TaskCreateDialog) : ClickCallback {
    override fun onClick() {
        // The colour picker is set up only once settings are ready for this activity.
        CalendarSettings.runWhenReady(
            fragment.requireActivity()
        ) {
            // The colour picker is created once and reused on later runs.
            if (fragment.monthBgDialog == null) {
                fragment.monthBgDialog =
                    ProjectColorDialog(
                        fragment.mContext, 2
                    )
            }
            // Rebound on every click, so results reach a listener holding this click listener.
            fragment.monthBgDialog!!.listener = (
                MonthBgLevelListener(this@MonthBgClickListener)
            )
            fragment.monthBgDialog!!.show(
                fragment.childFragmentManager
            )

            val colorDialog = fragment.monthBgDialog!!
            val schedule = fragment.schedule!!
            // Throws if the fragment has no schedule or the schedule has no stored key.
            val backgroundKey: String = schedule.monthViewBackground!!
            if (colorDialog.view
                    ?.findViewById<RecyclerView>(R.id.ry_project_bg) == null || colorDialog.colorAdapter == null) {
                return@runWhenReady
            }
            val itemList = colorDialog.colorItems
            if (itemList == null || itemList.size <= 0) {
                return@runWhenReady
            }

            // Reverses MonthBgLevelListener's level-to-key table; both monthbg_color_0 and
            // monthbg_color_1 give 1.
            val nameMap = mapOf(
                "monthbg_color_0" to 1,
                "monthbg_color_1" to 1,
                "monthbg_color_2" to 2,
                "monthbg_color_3" to 3,
                "monthbg_color_4" to 4,
                "monthbg_color_5" to 5,
                "monthbg_color_6" to 6,
                "monthbg_color_7" to 7,
                "monthbg_color_8" to 8,
                "monthbg_color_9" to 9,
                "monthbg_color_10" to 10,
                "monthbg_color_11" to 11,
                "monthbg_color_12" to 12,
                "monthbg_color_13" to 13,
                "monthbg_color_14" to 14,
                "monthbg_color_15" to 15,
                "monthbg_color_16" to 16,
                "monthbg_color_17" to 17,
                "monthbg_color_18" to 18
            )



            // A key missing from this table makes the lookup throw.
            colorDialog.pickedColor = nameMap[backgroundKey]!!
            // Selection values are 1-based; 0 is treated as the first item
            val index = if (colorDialog.pickedColor == 0) colorDialog.pickedColor else colorDialog.pickedColor - 1
            // For example, monthbg_color_5 gives 5 and index 4, and monthbg_color_0 gives 1 and
            // index 0; the list must hold that many items.
            itemList[index]
                .isSelector = true
            colorDialog.colorAdapter.notifyDataSetChanged()
        }
    }


}
