/*
 * Toggles a note's isZD flag from a popup, stamps createTime with now, saves via placeNote,
 * refreshes the list and closes the popup.
 */
package app.calendar.ui.dialog.notes

import android.view.View
import android.widget.PopupWindow
import app.note.store.NoteStore
import com.mivario.vmbmng.note.edit.NotesFragment
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean

class NotePinClickListener(private val fragment: NotesFragment, private val note: NoteBean, private val popup: PopupWindow) : View.OnClickListener {

    override fun onClick(view: View?) {
        note.isZD = !note.isZD
        note.createTime = System.currentTimeMillis()
        NoteStore.placeNote(note)
        fragment.refreshNoteList()
        popup.dismiss()
    }
}
