/*
 * Handles reordering and swipe-removal of labels in the notes screen's label list. Each change is
 * applied to the fragment's labelList, its adapter is refreshed, and the list is written to
 * settings as JSON under "Label".
 */
package app.calendar.ui.dialog.notes

import app.note.ui.list.AddLabelAdapter.OnLabelChangeListener
import app.note.store.NoteStore
import common.util.CalendarSettings
import com.google.gson.Gson
import com.mivario.vmbmng.note.edit.NotesFragment
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.LabelBean
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean
import java.util.Collections

class LabelListCallback(private val fragment: NotesFragment, private val list: List<LabelBean>?) : OnLabelChangeListener {
    override fun onItemMove(fromPos: Int, toPos: Int) {
        // Adapter positions are one less than the indices in the label list
        Collections.swap(fragment.labelList, fromPos + 1, toPos + 1)
        fragment.labelAdapter?.notifyDataSetChanged()
        CalendarSettings.putString("Label", Gson().toJson(fragment.labelList))
    }

    /**
     * Here position indexes the constructor's list directly, with no offset. Notes carrying that
     * label are dropped from the saved set, and then the label itself is removed.
     */
    override fun onItemDismiss(position: Int) {
        val keptNotes = ArrayList<NoteBean>()
        for (note in NoteStore.getNotes()) {
            val noteLabel = note.noteLabel
            if (noteLabel != list!![position].strLabel) {
                keptNotes.add(note)
            }
        }
        // An empty string is saved instead of the JSON for an empty array.
        if (keptNotes.isEmpty()) {
            CalendarSettings.putString("Note", "")
        } else {
            CalendarSettings.putString("Note", Gson().toJson(keptNotes))
        }


        fragment.labelList!!.remove(list!![position])
        fragment.labelAdapter?.notifyDataSetChanged()
        if (fragment.labelList!!.isEmpty()) {
            CalendarSettings.putString("Label", "")
        } else {
            CalendarSettings.putString("Label", Gson().toJson(fragment.labelList))
        }

        fragment.refreshLabels()
    }
}
