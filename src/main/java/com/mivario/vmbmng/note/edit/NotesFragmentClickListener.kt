package com.mivario.vmbmng.note.edit

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.gm.calendar.autumn.R

class NotesFragmentClickListener(val type: Int, val fragment: Any) : View.OnClickListener {
    /**
     * Requires fragment to be a NotesFragment with its view created, or the cast or requireView
     * throws.
     */
    override fun onClick(v: View?) {
        when (type) {
            // Type 0 shows the cancel bar and hides the new-task button; type 1 reverses both.
            0 -> {
                (fragment as NotesFragment).requireView().findViewById<LinearLayout>(R.id.rl_cancel).visibility = View.VISIBLE
                (fragment as NotesFragment).requireView().findViewById<ImageView>(R.id.iv_main_new_task).visibility = View.GONE
            }
            1 -> {
                (fragment as NotesFragment).requireView().findViewById<LinearLayout>(R.id.rl_cancel).visibility = View.GONE
                (fragment as NotesFragment).requireView().findViewById<ImageView>(R.id.iv_main_new_task).visibility = View.VISIBLE
            }
            else -> throw NullPointerException()
        }
    }
}
