/*
 * Rebuilds the month grid from the fragment's measured size and stores the row count, cell sizes
 * and the created views back into fragment fields. weekData is used only for its size. The day
 * cells themselves are read from fragment.dayList, seven per row, with fragment.weekIndex as the
 * row cursor. Each row inflates a row layout and adds a tap target and a label for each day,
 * colouring the label by date and night mode. It then calls fillWeek, and scheduleLoaded is set
 * only after the last row.
 */
package app.calendar.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import app.datetime.util.ViewDelayBinder
import app.swipe.util.log.helper.TextBuilder
import com.app.calendar.core.ui.widget.DayGridView
import com.app.calendar.core.ui.widget.TouchInterceptLinearLayout
import com.gm.calendar.autumn.R
import org.joda.time.DateTime
import java.util.Calendar
import java.util.Date

// Builds the week rows and day cells of the month grid once the fragment's view has been measured.
class MonthGridFiller(val fragment: MonthPageFragment, val weekData: List<*>) : java.lang.Runnable {
	/**
	 * Needs fragment.view to be attached and measured: the !! throws on a null view, and an
	 * unmeasured view gives zero cell sizes.
	 */
	override fun run() {
		fragment.weekIndex = 1
		fragment.rowCount = 6
		// 35 entries means five full weeks; any other size, including 42 or 0, keeps six rows.
		if (weekData.size == 35) {
			fragment.rowCount = 5
		}
		// The integer division happens before the float conversion, so a height of 1000 over 6
		// rows gives 166.0 and leftover pixels are dropped.
		fragment.cellHeight = (fragment.view!!.height / fragment.rowCount).toFloat()
		fragment.cellWidth = (fragment.view!!.width / 7).toFloat()
		val lineLayout = fragment.view?.findViewById<TouchInterceptLinearLayout>(R.id.lineLayout)
		lineLayout?.removeAllViews()
		fragment.dayCellLayouts.clear()
		// rowCount is always 5 or 6 here, so the loop always runs.
		if (1 < fragment.rowCount) {
			while (true) {
				val v: View = LayoutInflater.from(fragment.hostActivity).inflate(R.layout.lv_lineitem, null)
				val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fragment.cellHeight.toInt())
				v.layoutParams = lp
				// Only the last row hides txt_about.
				if (fragment.weekIndex == fragment.rowCount) {
					v.findViewById<TextView>(R.id.txt_about).visibility = View.GONE
				}
				fragment.view?.findViewById<TouchInterceptLinearLayout>(R.id.lineLayout)?.addView(v)
				val baseLayout: DayGridView = fragment.view?.findViewById<DayGridView>(R.id.baseLayout) as DayGridView
				baseLayout.showHorizontalLines = false
				baseLayout.invalidate()
				// Converts the 1-based week into the first dayList index: week 1 starts at 0, week
				// 3 at 14. dayList needs at least rowCount * 7 entries.
				val rowStartIdx = fragment.weekIndex * 7 - 7
				val lineItem: RelativeLayout = v as RelativeLayout
				fragment.rowLayouts.add(lineItem)
				val prefs = SPUtils.getInstance()
				val nightMode = prefs.getBoolean("isNight", false)
				// Subtracts six inter-column gaps (dimenPx truncated to int) from the screen width
				// and splits the rest over seven columns: 1080 px with a 1 px gap gives (1080 - 6)
				// / 7 ≈ 153.43.
				fragment.columnWidth = (fragment.hostActivity!!.resources.getDisplayMetrics().widthPixels.toFloat() - (TextBuilder.dimenPx(
					fragment.hostActivity, fragment.hostActivity, "context", "resources", 1, 0.5f
				).toInt().toFloat() * 6.0f)) / 7.0f
				for (col in 0..6) {
					val cell = fragment.dayList.get(rowStartIdx + col)
					val dayView: View = View(fragment.getContext())
					dayView.layoutParams =
						RelativeLayout.LayoutParams((fragment.columnWidth.toInt()), ViewGroup.LayoutParams.MATCH_PARENT)
					// Each column is shifted by its width plus one gap per preceding column, so
					// with the numbers above column 2 sits at 2 * 153.43 + 2 ≈ 308.86.
					dayView.setX(col.toFloat() * fragment.columnWidth + TextBuilder.dimenPx(
						fragment.hostActivity, fragment.hostActivity, "context", "resources", 1, 0.5f
					).toInt() * col)
					dayView.setTag(cell.dateMillis)
					val labelView: View = LayoutInflater.from(fragment.requireContext())
						.inflate(R.layout.lv_item, null as ViewGroup?)
					val tvDayNum = labelView.findViewById<TextView>(R.id.txthday)
					val date = DateTime((cell.dateMillis))
					var dayText = date.dayOfMonth
					tvDayNum.text = dayText.toString()
					val lunarText = cell.lunarText
					val lunarTv = labelView.findViewById<TextView>(R.id.txt_lunar)
					lunarTv.text = lunarText
					// The labelled run block lets ordinary weekdays return early and skip the
					// holiday colour below.
					run {
						if (cell.today) {
							tvDayNum.setBackgroundResource(R.drawable.lv_item_bg_red)
							tvDayNum.setTextColor(fragment.hostActivity!!.resources.getColor(R.color.theme_default_primary_dark))
							dayView.setBackground(fragment.hostActivity!!.resources
								.getDrawable(R.drawable.lv_item_divide))
							// The cell marked today becomes the fragment's selected view.
							fragment.selectedView = dayView
						} else {
							tvDayNum.setBackground(null)
							if (cell.curMonthDay) {
								val cellCal = Calendar.getInstance()
								cellCal.setTime(Date(cell.dateMillis))
								// Saturdays fall through to the holiday colour, and the Sunday
								// check below sends Sundays there as well.
								if (cellCal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
								} else {
									val cellCal2 =
										Calendar.getInstance()
									cellCal2.setTime(Date(cell.dateMillis))
									if (cellCal2.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
										val textRes = if (nightMode) R.color.theme_default_primary_dark else R.color.color_black
										lunarTv.setTextColor(fragment.hostActivity!!.resources.getColor(textRes))
										tvDayNum.setTextColor(fragment.hostActivity!!.resources.getColor(textRes))
										return@run
									}
								}
								// Weekend days of the current month
								lunarTv.setTextColor(fragment.hostActivity!!.resources.getColor(R.color.color_item_holiday))
								tvDayNum.setTextColor(fragment.hostActivity!!.resources.getColor(R.color.color_item_holiday))
							} else {
								// Days outside the current month are greyed, with a different
								// shade in night mode.
								if (!nightMode) {
									lunarTv.setTextColor(fragment.hostActivity!!.resources.getColor(R.color.color_lunar_text))
									tvDayNum.setTextColor(fragment.hostActivity!!.resources.getColor(R.color.color_lunar_text))
								} else {
									lunarTv.setTextColor(fragment.hostActivity!!.resources.getColor(R.color.color_gray_text))
									tvDayNum.setTextColor(fragment.hostActivity!!.resources.getColor(R.color.color_gray_text))
								}
							}
						}
					}
					// The label width uses cellWidth (view width / 7), not columnWidth, and its
					// height is a fixed 30 converted by dpToPx.
					labelView.setLayoutParams(RelativeLayout.LayoutParams(fragment.cellWidth.toInt(),
						TextBuilder.dpToPx(TextBuilder.resourcesOf(fragment.hostActivity, fragment.hostActivity, "context"),
							"resources", 1, 30 + 0.0f).toInt()
					))
					labelView.setX(col.toFloat() * fragment.cellWidth)
					labelView.setTag(cell.dateMillis)
					val cellLeft = col.toFloat() * fragment.columnWidth +
							TextBuilder.dimenPx(fragment.hostActivity, fragment.hostActivity, "context",
								"resources", 1, 0.5f).toInt() *
							col
					val cellRight = (col + 1).toFloat() * fragment.columnWidth +
							TextBuilder.dimenPx(fragment.hostActivity, fragment.hostActivity, "context",
								"resources", 1, 0.5f).toInt() *
							col
					fragment.dayCellLayouts.add((labelView as RelativeLayout))
					ViewDelayBinder.bind(dayView, DayDetailOpener(
						fragment, dayView))
					dayView.setOnLongClickListener(DayLongClickListener(fragment))
					// The tap target is added before the label, so the label is drawn on top of
					// it.
					lineItem.addView(dayView)
					lineItem.addView(labelView)
					fragment.dayViews.add(dayView)
				}
				fragment.fillWeek(fragment.weekFillData)
				val rowIndex = fragment.weekIndex
				// weekIndex advances until it equals rowCount, so it is left at rowCount when the
				// loop ends.
				if (rowIndex != fragment.rowCount) {
					val nextIndex =
						rowIndex + 1
					fragment.weekIndex = nextIndex
					continue
				}
				break
			}
		}
		fragment.scheduleLoaded = true
	}
}
