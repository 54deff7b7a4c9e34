/*
 * Swaps two views of a notes fragment on click: type 0 shows rl_cancel and hides iv_main_new_task,
 * and type 1 does the reverse. The type is checked only when a click arrives, so any other value
 * fails at the first tap, not at construction.
 */
package com.mivario.vmbmng.note.edit

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.gm.calendar.autumn.R

class TaskMenuClickListener(val type: Int, val fragment: NotesFragment) : View.OnClickListener {
    /**
     * Requires the fragment's view to be created, or requireView throws.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.requireView().findViewById<LinearLayout>(R.id.rl_cancel).visibility = View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.iv_main_new_task).visibility = View.GONE
            }
            1 -> {
                fragment.requireView().findViewById<LinearLayout>(R.id.rl_cancel).visibility = View.GONE
                fragment.requireView().findViewById<ImageView>(R.id.iv_main_new_task).visibility = View.VISIBLE
            }
            else -> throw NullPointerException()
        }
    }
}
