package app.calendar.ui.bridge

import app.callback.listener.AppKeyCallback
import com.mivario.vmbmng.calendar.CalendarFragment
import common.util.CalendarSettings as StorageUtils

class ReminderBridge(@JvmField val hostCalendar: CalendarFragment) :
    AppKeyCallback() {
    override fun onJishuKey(concern: String?) {
        // A null value is ignored: nothing is saved and the calendar is not refreshed.
        if (concern != null) {
            StorageUtils.putString("key_naozi", concern) //保存数据
            // Runs after the save so the refresh reads the new value.
            hostCalendar.refreshData() //重新设置数据，在刷新日历信息
        }
    }
}
