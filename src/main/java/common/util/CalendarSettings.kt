package common.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.Toast
import app.calendar.grid.lunar.util.LunarConverter
import app.calendar.grid.lunar.util.LunarLookup
import app.datetime.util.DateUtils
import com.ralrazo.core.app.CalendarApplication
import com.tencent.mmkv.MMKV
import java.util.Calendar

/**
 * The app's settings and small helpers. Values live in the default MMKV store, so code that reads
 * MMKV directly sees the same values.
 */
object CalendarSettings {

    /** The stored text, or "" when nothing is stored under [key]. */
    @JvmStatic
    fun getString(key: String): String = MMKV.defaultMMKV().decodeString(key, "") ?: ""

    @JvmStatic
    fun putString(key: String, value: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun put(key: String, value: Boolean) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /** The stored number, or 0 when nothing is stored under [key]. */
    @JvmStatic
    fun getInt(key: String): Int = MMKV.defaultMMKV().decodeInt(key, 0)

    @JvmStatic
    fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()

    /**
     * Null counts as blank, as with isEmpty. "  " is not empty but is blank.
     */
    @JvmStatic
    fun isBlankText(s: String?): Boolean = s.isNullOrBlank()

    @JvmStatic
    fun showToast(msg: String) {
        // Uses the application context, so CalendarApplication.onCreate must have run.
        Toast.makeText(CalendarApplication.instance, msg, Toast.LENGTH_SHORT).show()
    }

    /** The number of days of [month] (1-12) of [year]. */
    @JvmStatic
    fun getDaysInMonth(year: Int, month: Int): Int =
        Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)

    /** Today as [year, month 1-12, day]. */
    @JvmStatic
    fun getToday(): IntArray = Calendar.getInstance().let {
        // Calendar.MONTH is 0-based, so March gives 2 + 1 = 3. The default time zone applies.
        intArrayOf(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
    }

    /** "2024.3" -> [2024, 3], "2024.3.5" -> [2024, 3, 5]. */
    @JvmStatic
    fun parseDate(s: String): IntArray = s.split(".").map { it.trim().toInt() }.toIntArray()

    /** "周日" .. "周六" for that day. */
    @JvmStatic
    fun weekdayOf(y: Int, m: Int, d: Int): String? =
        DateUtils.weekDayNames[Calendar.getInstance().apply { clear(); set(y, m - 1, d) }.get(Calendar.DAY_OF_WEEK) - 1]

    /** The label of that solar day: its festival or solar term if any, else its lunar date, e.g. "正月初五". */
    @JvmStatic
    fun lunarText(y: Int, m: Int, d: Int): String {
        // lunar[0..2] go to the lunar-holiday lookup, which is consulted only when lunar[3] is 0.
        val lunar = LunarConverter.toLunar(y, m, d)
        // The first non-null lookup wins, in this order. The joined lunarParts text is the
        // fallback.
        return LunarLookup.getLunarHolidayText(lunar[0], lunar[1], lunar[2]).takeIf { lunar[3] == 0 }
            ?: LunarLookup.getHolidayText(m, d) ?: LunarLookup.getSeasonText(y, m, d)
            ?: LunarLookup.lunarParts(y, m, d).joinToString("")
    }

    /** The app's version name from its package. */
    @JvmStatic
    fun versionName(): String {
        val context = CalendarApplication.instance
        // A null versionName gives "".
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /** Runs [block] at once, unless [activity] is already finishing or destroyed. */
    @JvmStatic
    fun runWhenReady(activity: Activity, block: () -> Unit) {
        // Otherwise block is dropped, not deferred.
        if (!activity.isFinishing && !activity.isDestroyed) {
            block()
        }
    }

    /**
     * Truncates toward zero: 1.5 dp at density 2.75 is 4.125 px, so it returns 4.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /** The distribution channel named by the manifest's UMENG_CHANNEL meta-data, "official" without one. */
    @JvmStatic
    fun getChannel(context: Context): String {
        // Without GET_META_DATA, metaData comes back null.
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // A meta-data value that is not a string, such as a number, reads as null here and falls
        // back to "official".
        return info.metaData?.getString("UMENG_CHANNEL") ?: "official"
    }

    /** Ad slot: the ad SDK is not part of this build, so the container stays empty. */
    @JvmStatic
    fun loadNative(activity: Activity, container: FrameLayout) {}
}
