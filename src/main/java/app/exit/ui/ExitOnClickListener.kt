package app.exit.ui

import android.view.View
import com.ralrazo.app.ui.web.AgreementWebActivity as PrivacyActivity

/**
 * Click handler that closes the given privacy screen; the clicked view is ignored.
 */
class ExitOnClickListener(private val activity: PrivacyActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
