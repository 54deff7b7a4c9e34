package app.calendar.ui.dialog.notes

import android.view.View
import android.widget.PopupWindow
import app.ui.dialog.ActivityProvider as ItemMenuDialog
import app.note.store.NoteStore
import com.mivario.vmbmng.note.edit.NotesFragment
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean

class ItemMenuClickListener(private val fragment: NotesFragment, private val popup: PopupWindow, private val note: NoteBean) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The popup is closed before the confirm dialog opens.
        popup.dismiss()

        val ctx = fragment.requireActivity()

        val dialog = ItemMenuDialog(ctx, note.itemType)

        dialog.listener = object : ItemMenuDialog.OnConfirmListener {
            // Deletion happens only on confirm. The store is updated first, then the fragment's
            // own list.
            override fun onConfirm() {
                NoteStore.deleteNote(note)
                fragment.deleteNote(note)
            }
        }
        dialog.show()
    }
}
