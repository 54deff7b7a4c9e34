/* Stand-in for AndroidAutoSize's LogUtils (not on Maven Central): the one call the app makes, to the Android log. */
package me.jessyan.autosize.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String message) {
        Log.e("AutoSize", message == null ? "" : message);
    }
}
