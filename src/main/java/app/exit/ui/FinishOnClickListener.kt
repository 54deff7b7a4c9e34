package app.exit.ui

import android.view.View
import com.ralrazo.app.ui.web.AgreementWebActivity as AgreementActivity

/**
 * Click handler that closes the given agreement screen; the clicked view is ignored.
 */
class FinishOnClickListener(private val activity: AgreementActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
