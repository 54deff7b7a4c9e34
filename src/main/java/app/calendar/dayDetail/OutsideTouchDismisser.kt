/*
 * Closes the day detail dialog when a press lands above or below its content view, so it serves as
 * the dialog's outside-touch handler.
 */
package app.calendar.dayDetail

import android.view.MotionEvent
import android.widget.LinearLayout
import com.gm.calendar.autumn.R
import com.app.calendar.core.ui.widget.TouchInterceptFrameLayout

class OutsideTouchDismisser(val dialog: MonthViewDayDetailDialog) : TouchInterceptFrameLayout.TouchListener {
    override fun onTouch(event: MotionEvent, extra: Int?) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val downY = event.y
                // Only y is compared, so presses beside the content but within its height keep the
                // dialog open.
                if (downY < dialog.findViewById<LinearLayout>(R.id.contentView).top) dialog.dismiss() else if (downY > dialog.findViewById<LinearLayout>(R.id.contentView).bottom) dialog.dismiss()
            }
        }
    }
}
