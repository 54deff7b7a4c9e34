/*
 * Deletes a note from a popup menu only after the user confirms. The popup closes first, then a
 * confirm dialog opens, and on confirmation the note is removed from the store and then from the
 * fragment.
 */
package app.calendar.ui.dialog.notes

import android.view.View
import android.widget.PopupWindow
import app.ui.dialog.DeleteConfirmDialog
import app.note.store.NoteStore
import com.mivario.vmbmng.note.edit.NotesFragment
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean

class NoteDeleteClickListener(private val fragment: NotesFragment, private val popup: PopupWindow, private val note: NoteBean) : View.OnClickListener {

    override fun onClick(view: View?) {
        popup.dismiss()

        val ctx = fragment.requireActivity()

        val dialog = DeleteConfirmDialog(ctx, note.itemType)

        dialog.listener = object : DeleteConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                NoteStore.deleteNote(note)
                fragment.deleteNote(note)
            }
        }
        dialog.show()
    }
}
