/*
 * Implements all three SwipeRevealLayout.SwipeListener callbacks as empty bodies, giving callers a
 * non-null listener that ignores open, close and slide events.
 */
package app.ui.list

import com.chauthai.swipereveallayout.SwipeRevealLayout

class NoOpSwipeListener : SwipeRevealLayout.SwipeListener {
    override fun onClosed(layout: SwipeRevealLayout?) {
    }

    override fun onOpened(layout: SwipeRevealLayout?) {
    }

    override fun onSlide(layout: SwipeRevealLayout?, slideOffset: Float) {
    }
}
