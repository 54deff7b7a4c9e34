package app.task.ui.list

import android.content.Context
import android.widget.TextView
import app.calendar.dialog.BaseDialog
import com.gm.calendar.autumn.R
import unnamed.SaveDismissListener

/**
 * A two-button choice: the first button reports [ChoiceListener.onPrimaryAction] and leaves the dialog open, the
 * second reports [ChoiceListener.onSecondaryAction] and closes it.
 */
class ActionChoiceDialog(context: Context) : BaseDialog(context) {
    @JvmField
    var listener: ChoiceListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_action_choice

    override fun initView() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(SaveDismissListener(0, this))
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener(SaveDismissListener(1, this))
    }

    interface ChoiceListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }
}
