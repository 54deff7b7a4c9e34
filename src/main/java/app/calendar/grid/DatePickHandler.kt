package app.calendar.grid

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.gm.calendar.autumn.R
import common.util.CalendarSettings
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 选择日期后的回调：
 *
 * - 在 [MonthViewFragment.monthMillis] 中查找与所选日期同一月的项，让 ViewPager2 翻到该位置
 * - 然后调用 [MonthViewFragment.updateMonthTitle]
 */
class DatePickHandler(private val owner: MonthViewFragment) : OnTimeSelectListener {

    override fun onTimeSelect(date: Date, view: View?) {
        val activity = owner.requireActivity()
        CalendarSettings.runWhenReady(activity) {
            // 年、两位月拼接成的整数键，与 monthMillis 里的月份比较用
            val pickedKey = "" + SimpleDateFormat("yyyy").format(date.time).toInt() +
                    SimpleDateFormat("MM").format(date.time)

            // A null monthMillis skips the page jump, but the title is still updated below.
            owner.monthMillis?.let { millis ->
                for (i in 0..millis.size - 1) {
                    // Each page's date is rebuilt into the same year-month key, so 2024-03-05
                    // becomes "202403" and the day of month is ignored.
                    val itemKey = "" + SimpleDateFormat("yyyy").format(millis[i]).toInt() +
                            SimpleDateFormat("MM").format(millis[i])
                    // There is no break, so if several entries share the picked month the pager ends
                    // on the last one; with no match it stays put.
                    if (itemKey.toInt() == pickedKey.toInt()) {
                        owner.requireView().findViewById<ViewPager2>(R.id.viewPage2)
                            .setCurrentItem(i, false)
                    }
                }
            }
            // This runs whether or not a matching page was found, so the title always follows the
            // picked date.
            owner.updateMonthTitle(date.time)
        }
    }
}
