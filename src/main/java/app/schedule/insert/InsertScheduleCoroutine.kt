package app.schedule.insert

import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import app.schedule.dao.Schedule
import app.schedule.dao.ScheduleInsertCallable
import com.app.main.viewmodel.ScheduleViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData

fun insertSchedule(viewModel: ScheduleViewModel, schedule: Schedule, keyEvent: String) {
    // The status field gets a fresh instance on every call, replacing whatever it held before.
    viewModel.statusMessage = MutableLiveData<String>()
    val statusMessage = viewModel.statusMessage
    viewModel.viewModelScope.launch {
        val scheduleDao = viewModel.databaseProvider.database.scheduleDao()
        // Insert inside a database transaction, then publish the key
        CoroutinesRoom.execute(scheduleDao.database, true, ScheduleInsertCallable(scheduleDao, schedule))
        // Runs only after execute returns, so keyEvent is never published if the insert throws or
        // the coroutine is cancelled. It goes to this call's holder, even when a later call has
        // put another one in the field meanwhile.
        statusMessage.postValue(keyEvent)
    }
}
