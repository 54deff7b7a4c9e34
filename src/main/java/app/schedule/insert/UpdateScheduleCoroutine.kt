/*
 * Saves one schedule in a Room transaction from the owner's ViewModel scope, then reports the key
 * event through a status holder created for this call.
 */
package app.schedule.insert

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import app.schedule.dao.Schedule
import app.schedule.dao.ScheduleSaveCallable
import com.app.main.viewmodel.ScheduleViewModel
import kotlinx.coroutines.launch

class UpdateScheduleCoroutine(
    private val owner: ScheduleViewModel,
    private val schedule: Schedule,
    private val keyEvent: String
) {
    suspend operator fun invoke() {
        owner.statusMessage = MutableLiveData<String>()
        val statusMessage = owner.statusMessage
        // invoke returns as soon as this job starts, not after the save; the job is cancelled
        // along with the ViewModel.
        owner.viewModelScope.launch {
            // 트랜잭션 안에서 일정을 저장한 뒤 키 이벤트를 알림
            val scheduleDao = owner.databaseProvider.database.scheduleDao()
            CoroutinesRoom.execute(
                scheduleDao.database,
                true,
                ScheduleSaveCallable(scheduleDao, schedule)
            )

            // Set only after execute returns, on this call's holder.
            statusMessage.value = keyEvent
        }
    }
}
