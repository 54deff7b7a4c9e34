/*
 * Shows a progress dialog whose message resource is chosen by the caller. Callers go through
 * showProgress, which stores the message and cancelable flag before showing. Only once the view
 * exists does onViewCreated write the text, falling back to the common wait string when no message
 * was given.
 */
package app.calendar.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.ui.dialog.BaseDialogFragment
import androidx.fragment.app.FragmentManager
import com.gm.calendar.autumn.R

class ProgressDialogFragment : BaseDialogFragment() {
    private var messageRes: Int? = null
    /**
     * Looked up on each access through requireView, so it works only while the view exists.
     */
    private val tvMessage: TextView get() = requireView().findViewById(R.id.tvMessage)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.base_holo_dialog_progress_message, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvMessage.text = getString(messageRes ?: R.string.common_wait)
    }

    /**
     * Fields are set before show so onViewCreated can read them. Exceptions thrown by show are
     * printed instead of propagated, and the dialog then just doesn't appear.
     */
    fun showProgress(fragmentManager: FragmentManager, messageRes: Int, cancelable: Boolean) {
        this.messageRes = messageRes
        isCancelable = cancelable
        try {
            this.show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
