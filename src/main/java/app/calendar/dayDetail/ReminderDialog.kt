package app.calendar.dayDetail

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.calendar.dialog.PermissionBaseDialog
import com.gm.calendar.autumn.R

/**
 * selectedMinute defaults to -1 and may also be null.
 */
class ReminderDialog(mcontext: Context?,
                     var selectedMinute: Int? = -1
                ) : PermissionBaseDialog() {
    // The system re-creates the dialog through this.
    constructor() : this(null)

    var timeDialog: ActionChoiceDialog? = null
    var dismissListener: ActionFunction? = null

    /**
     * The listener is told before super.dismiss runs; with no listener set, only the dismissal
     * happens.
     */
    override fun dismiss() {
        dismissListener?.onDismiss()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 2131821269)
    }

    override fun getLayoutId(): Int {
        return 2131492936
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Both buttons get this dialog so their listeners can act on it.
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener(DelaySixListener(this))
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(PriorityClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ActionFunction {
        fun onDismiss()
    }

    interface ActionChoiceDialog {
        fun onTimeSelected(date: String, minute: Int)
    }
}
