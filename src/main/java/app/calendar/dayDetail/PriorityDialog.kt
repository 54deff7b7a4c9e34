/*
 * Shows a bottom-sheet style dialog for picking a priority, built on PermissionBaseDialog, which
 * supplies the layout through getLayoutId and then calls initView. The cancel and confirm text
 * views get click listener objects that are each handed this dialog. Closing the dialog through
 * dismiss notifies dismissListener first.
 */
package app.calendar.dayDetail

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.calendar.dialog.PermissionBaseDialog
import com.gm.calendar.autumn.R

/**
 * selectedPriority defaults to -1 and may also be null.
 */
class PriorityDialog(mcontext: Context?,
                     var selectedPriority: Int? = -1
                ) : PermissionBaseDialog() {
    // The system re-creates the dialog through this.
    constructor() : this(null)

    /**
     * Assigned by the caller; nothing in this class calls it.
     */
    var priorityListener: OnPrioritySelectedListener? = null
    var dismissListener: OnDismissListener? = null

    override fun dismiss() {
        // Runs before super.dismiss, so the callback fires while the dialog is still attached.
        dismissListener?.onDismiss()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the view is built, so the no-title bottom style takes effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_priority
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // requireView throws IllegalStateException if no view has been created yet.
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener(PriorityCancelListener(this))
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(PriorityConfirmListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    interface OnPrioritySelectedListener {
        fun onPrioritySelected(priorityContent: String, priorityIndex: Int)
    }
}
