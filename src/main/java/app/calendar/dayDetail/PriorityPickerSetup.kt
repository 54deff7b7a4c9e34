/*
 * Lets the user pick a priority for the task being created in a TaskCreateDialog, and is invoked
 * as a click callback. Each click hides the dialog's panels and keyboard, then reuses one
 * PriorityDialog kept on the host and rebinds its listeners. Closing the picker brings the
 * keyboard back. A selection writes the priority level and text into dialog.schedule and swaps the
 * priority icon. After the picker is shown, the task's current level is preselected.
 */
package app.calendar.dayDetail

import android.widget.ImageView
import android.widget.RadioButton
import app.datetime.util.ViewDelayBinder
import com.gm.calendar.autumn.R
import app.ui.main.home.dialog.task.TaskCreateDialog

/**
 * Opens the priority picker for the task being created, writing the chosen priority back to
 * dialog.schedule and the priority icon.
 */
class PriorityPickerSetup(val dialog: TaskCreateDialog) : ViewDelayBinder.ClickCallback {

    override fun onClick() {
        // 收起其他面板和键盘
        dialog.hidePanels()
        dialog.toggleKeyboard(0)
        // The picker is created on the first click and stored on the host dialog, so later clicks
        // reuse the same instance and only its listeners are replaced.
        if (dialog.priorityDialog == null) {
            dialog.priorityDialog = PriorityDialog(dialog.mContext, null)
        }

        val priorityDialog = dialog.priorityDialog

        // Calling toggleKeyboard with 0 before opening and 1 on dismiss pairs hiding and restoring
        // the keyboard around the picker's lifetime.
        priorityDialog!!.dismissListener = object : PriorityDialog.OnDismissListener {
            override fun onDismiss() {
                dialog.toggleKeyboard(1)
            }
        }

        // 选定优先级后写回任务并更新图标
        priorityDialog!!.priorityListener = object : PriorityDialog.OnPrioritySelectedListener {
            override fun onPrioritySelected(priorityContent: String, priorityIndex: Int) {
                dialog.schedule!!.priorityLevel = priorityIndex
                dialog.schedule!!.priorityContent = priorityContent

                // Index 0 to 3 each map to the icon of the same level, so index 2 shows
                // ic_priority_level_2. Any other index still updates schedule but leaves the icon
                // unchanged.
                when (priorityIndex) {
                    3 -> {
                        dialog.requireView().findViewById<ImageView>(R.id.iv_priority).setImageResource(R.mipmap.ic_priority_level_3)
                    }
                    2 -> {
                        dialog.requireView().findViewById<ImageView>(R.id.iv_priority).setImageResource(R.mipmap.ic_priority_level_2)
                    }
                    1 -> {
                        dialog.requireView().findViewById<ImageView>(R.id.iv_priority).setImageResource(R.mipmap.ic_priority_level_1)
                    }
                    0 -> {
                        dialog.requireView().findViewById<ImageView>(R.id.iv_priority).setImageResource(R.mipmap.ic_priority_level_0)
                    }
                }
            }
        }

        // Preselection runs after show and reads priorityDialog.view. While that view is not yet
        // available, only selectedPriority is assigned.
        priorityDialog.show(dialog.childFragmentManager)

        // 预选任务当前的优先级
        priorityDialog.selectedPriority = dialog.schedule!!.priorityLevel
        if (priorityDialog.view?.findViewById<RadioButton>(R.id.rb_priority_one) != null) {
            val currentPriority = priorityDialog.selectedPriority
            // The radio buttons are offset by one from the stored level, so level 0 checks
            // rb_priority_one and level 3 checks rb_priority_four. A level outside 0 to 3 checks
            // nothing.
            when (currentPriority) {
                0 -> {
                    val rb = priorityDialog.requireView().findViewById<RadioButton>(R.id.rb_priority_one)
                    rb.isChecked = true
                }
                1 -> {
                    val rb = priorityDialog.requireView().findViewById<RadioButton>(R.id.rb_priority_two)
                    rb.isChecked = true
                }
                2 -> {
                    val rb = priorityDialog.requireView().findViewById<RadioButton>(R.id.rb_priority_three)
                    rb.isChecked = true
                }
                3 -> {
                    val rb = priorityDialog.requireView().findViewById<RadioButton>(R.id.rb_priority_four)
                    rb.isChecked = true
                }
            }
        }
    }
}
