package common.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.TypedValue
import android.widget.FrameLayout
import com.tencent.mmkv.MMKV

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

    @JvmStatic
    fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()

    /** Runs [block] at once, unless [activity] is already finishing or destroyed. */
    @JvmStatic
    fun runWhenReady(activity: Activity, block: () -> Unit) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            block()
        }
    }

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /** The distribution channel named by the manifest's UMENG_CHANNEL meta-data, "official" without one. */
    @JvmStatic
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("UMENG_CHANNEL") ?: "official"
    }

    /** Ad slot: the ad SDK is not part of this build, so the container stays empty. */
    @JvmStatic
    fun loadNative(activity: Activity, container: FrameLayout) {}
}
