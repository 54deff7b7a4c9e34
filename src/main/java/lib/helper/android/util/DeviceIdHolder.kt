package lib.helper.android.util

import com.blankj.utilcode.util.DeviceUtils

/**
 * The device id sent with feedback: [udid] caches it; [generateUdid] makes one (from the Android ID, else a
 * random UUID), prefixed with [prefix], stores it under "KEY_UDID" in the preferences file "Utils" and caches it.
 */
object DeviceIdHolder {
    @Volatile
    var udid: String? = null

    /**
     * Each call replaces the cached udid with what DeviceUtils returns.
     */
    fun generateUdid(prefix: String): String = DeviceUtils.getUniqueDeviceId(prefix).also { udid = it }
}
