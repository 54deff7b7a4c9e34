package app.note.ui.list

import android.view.View

/**
 * Passes the bound position to the adapter's listener, if one is set.
 */
class DismissClickListener(val adapter: DelaySixListener, val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val listener = adapter.actionListener
        listener?.onItemDismiss(position)
    }
}
