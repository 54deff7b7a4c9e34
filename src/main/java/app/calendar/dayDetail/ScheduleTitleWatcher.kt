/*
 * Watches the title field of TaskCreateDialog and, after each edit, shows the disabled or enabled
 * create icon. The two earlier TextWatcher callbacks do nothing.
 */
package app.calendar.dayDetail

import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import com.gm.calendar.autumn.R
import app.ui.main.home.dialog.task.TaskCreateDialog

class ScheduleTitleWatcher(val host: TaskCreateDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {

        // Trimming makes a title of only spaces count as empty, so "   " shows the disabled icon;
        // a null Editable becomes "null" and shows the enabled one.
        val titleString = s.toString().trim()
        // The create icon switches depending on whether a non-blank title was entered
        if (titleString.isEmpty()) {
            host.requireView().findViewById<ImageView>(R.id.iv_create_schedule)
                .setImageResource(R.mipmap.ic_create_disabled)

        } else {
            host.requireView().findViewById<ImageView>(R.id.iv_create_schedule)
                .setImageResource(R.mipmap.ic_create_enabled)

        }
    }
}
