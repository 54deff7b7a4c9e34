/*
 * Supplies one shared click listener whose onClick ignores every view, null included.
 */
package app.calendar.grid

import android.view.View

/**
 * 一个什么都不做的点击监听器。
 */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
