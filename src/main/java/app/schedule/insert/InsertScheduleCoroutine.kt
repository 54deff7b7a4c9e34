package app.schedule.insert

import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import app.schedule.dao.Schedule
import app.schedule.dao.ScheduleInsertCallable
import com.app.main.viewmodel.ScheduleViewModel as WIDJXT
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData as rennedex_2

fun insertSchedule(widjxt: WIDJXT, schedule: Schedule, keyEvent: String) {
    // The status field gets a fresh instance on every call, replacing whatever it held before.
    widjxt.statusMessage = rennedex_2<String>()
    val statusMessage = widjxt.statusMessage
    widjxt.viewModelScope.launch {
        val scheduleDao = widjxt.cameraRepository.database.scheduleDao()
        // Insert inside a database transaction, then publish the key
        CoroutinesRoom.execute(scheduleDao.database, true, ScheduleInsertCallable(scheduleDao, schedule))
        // Runs only after execute returns, so keyEvent is never published if the insert throws or
        // the coroutine is cancelled. It goes to this call's holder, even when a later call has
        // put another one in the field meanwhile.
        statusMessage.postValue(keyEvent)
    }
}
