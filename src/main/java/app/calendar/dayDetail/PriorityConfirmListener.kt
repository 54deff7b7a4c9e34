/*
 * Turns a confirm click on the priority dialog into a label and index pair for the dialog's
 * priorityListener. The whole body runs as a block passed to CalendarSettings.runWhenReady with
 * the dialog's activity, so the lookup, the callback and the dismissal all depend on that call
 * running it.
 */
package app.calendar.dayDetail

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.swipe.util.log.helper.TextBuilder
import com.gm.calendar.autumn.R
import common.util.CalendarSettings

/**
 * Reads the checked priority radio button when clicked and hands its label and index to the
 * priority listener, then dismisses the priority dialog.
 */
class PriorityConfirmListener(private val dialog: PriorityDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        CalendarSettings.runWhenReady(dialog.requireActivity()) {
            // If priorityListener is null the priority is not set, but the dialog is still dismissed.
            dialog.priorityListener?.apply {
                val rbGroup = dialog.requireView().findViewById<RadioGroup>(R.id.rg_priority)
                // Android gives -1 here when no button in the group is checked, which falls
                // through to the else branch.
                val id = rbGroup.checkedRadioButtonId
                var priority = ""
                var number = 0
                // Indexes are fixed by button, not by order in the layout: rb_priority_one gives 0
                // and rb_priority_four gives 3, so checking rb_priority_three sends its text with
                // 2.
                when (id) {
                    R.id.rb_priority_one -> {
                        priority = TextBuilder.getButtonText(dialog.requireView().findViewById<RadioButton>(R.id.rb_priority_one), "")
                        number = 0
                    }

                    R.id.rb_priority_two -> {
                        priority = TextBuilder.getButtonText(dialog.requireView().findViewById<RadioButton>(R.id.rb_priority_two), "")
                        number = 1
                    }

                    R.id.rb_priority_three -> {
                        priority =
                            TextBuilder.getButtonText(dialog.requireView().findViewById<RadioButton>(R.id.rb_priority_three), "")
                        number = 2
                    }

                    R.id.rb_priority_four -> {
                        priority =
                            TextBuilder.getButtonText(dialog.requireView().findViewById<RadioButton>(R.id.rb_priority_four), "")
                        number = 3
                    }

                    else -> {
                        // With no recognised checked button, a fixed literal label is sent and
                        // paired with index 0, the same index as the first button.
                        priority = "不重要不紧急"
                        number = 0
                    }
                }
                onPrioritySelected(priority, number)
            }
            dialog.dismiss()
        }
    }
}
