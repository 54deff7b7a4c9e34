/*
 * Closes the given agreement web activity when the listened view is clicked.
 */
package app.exit.ui

import android.view.View
import com.ralrazo.app.ui.web.AgreementWebActivity

class ExitOnClickListener(private val activity: AgreementWebActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
