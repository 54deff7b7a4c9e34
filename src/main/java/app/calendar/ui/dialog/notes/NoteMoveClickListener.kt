/*
 * Moves a note to another label chosen from a selection dialog. The note's current label is passed
 * to the dialog. Choosing that same label only shows a toast, while any other label is written to
 * the note, saved and followed by a list refresh.
 */
package app.calendar.ui.dialog.notes

import android.view.View
import android.widget.PopupWindow
import app.notes.ui.main.page.dialog.LabelSelectDialog
import app.note.store.NoteStore
import common.util.CalendarSettings
import com.mivario.vmbmng.note.edit.NotesFragment
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.LabelBean
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean

class NoteMoveClickListener(private val fragment: NotesFragment, private val popup: PopupWindow, private val note: NoteBean) : View.OnClickListener {

    override fun onClick(view: View?) {
        popup.dismiss()
        val ctx = fragment.requireActivity()
        val dialog = LabelSelectDialog(ctx, note.noteLabel)
        dialog.listener = object : LabelSelectDialog.OnLabelSelectedListener {
            override fun onLabelSelected(label: LabelBean) {

                // When the labels match, nothing is saved or refreshed.
                if (label?.strLabel == note.noteLabel) {
                    CalendarSettings.showToast("已经在同一标签下，不需要移动")
                } else {
                    note.noteLabel = label?.strLabel
                    NoteStore.updateNote(note)
                    fragment.refreshNoteList()
                }
            }
        }
        dialog.show()
    }
}
