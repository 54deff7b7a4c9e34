package app.ui.main.home.dialog.task

import android.graphics.Rect
import android.view.View

/**
 * Tracks the soft keyboard of the task sheet: it counts as shown while the window's visible frame is under 80 % of
 * the root view's height.
 */
class RootLayoutChangeListener(private val fragment: TaskCreateDialog) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val frame = Rect()
        v.getWindowVisibleDisplayFrame(frame)
        val rootHeight = v.rootView.height
        // rootHeight > 0 keeps the flag false before the first layout. Example: with a 2000 px
        // root, a 1500 px visible frame is under 1600, so the keyboard counts as shown.
        fragment.isSoftShowing = rootHeight > 0 && frame.height() < rootHeight * 0.8f
    }
}
