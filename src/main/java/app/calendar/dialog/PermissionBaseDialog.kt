/*
 * A non-cancelable dialog-fragment base that returns theme 0, dims the background fully at 1f, and
 * leaves initView empty for subclasses to fill.
 */
package app.calendar.dialog

import android.os.Bundle
import android.view.View
import app.base.ui.dialog.BaseDialogFragment

open class PermissionBaseDialog : BaseDialogFragment() {


    override fun getDialogTheme(): Int {
        return  0
    }

    override fun isCancelable(): Boolean {
        return  false
    }

    open override fun initView(view: View, savedInstanceState: Bundle?) {}

    open override fun onDestroyView() {
        super.onDestroyView()
    }

    open override fun getDimAmount(): Float {
        return  1f
    }

}
