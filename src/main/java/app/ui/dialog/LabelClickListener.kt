/*
 * Handles a click in the label list by updating NotesFragment's state and asking it to reload.
 * requireView and the !! on labelList throw if the fragment has no view or list yet.
 */
package app.ui.dialog

import android.view.View
import android.widget.LinearLayout
import com.gm.calendar.autumn.R
import com.mivario.vmbmng.note.edit.NotesFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * Selects the clicked label, marks it in the label list and reloads the notes for it.
 */
class LabelClickListener(val notesFragment: NotesFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        notesFragment.requireView().findViewById<LinearLayout>(R.id.ll_add_label)
            .setBackgroundResource(R.drawable.bg_noselect_label)
        // A label with a null name falls back to "全部".
        notesFragment.currentLabel = notesFragment.labelList!![position].strLabel ?: "全部"
        notesFragment.labelList!!.forEach {
            // Selection is decided by name, so labels sharing a name all get marked.
            it.select = it.strLabel == notesFragment.currentLabel
        }
        notesFragment.labelAdapter?.notifyDataSetChanged()
        notesFragment.refreshNoteList()
    }
}
