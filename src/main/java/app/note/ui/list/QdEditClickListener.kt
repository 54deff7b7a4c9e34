package app.note.ui.list

import android.view.View
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean

class QdEditClickListener(val holder: DelaySixListener, val binding: DelaySixListener.ActionChoiceDialog, val qdBean: NoteBean.QDBean?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Leave edit mode and show the saved content again
        binding.et_list_content.isCursorVisible = false
        // Throws if qdBean is null; the edit text is reset to the stored content.
        binding.et_list_content.setText(qdBean!!.qdContent)
        binding.ivState.visibility = View.VISIBLE
        binding.ivBackground.visibility = View.VISIBLE
        binding.ivMenu.visibility = View.GONE
        binding.ivColor.visibility = View.GONE
        // The callback is optional; with none set, only the views change.
        holder.actionListener?.onColorClick()
    }
}
