package app.note.ui.list

import android.view.View
import common.util.CalendarSettings

class ListKeyMapper(
    private val listener: DelaySixListener,
    private val dialog: DelaySixListener.ActionChoiceDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Empty content stops here with a toast, so the listener is never called with blank text.
        if (dialog.et_list_content.text.isEmpty()) {
            CalendarSettings.showToast("清单内容不能为空")
            return
        }
        // While the action runs, the edit and move buttons are hidden and the progress bar and
        // confirm button are shown.
        dialog.et_list_content.isCursorVisible = false
        dialog.ivState.visibility = View.VISIBLE
        dialog.ivBackground.visibility = View.VISIBLE
        dialog.ivMenu.visibility = View.GONE
        dialog.ivColor.visibility = View.GONE
        // Action code 1 and the row's position at the time of the tap are passed through.
        listener.actionListener
            ?.onContentChanged(dialog.adapterPosition, dialog.et_list_content.text.toString(), 1)
    }

}
