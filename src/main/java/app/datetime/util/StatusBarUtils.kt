/*
 * Finds the status bar height in pixels and pushes a view down by it, adding to its top padding
 * and, when fixed, its height.
 */
@file:JvmName("StatusBarUtils")

package app.datetime.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View

fun getStatusBarHeight(context: Context): Int {

    val resourceId: Int =
        context.getResources().getIdentifier("status_bar_height", "dimen", "android")
    val height: Int

    // A zero identifier means the platform dimension was not found, so the dp fallback is used
    // instead.
    if (resourceId > 0) {
        height = context.getResources().getDimensionPixelSize(resourceId)
    } else {
        // Fallback height in dp when the system dimension is not available
        val statusBarHeightDefault = 24f
        height =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                statusBarHeightDefault,
                Resources.getSystem().getDisplayMetrics()
            ).toInt()
    }

    return height
}

fun addStatusBarPadding(context: Context, view: View) {
    val layout = view.layoutParams
    if (layout != null) {
        val h = layout.height
        // Only fixed heights grow; MATCH_PARENT and WRAP_CONTENT are negative and are left alone.
        if (h > 0) layout.height = h + getStatusBarHeight(context)
    }

    view.setPadding(
        view.paddingLeft,
        view.paddingTop + getStatusBarHeight(context),
        view.paddingRight,
        view.paddingBottom
    )
}
