package app.task.ui.list

import android.app.Dialog
import android.content.Context

/**
 * A two-choice dialog as ActionChoiceClickListener reports to it: the first choice calls [ChoiceListener.onPrimaryAction],
 * the second [ChoiceListener.onSecondaryAction] and closes it. Nothing in the app opens one.
 */
class ActionChoiceDialog(context: Context) : Dialog(context) {
    @JvmField
    var listener: ChoiceListener? = null

    interface ChoiceListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }
}
