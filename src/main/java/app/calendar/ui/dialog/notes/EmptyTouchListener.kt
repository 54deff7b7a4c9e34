/*
 * Touch listener that handles nothing and always reports the event as unconsumed.
 */
package app.calendar.ui.dialog.notes

import android.view.MotionEvent
import android.view.View

object EmptyTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }
}
