package app.notes.ui.main.page.select

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import app.datetime.util.ViewDelayBinder as ClickUtils
import app.delay.select.CalendarFragment
import app.delay.select.ColorAdapter

internal class ActionFunction(private val fragment: CalendarFragment) :
    ClickUtils.ClickCallback {
    /**
     * Makes a fresh ColorAdapter on each click and shows it; a chosen delay is applied, then the
     * fragment is dismissed.
     */
    override fun onClick() {
        // context must be non-null here, so the fragment has to be attached when this runs.
        val context = fragment.context
        fragment.remindListener = ColorAdapter(context!!)
        val remindListener = fragment.remindListener!!
        val listener = object : ColorAdapter.ActionFunction {
            override fun onSelect(delay: Int) {
                CalendarFragment.applyRemindDelay(fragment, delay)
                fragment.dismiss()
            }
        }
        remindListener.actionFunction = listener
        fragment.remindListener!!.show(
            (ActivityUtils.getTopActivity() as FragmentActivity)
                .getSupportFragmentManager()
        )
    }

}
