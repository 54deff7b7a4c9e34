package app.calendar.dayDetail

import androidx.viewpager2.widget.ViewPager2

import com.gm.calendar.autumn.R

/**
 * ViewPager2 page change callback for date detail view. Updates day list/header text and can
 * populate additional days when swiping near wrapper pages.
 *
 * @property dialog The [MonthViewDayDetailDialog] with pager and date list.
 */
class DetailPageChangeCallback(private val dialog: MonthViewDayDetailDialog) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // The first and last pages act as wrappers: landing on one rebuilds the day list around
        // that day and jumps silently back to the middle page, e.g. 5 pages jumps to index 2.
        if (position == dialog.pageCount - 1 || position == 0) {
            val offset = dialog.dayList!![position]
            dialog.populateDayList(offset, 0)
            dialog.pagerAdapter?.notifyDataSetChanged()
            dialog.findViewById<ViewPager2>(R.id.detailPage).setCurrentItem(dialog.pageCount / 2, false)
        } else {
            // Inner pages only update the selected date and header, without rebuilding the list.
            val offset = dialog.dayList!![position]
            dialog.setDateFromMillis(offset)
            dialog.updateHeaderText(offset)
        }
    }
}
