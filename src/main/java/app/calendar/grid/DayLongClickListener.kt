/*
 * Turns a long press on a day cell into a drag: it clears the fragment's selection, vibrates,
 * starts a drag with a cell-shaped shadow, then hands drop handling to the fragment's drag
 * listener on the line layout.
 */
package app.calendar.grid

import android.content.ClipData
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import com.gm.calendar.autumn.R
import com.app.calendar.core.ui.widget.TouchInterceptLinearLayout

class DayLongClickListener(@JvmField val fragment: MonthPageFragment) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        fragment.clearSelection()
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        val shadowBuilder = MonthPageFragment.CellDragShadowBuilder(v, v)
        // startDragAndDrop exists from API 24; older releases use startDrag with the same
        // arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            v.startDragAndDrop(ClipData.newPlainText("", ""), shadowBuilder, null, 0)
        } else {
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, null, 0)
        }
        fragment.requireView().findViewById<TouchInterceptLinearLayout>(R.id.lineLayout).setOnDragListener(fragment.DayDragListener())
        return true
    }
}
