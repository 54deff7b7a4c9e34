package app.calendar.dayDetail

import android.widget.ImageView
import com.gm.calendar.autumn.R

/**
 * Syncs the month background with a level picked in the colour picker: it updates the drawable
 * shown and the key stored on the schedule.
 */
internal class MonthBgLevelListener(val owner: MonthBgClickListener) : ProjectColorDialog.OnResultListener {

    override fun onResult(iconLevel: Int, colorLevel: Int, name: String) {

        val ivMonthBg = owner.fragment.requireView().findViewById<ImageView>(R.id.iv_month_bg)
        // The drawable level changes at once, whether or not the level has a key below.
        ivMonthBg.drawable.level = colorLevel


        val schedule = owner.fragment.schedule!!

        // Levels 0 and 1 both map to the first background colour
        val nameMap = mapOf(
            0 to "monthbg_color_1",
            1 to "monthbg_color_1",
            2 to "monthbg_color_2",
            3 to "monthbg_color_3",
            4 to "monthbg_color_4",
            5 to "monthbg_color_5",
            6 to "monthbg_color_6",
            7 to "monthbg_color_7",
            8 to "monthbg_color_8",
            9 to "monthbg_color_9",
            10 to "monthbg_color_10",
            11 to "monthbg_color_11",
            12 to "monthbg_color_12",
            13 to "monthbg_color_13",
            14 to "monthbg_color_14",
            15 to "monthbg_color_15",
            16 to "monthbg_color_16",
            17 to "monthbg_color_17",
            18 to "monthbg_color_18"
        )


        // A level outside 0..18 stores null as the key.
        schedule.monthViewBackground = nameMap[colorLevel]


    }


}
