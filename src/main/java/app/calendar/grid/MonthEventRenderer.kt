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

import kotlin.Pair as ValuePair

import app.swipe.util.log.helper.TextBuilder as ActionFunction
import app.datetime.util.DateUtils
import app.schedule.dao.Schedule
import org.joda.time.DateTime as CalendarDate
import app.calendar.grid.MonthViewListener

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Lays out schedule bars over a month grid of 7-column rows; each schedule becomes one TextView
 * per row it overlaps, and views from the previous pass are removed before new ones are added.
 */
class MonthEventRenderer(val fragment: MonthPageFragment) : Observer<List<Schedule>> {
    override fun onChanged(items: List<Schedule>) {
        fragment.items = items
        val infos = ArrayList<DayCellInfo?>()
        // A null or empty list leaves infos empty, so every row is cleared and shrunk to
        // minHeight.
        if (fragment.items != null && fragment.items!!.size > 0) {
            for (i in fragment.items!!.indices) {
                val indo: DayCellInfo? = DayCellInfo(System.currentTimeMillis())
                // Any null schedule or null start/end time throws here; the list must hold
                // complete items.
                indo!!.setDateMillis(fragment.items!!.get(i)!!.startDayTime!!)
                Log.v("开始时间", fragment.items!!.get(i)!!.startDayTime!!.toString())
                Log.v("结束时间", fragment.items!!.get(i)!!.endDayTime!!.toString())
                indo.setEndMillis(fragment.items!!.get(i)!!.endDayTime!!)
                indo.setRange(Range<Long?>(fragment.items!!.get(i)!!.startDayTime!!, fragment.items!!.get(i)!!.endDayTime!!))
                indo.setLunarText(fragment.items!!.get(i)!!.scheduleTitle)
                indo.setHolidayText(fragment.items!!.get(i)!!.monthViewBackground)
                infos.add(indo)
            }
        }
        // A zero cacheKey means the grid cells are not built yet, so they are loaded before rows
        // are read from fragment.cells.
        if (fragment.selectorTime == 0L) {
            fragment.setCurrentMonth(false)
        }
        // Integer division: trailing cells that don't fill a full week get no row. 42 cells give 6
        // rows.
        val rowd = fragment.dayList.size / 7
        for (k in 0..<rowd) {
            // d1 and j3 span the row from the start of its first day to the end of its seventh
            // day.
            val d1: Long = DateUtils.startOfDay(fragment.dayList.get(k * 7).dateMillis)
            var j3: Long = DateUtils.endOfDay(fragment.dayList.get((k + 1) * 7 - 1).dateMillis)

            // 过滤掉 range 为 null 的格子信息
            val validInfos = ArrayList<DayCellInfo>()
            for (info in infos) {
                if (info!!.range != null) validInfos.add(info)
            }

            System.out.println("d1=" + d1 + "   j3=" + j3)

            // A finishing activity skips all view work; its resources and context may no longer be
            // usable.
            if (fragment.activity!!.isFinishing) continue

            if (!fragment.rowLayouts.isEmpty()) {
                if (fragment.rowLayouts.size > k) {
                    val pendingRowViwe: RelativeLayout = fragment.rowLayouts.get(k)
                    val ppd = ActionFunction.dpToPx(ActionFunction.resourcesOf(fragment.activity, fragment.activity, "context"), "resources", 1, 1f).toInt()
                    val itemH = ActionFunction.dimenPx(fragment.activity, fragment.activity, "context", "resources", 1, 1.5f).toInt()
                    val itemheight = ActionFunction.dpToPx(ActionFunction.resourcesOf(fragment.activity, fragment.activity, "context"), "resources", 1, 20f).toInt()
                    var baseHeight = (ActionFunction.dpToPx(ActionFunction.resourcesOf(fragment.activity, fragment.activity, "context"), "resources", 1, 35f).toInt() + itemheight).toFloat()
                    // 占位行 -> 该行已占用到的天数
                    val map: LinkedHashMap<Int?, Int?> = LinkedHashMap()
                    map.put(0, 0)
                    // Views placed by an earlier pass for this row are removed first, so repeated
                    // calls don't stack duplicates.
                    val pendingViewList = fragment.dayTextMap.get(pendingRowViwe)
                    if (pendingViewList != null) {
                        for (i in pendingViewList.indices) {
                            pendingRowViwe.removeView(pendingViewList.get(i))
                        }
                    }
                    // With no valid items the row only shrinks when it has layout params;
                    // otherwise it still runs the empty loop below.
                    if (validInfos.isEmpty()) {
                        val vp = pendingRowViwe.getLayoutParams()
                        if (vp != null) {
                            (vp as LinearLayout.LayoutParams).height = fragment.cellHeight.toInt()
                            continue  // 跳过本行后续处理
                        }
                    }
                    Log.v("视图", "当前日历位置" + k)
                    val widGets = ArrayList<TextView?>()
                    var maxHeight = 0f
                    var nextHeight = 0f
                    // 高度自动设置
                    for (pos in validInfos.indices) {
                        System.out.println("pos=" + pos)
                        val info = validInfos.get(pos)
                        // Start and end are clamped to this row: an item starting before d1 begins
                        // at day 0, one ending after j3 ends at day 6.
                        val dateMillis = if ((info.dateMillis ?: 0L) >= d1) DateUtils.startOfDay(info.dateMillis!!) else d1
                        val endMillis = if ((info.endMillis ?: 0L) > j3) j3 else DateUtils.endOfDay(info.endMillis!!)
                        // Width counts both end days inclusively, so a same-day item is 1 day
                        // wide; an item from Monday to Wednesday in the row is 3.
                        var widDay = DateUtils.daysBetween(Date(dateMillis), Date(endMillis)) + 1
                        var startDay = DateUtils.daysBetween(Date(d1), Date(dateMillis))
                        if ((startDay + widDay) > 7) {
                            widDay = 7 - startDay
                        }
                        // A start before the row gives a negative offset; it is folded into the
                        // width and the bar is pinned to day 0.
                        if (startDay < 0) {
                            widDay += startDay
                            startDay = 0
                        }
                        if (widDay <= 0 || startDay > 6) continue

                        System.out.println("pendingRowViwe:widthDay:" + widDay + "->startDay:" + startDay)
                        val startX: Float = startDay * fragment.cellWidth
                        // One dp is trimmed from the width so neighbouring bars keep a gap; startX
                        // is shifted by the same dp below.
                        val width: Int = (widDay * fragment.cellWidth).toInt() - ppd + 1

                        //重制布局
                        val tv = RelativeLayout.LayoutParams(width, itemheight)

                        val tvTop: Int
                        val tmpmap: LinkedHashMap<Int?, Int?> = LinkedHashMap()
                        // Lanes whose free day is at or before this start can take the bar; the
                        // first such lane in insertion order is used.
                        for (key in map.keys) {
                            val value = map.get(key)!!
                            if (value <= startDay) {
                                tmpmap.put(key, map.get(key)!!)
                            }
                        }
                        if (!tmpmap.isEmpty()) {
                            val keysdddd = tmpmap.keys
                            val position = keysdddd.iterator().next()!!
                            map.put(position, startDay + widDay)
                            tvTop = (itemheight + itemH) * position + ActionFunction.dimenPx(fragment.activity, fragment.activity, "context", "resources", 1, 35f).toInt()
                        } else {
                            // At most 50 lanes are opened; once there are 50, the bar goes on the
                            // last lane's offset without reserving it.
                            if (map.size != 50) {
                                map.put(map.size, startDay + widDay)
                                nextHeight = baseHeight + itemheight + itemH
                            }

                            // The top offset is 35dp below the row top plus one bar height and gap
                            // per lane above it.
                            tvTop = (itemheight + itemH) * (map.size - 1) + ActionFunction.dimenPx(fragment.activity, fragment.activity, "context", "resources", 1, 35f).toInt()
                            baseHeight = nextHeight
                        }

                        if (widDay > 0) {
                            Log.v("视图", "开始绘制")
                            val tipView: TextView = TextView(fragment.context)
                            var ishasday: Boolean = true
                            // In the first row, items ending on or before the first of the month
                            // belong to the previous month and are drawn faded.
                            if (k == 0) {
                                val anchor = CalendarDate(fragment.initialMillis).withDayOfMonth(1)
                                val firstday = DateUtils.startOfDay(anchor.millis)

                                if (info.endMillis!! <= firstday) {
                                    ishasday = false
                                }
                            }

                            var color: Int = fragment.activity!!.getResources().getColor(2131099850)

                            val gr = GradientDrawable()
                            gr.setCornerRadius(ActionFunction.dpToPx(ActionFunction.resourcesOf(fragment.activity, fragment.activity, "context"), "resources", 1, 2f).toInt().toFloat())

                            var colorstr: String? = info.getHolidayText()
                            Log.v("背景", colorstr.toString())
                            // A holiday text acts as the colour key: empty means the default, a
                            // "monthbg" name picks a colour resource, and any other text is read
                            // as a decimal RGB number. An unknown "monthbg" name or non-numeric
                            // text throws.
                            if (colorstr != null) {
                                if (colorstr.isEmpty()) {
                                    colorstr = "monthbg_color_2"
                                }

                                if (colorstr.startsWith("monthbg")) {
                                    val map = HashMap<String?, Int?>()
                                    map.put("monthbg_color_1", 2131099851)
                                    map.put("monthbg_color_2", 2131099861)
                                    map.put("monthbg_color_3", 2131099862)
                                    map.put("monthbg_color_4", 2131099863)
                                    map.put("monthbg_color_5", 2131099864)
                                    map.put("monthbg_color_6", 2131099865)
                                    map.put("monthbg_color_7", 2131099866)
                                    map.put("monthbg_color_8", 2131099867)
                                    map.put("monthbg_color_9", 2131099868)
                                    map.put("monthbg_color_10", 2131099852)
                                    map.put("monthbg_color_11", 2131099853)
                                    map.put("monthbg_color_12", 2131099854)
                                    map.put("monthbg_color_13", 2131099855)
                                    map.put("monthbg_color_14", 2131099856)
                                    map.put("monthbg_color_15", 2131099857)
                                    map.put("monthbg_color_16", 2131099858)
                                    map.put("monthbg_color_17", 2131099859)
                                    map.put("monthbg_color_18", 2131099860)

                                    color = fragment.activity!!.getResources().getColor(map.get(colorstr)!!)
                                } else {
                                    val color_int = colorstr.toInt()
                                    // Alpha is always 255; only the low 24 bits of the number give
                                    // red, green and blue, e.g. 16711680 becomes opaque red.
                                    color = Color.argb((100 / 100f * 255).toInt(), (color_int and 0xFF0000) shr 16, (color_int and 0x00FF00) shr 8, color_int and 0x0000FF)
                                }
                            }

                            gr.setColor(color)
                            if (!ishasday) {
                                // 112 of 255 alpha gives the faded look for items outside the
                                // month.
                                gr.setAlpha(112)
                            }
                            val layerDrawable = ValuePair(!ishasday, gr)
                            val paddingHorizontal = ActionFunction.dimenPx(fragment.activity, fragment.activity, "context", "resources", 1, 1.5f).toInt()
                            tipView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)

                            tipView.setX(startX + ppd)
                            tipView.setY(tvTop.toFloat())
                            tipView.setLayoutParams(tv)
                            tipView.setTextSize(11.0f)
                            tipView.setIncludeFontPadding(false)
                            tipView.setMaxLines(1)
                            tipView.canScrollHorizontally(1)
                            val str = "${info.getLunarText()}"
                            tipView.setBackground(layerDrawable.second)
                            // The pair's flag carries the faded state, which picks the translucent
                            // text colour instead of the normal one.
                            if (!(layerDrawable.first as Boolean)) {
                                tipView.setTextColor(tipView.getResources().getColor(2131099701))
                            } else {
                                tipView.setTextColor(Color.parseColor("#70333333")) //透明文字
                            }
                            tipView.setGravity(Gravity.CENTER_VERTICAL)
                            tipView.setInputType(InputType.TYPE_CLASS_TEXT)
                            Log.v("视图", "开始绘制内容" + str)
                            tipView.setText(str)
                            widGets.add(tipView)


                            //重新定标
                            val vp = pendingRowViwe.getLayoutParams()
                            if (vp != null) {
                                val vp2 = vp as LinearLayout.LayoutParams

                                // The row never goes below minHeight and grows to baseHeight once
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
                        // Height values carry over to the next item, so a bar that opens a new
                        // lane raises the height used for all later bars in the row.
                        nextHeight = baseHeight
                        baseHeight = maxHeight
                    }

                    for (wds in widGets) {
                        pendingRowViwe.addView(wds)
                    }
                    // The views are recorded per row so the next call can remove them.
                    fragment.dayTextMap.put(pendingRowViwe, widGets)
                }
            }
        }
    }


}
