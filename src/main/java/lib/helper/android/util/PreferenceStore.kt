package lib.helper.android.util

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/** One named preferences file of the app (the same file utilcode's `SPUtils.getInstance(name)` uses). */
class PreferenceStore private constructor(val preferences: SharedPreferences) {

    companion object {
        /**
         * Each call makes a new wrapper, but Android returns the same SharedPreferences for the
         * same name.
         */
        @JvmStatic
        fun getInstance(name: String): PreferenceStore =
            PreferenceStore(Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
