/*
 * Mutable reminder settings; nullable numbers start at 0, text at null, isAllDay at true.
 */
package com.app.main.data.model

class ReminderSettings {
    var startDayTime: Long?=0
    var endDayTime: Long? =0
    var remindHourTime: String? =null
    var remindMineTime: String? =null
    var isAllDay: Boolean=true
    var remindType: Int? =0
    var repeatType: Int?=0
    var repeatContent: String? =null
}
