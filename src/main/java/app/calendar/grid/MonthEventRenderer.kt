/*
 * Turns a list of Schedule items into labelled bars laid over the week rows of a month page.
 * onChanged runs as an androidx Observer callback and first stores the list on the fragment. It
 * then copies each item's start, end, title and background key into DayCellInfo objects, and walks
 * fragment.dayList seven days at a time. For each row it removes the bars it drew on the previous
 * call, clamps every item to that row's days, puts it in the lowest free lane and positions a
 * TextView by day column and lane. The row's height grows as lanes stack and falls back to
 * fragment.cellHeight when there are no items.
 */
package app.calendar.grid

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.util.Log
import android.util.Range
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer

import app.swipe.util.log.helper.TextBuilder
import app.datetime.util.DateUtils
import app.schedule.dao.Schedule
import com.gm.calendar.autumn.R
import org.joda.time.DateTime

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Keeps no state apart from the fragment. All results, including the list, the row heights and the
 * bar views per row, are written back into fragment fields.
 */
class MonthEventRenderer(val fragment: MonthPageFragment) : Observer<List<Schedule>> {
    override fun onChanged(items: List<Schedule>) {
        fragment.items = items
        val infos = ArrayList<DayCellInfo?>()
        // A null or empty list leaves infos empty, so every row is cleared and shrunk to
        // cellHeight.
        if (fragment.items != null && fragment.items!!.size > 0) {
            for (i in fragment.items!!.indices) {
                // android.util.Range rejects a lower bound above its upper bound, so an item whose
                // endDayTime is before its startDayTime throws at the Range line below.
                val info: DayCellInfo? = DayCellInfo(System.currentTimeMillis())
                info!!.setDateMillis(fragment.items!!.get(i)!!.startDayTime!!)
                Log.v("开始时间", fragment.items!!.get(i)!!.startDayTime!!.toString())
                Log.v("结束时间", fragment.items!!.get(i)!!.endDayTime!!.toString())
                info.setEndMillis(fragment.items!!.get(i)!!.endDayTime!!)
                info.setRange(Range<Long?>(fragment.items!!.get(i)!!.startDayTime!!, fragment.items!!.get(i)!!.endDayTime!!))
                info.setLunarText(fragment.items!!.get(i)!!.scheduleTitle)
                // The item's monthViewBackground is stored as holiday text and is read back later
                // as the colour key for its bar.
                info.setHolidayText(fragment.items!!.get(i)!!.monthViewBackground)
                infos.add(info)
            }
        }
        // A zero selectorTime means no day is selected yet, so the month's first day is selected
        // before the rows are read from fragment.dayList.
        if (fragment.selectorTime == 0L) {
            fragment.setCurrentMonth(false)
        }
        // Integer division, so 42 days give 6 rows and any days past the last full week get no
        // bars.
        val rows = fragment.dayList.size / 7
        for (k in 0..<rows) {
            // rowStart and rowEnd span the row from the start of its first day to the end of its seventh
            // day.
            val rowStart: Long = DateUtils.startOfDay(fragment.dayList.get(k * 7).dateMillis)
            var rowEnd: Long = DateUtils.endOfDay(fragment.dayList.get((k + 1) * 7 - 1).dateMillis)

            // 过滤掉 range 为 null 的格子信息
            val validInfos = ArrayList<DayCellInfo>()
            for (info in infos) {
                if (info!!.range != null) validInfos.add(info)
            }

            System.out.println("d1=" + rowStart + "   j3=" + rowEnd)

            // A finishing activity skips every remaining row. It is also dereferenced with !!
            // throughout, so a detached fragment throws here.
            if (fragment.activity!!.isFinishing) continue

            if (!fragment.rowLayouts.isEmpty()) {
                // Rows without a matching layout in rowLayouts are skipped instead of indexed out
                // of range.
                if (fragment.rowLayouts.size > k) {
                    val rowView: RelativeLayout = fragment.rowLayouts.get(k)
                    val oneDp = TextBuilder.dpToPx(TextBuilder.resourcesOf(fragment.activity, fragment.activity, "context"), "resources", 1, 1f).toInt()
                    val barGap = TextBuilder.dimenPx(fragment.activity, fragment.activity, "context", "resources", 1, 1.5f).toInt()
                    val barHeight = TextBuilder.dpToPx(TextBuilder.resourcesOf(fragment.activity, fragment.activity, "context"), "resources", 1, 20f).toInt()
                    var baseHeight = (TextBuilder.dpToPx(TextBuilder.resourcesOf(fragment.activity, fragment.activity, "context"), "resources", 1, 35f).toInt() + barHeight).toFloat()
                    // 占位行 -> 该行已占用到的天数
                    val laneEnds: LinkedHashMap<Int?, Int?> = LinkedHashMap()
                    // Lane 0 starts with nothing occupied, so the first drawable item always lands
                    // in lane 0.
                    laneEnds.put(0, 0)
                    // rowBarViews keeps the bars added to each row on the last call. Removing them
                    // first stops repeated onChanged calls from stacking duplicate bars.
                    val oldBarViews = fragment.rowBarViews.get(rowView)
                    if (oldBarViews != null) {
                        for (i in oldBarViews.indices) {
                            rowView.removeView(oldBarViews.get(i))
                        }
                    }
                    // With nothing to draw the row returns to cellHeight. If the row has no layout
                    // params, the loop below simply adds nothing.
                    if (validInfos.isEmpty()) {
                        val vp = rowView.getLayoutParams()
                        if (vp != null) {
                            (vp as LinearLayout.LayoutParams).height = fragment.cellHeight.toInt()
                            continue  // 跳过本行后续处理
                        }
                    }
                    Log.v("视图", "当前日历位置" + k)
                    val barViews = ArrayList<TextView?>()
                    var maxHeight = 0f
                    var nextHeight = 0f
                    // 高度自动设置
                    for (pos in validInfos.indices) {
                        System.out.println("pos=" + pos)
                        val info = validInfos.get(pos)
                        // Start and end are clamped to this row: an item starting before rowStart begins
                        // at day 0, one ending after rowEnd ends at day 6.
                        val dateMillis = if ((info.dateMillis ?: 0L) >= rowStart) DateUtils.startOfDay(info.dateMillis!!) else rowStart
                        val endMillis = if ((info.endMillis ?: 0L) > rowEnd) rowEnd else DateUtils.endOfDay(info.endMillis!!)
                        var widthDays = DateUtils.daysBetween(Date(dateMillis), Date(endMillis)) + 1
                        var startDay = DateUtils.daysBetween(Date(rowStart), Date(dateMillis))
                        // Keeps the bar inside the week. For example, startDay 5 with widthDays 4
                        // is cut to widthDays 2.
                        if ((startDay + widthDays) > 7) {
                            widthDays = 7 - startDay
                        }
                        if (startDay < 0) {
                            widthDays += startDay
                            startDay = 0
                        }
                        // An item that ended before this row, or starts after it, ends up with a
                        // non-positive width or a startDay past 6 and gets no bar here.
                        if (widthDays <= 0 || startDay > 6) continue

                        System.out.println("pendingRowViwe:widthDay:" + widthDays + "->startDay:" + startDay)
                        // Example: with cellWidth 100, startDay 2, widthDays 3 and oneDp 3, the
                        // bar sits at x 203 and is 298 wide, which leaves a small gap before the
                        // next column.
                        val startX: Float = startDay * fragment.cellWidth
                        val width: Int = (widthDays * fragment.cellWidth).toInt() - oneDp + 1

                        //重制布局
                        val barParams = RelativeLayout.LayoutParams(width, barHeight)

                        val barTop: Int
                        // Collects every lane whose occupied days end at or before this item's
                        // first day, so the item can share that lane without overlapping.
                        val freeLanes: LinkedHashMap<Int?, Int?> = LinkedHashMap()
                        for (key in laneEnds.keys) {
                            val value = laneEnds.get(key)!!
                            if (value <= startDay) {
                                freeLanes.put(key, laneEnds.get(key)!!)
                            }
                        }
                        // LinkedHashMap keeps lanes in insertion order 0, 1, 2 and so on, so the
                        // first free key is the lowest lane. Example: A uses days 0-2 in lane 0. B
                        // starts on day 1 and opens lane 1. C starts on day 3 and goes back to
                        // lane 0.
                        if (!freeLanes.isEmpty()) {
                            val position = freeLanes.keys.iterator().next()!!
                            laneEnds.put(position, startDay + widthDays)
                            // The top offset is one bar height plus gap per lane, below a fixed
                            // header area above the first lane.
                            barTop = (barHeight + barGap) * position + TextBuilder.dimenPx(fragment.activity, fragment.activity, "context", "resources", 1, 35f).toInt()
                        } else {
                            // A new lane is added only while fewer than 50 exist. Each new lane
                            // raises the target row height by one bar plus gap. Past 50, the bar
                            // takes the last lane's top.
                            if (laneEnds.size != 50) {
                                laneEnds.put(laneEnds.size, startDay + widthDays)
                                nextHeight = baseHeight + barHeight + barGap
                            }

                            barTop = (barHeight + barGap) * (laneEnds.size - 1) + TextBuilder.dimenPx(fragment.activity, fragment.activity, "context", "resources", 1, 35f).toInt()
                            baseHeight = nextHeight
                        }

                        if (widthDays > 0) {
                            Log.v("视图", "开始绘制")
                            val barView: TextView = TextView(fragment.context)
                            var inMonth: Boolean = true
                            // Only the first row can hold days from the previous month. An item
                            // that ends by the first day of the month of fragment.initialMillis is
                            // drawn faded.
                            if (k == 0) {
                                val anchor = DateTime(fragment.initialMillis).withDayOfMonth(1)
                                val firstday = DateUtils.startOfDay(anchor.millis)

                                if (info.endMillis!! <= firstday) {
                                    inMonth = false
                                }
                            }

                            // Items with no colour key keep this default colour.
                            var color: Int = fragment.activity!!.getResources().getColor(R.color.monthbg_color_0)

                            val barBackground = GradientDrawable()
                            barBackground.setCornerRadius(TextBuilder.dpToPx(TextBuilder.resourcesOf(fragment.activity, fragment.activity, "context"), "resources", 1, 2f).toInt().toFloat())

                            var colorKey: String? = info.getHolidayText()
                            Log.v("背景", colorKey.toString())
                            // An empty key falls back to monthbg_color_2. A key starting with
                            // monthbg is looked up among eighteen colour resources, and a name
                            // outside them makes the map return null so the !! throws. Any other
                            // key is parsed as a decimal RGB number.
                            if (colorKey != null) {
                                if (colorKey.isEmpty()) {
                                    colorKey = "monthbg_color_2"
                                }

                                if (colorKey.startsWith("monthbg")) {
                                    val colors = HashMap<String?, Int?>()
                                    colors.put("monthbg_color_1", R.color.monthbg_color_1)
                                    colors.put("monthbg_color_2", R.color.monthbg_color_2)
                                    colors.put("monthbg_color_3", R.color.monthbg_color_3)
                                    colors.put("monthbg_color_4", R.color.monthbg_color_4)
                                    colors.put("monthbg_color_5", R.color.monthbg_color_5)
                                    colors.put("monthbg_color_6", R.color.monthbg_color_6)
                                    colors.put("monthbg_color_7", R.color.monthbg_color_7)
                                    colors.put("monthbg_color_8", R.color.monthbg_color_8)
                                    colors.put("monthbg_color_9", R.color.monthbg_color_9)
                                    colors.put("monthbg_color_10", R.color.monthbg_color_10)
                                    colors.put("monthbg_color_11", R.color.monthbg_color_11)
                                    colors.put("monthbg_color_12", R.color.monthbg_color_12)
                                    colors.put("monthbg_color_13", R.color.monthbg_color_13)
                                    colors.put("monthbg_color_14", R.color.monthbg_color_14)
                                    colors.put("monthbg_color_15", R.color.monthbg_color_15)
                                    colors.put("monthbg_color_16", R.color.monthbg_color_16)
                                    colors.put("monthbg_color_17", R.color.monthbg_color_17)
                                    colors.put("monthbg_color_18", R.color.monthbg_color_18)

                                    color = fragment.activity!!.getResources().getColor(colors.get(colorKey)!!)
                                } else {
                                    val rgb = colorKey.toInt()
                                    // Alpha is always 255. Example: the key 16711680 is 0xFF0000,
                                    // giving red 255, green 0 and blue 0. A key that is not a
                                    // number throws NumberFormatException.
                                    color = Color.argb((100 / 100f * 255).toInt(), (rgb and 0xFF0000) shr 16, (rgb and 0x00FF00) shr 8, rgb and 0x0000FF)
                                }
                            }

                            barBackground.setColor(color)
                            if (!inMonth) {
                                barBackground.setAlpha(112)
                            }
                            // The first value marks the bar as faded and the second is its rounded
                            // background. Together they choose the text colour below.
                            val barStyle = Pair(!inMonth, barBackground)
                            val paddingHorizontal = TextBuilder.dimenPx(fragment.activity, fragment.activity, "context", "resources", 1, 1.5f).toInt()
                            barView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)

                            barView.setX(startX + oneDp)
                            barView.setY(barTop.toFloat())
                            barView.setLayoutParams(barParams)
                            barView.setTextSize(11.0f)
                            barView.setIncludeFontPadding(false)
                            barView.setMaxLines(1)
                            barView.canScrollHorizontally(1)
                            val str = "${info.getLunarText()}"
                            barView.setBackground(barStyle.second)
                            if (!barStyle.first) {
                                barView.setTextColor(barView.getResources().getColor(R.color.bar_text))
                            } else {
                                barView.setTextColor(Color.parseColor("#70333333")) //透明文字
                            }
                            barView.setGravity(Gravity.CENTER_VERTICAL)
                            barView.setInputType(InputType.TYPE_CLASS_TEXT)
                            Log.v("视图", "开始绘制内容" + str)
                            barView.setText(str)
                            barViews.add(barView)


                            //重新定标
                            val vp = rowView.getLayoutParams()
                            // The height is only adjusted when the row has params, and they are
                            // cast to LinearLayout params, so the row must sit in a LinearLayout.
                            if (vp != null) {
                                val vp2 = vp as LinearLayout.LayoutParams

                                // The row never goes below cellHeight and grows to baseHeight once
                                // stacked lanes need more room.
                                if (vp2.height < fragment.cellHeight || baseHeight < fragment.cellHeight) {
                                    vp2.height = fragment.cellHeight.toInt()
                                }
                                if (baseHeight > fragment.cellHeight) {
                                    vp2.height = baseHeight.toInt()
                                }

                                maxHeight = baseHeight
                            }
                        } else {
                            maxHeight = baseHeight
                        }
                        // nextHeight keeps the current height, so the next lane overflow adds one
                        // more bar plus gap on top of it. baseHeight takes maxHeight, which the
                        // drawing step has just set to baseHeight.
                        nextHeight = baseHeight
                        baseHeight = maxHeight
                    }

                    // Views are added only after every item is placed, and the list is stored so
                    // the next call can remove exactly these bars.
                    for (view in barViews) {
                        rowView.addView(view)
                    }
                    fragment.rowBarViews.put(rowView, barViews)
                }
            }
        }
    }


}
