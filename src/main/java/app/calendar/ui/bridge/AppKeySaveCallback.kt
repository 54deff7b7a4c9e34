/*
 * Saves a key delivered to the callback under a fixed settings entry, then asks the host calendar
 * to refresh; null keys change nothing.
 */
package app.calendar.ui.bridge

import app.callback.listener.AppKeyCallback
import com.mivario.vmbmng.calendar.CalendarFragment
import common.util.CalendarSettings

class AppKeySaveCallback(@JvmField val hostCalendar: CalendarFragment) :
    AppKeyCallback() {
    override fun onJishuKey(appKey: String?) {
        if (appKey != null) {
            CalendarSettings.putString("key_naozi", appKey) //保存数据
            hostCalendar.refreshData() //重新设置数据，在刷新日历信息
        }
    }
}
