package app.note.ui.list

import android.view.View
import com.notes.app.note.edit.bean.NoteBean

class QdEditClickListener(val holder: DelaySixListener, val binding: DelaySixListener.NoteViewHolder, val qdBean: NoteBean.QDBean?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Leave edit mode and show the saved content again
        binding.editText.isCursorVisible = false
        // Throws if qdBean is null; the edit text is reset to the stored content.
        binding.editText.setText(qdBean!!.qdContent)
        binding.qdLayout.visibility = View.VISIBLE
        binding.qdBar.visibility = View.VISIBLE
        binding.tipView.visibility = View.GONE
        binding.hintView.visibility = View.GONE
        // The callback is optional; with none set, only the views change.
        holder.onQdClickListener?.onEditClick()
    }
}
