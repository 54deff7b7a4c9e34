/*
 * Loads schedules overlapping a given start and end time from the Room database and publishes them
 * through a LiveData list. Insert and update work goes to functions in the schedule insert
 * package. Each query call installs a new LiveData in scheduleList, so observers must read the
 * field again after calling it.
 */
package com.app.main.viewmodel

import androidx.lifecycle.viewModelScope
import com.belbeza.chdhgs.sxxxx.launch.BaseViewModel
import app.schedule.dao.Schedule
import app.schedule.dao.ScheduleListLoader
import app.data.feedback.di.DatabaseProvider
import app.schedule.insert.UpdateScheduleCoroutine
import kotlinx.coroutines.launch
import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import androidx.lifecycle.MutableLiveData

class ScheduleViewModel (
    val databaseProvider: DatabaseProvider,
) : BaseViewModel() {
    var scheduleList : MutableLiveData<List<Schedule>> = MutableLiveData()
    var statusMessage = MutableLiveData<String>()

    //通过时间查询排期
    fun querySchedulesByTime(startDayTime: Long, endDayTime: Long) = launchUI {
        // Replaces the field, so observers of the previous instance receive nothing from this
        // query.
        scheduleList = MutableLiveData<List<Schedule>>()
        viewModelScope.launch {
            // the list field is read when the query starts, as it may have been replaced meanwhile
            val allSchedules = scheduleList
            val scheduleDao = databaseProvider.database.scheduleDao()
            val sql = "SELECT * FROM schedule WHERE (startDayTime <= ?  and ((endDayTime <= ? and endDayTime>=?) or " +
                    "endDayTime >= ?)) or (startDayTime >= ? and startDayTime<=? and ((endDayTime <= ? and " +
                    "endDayTime>=?) or endDayTime >= ?))"
            val query =
                RoomSQLiteQuery.acquire(sql,9)
            query.bindLong(1, startDayTime)
            query.bindLong(2, endDayTime)
            query.bindLong(3, startDayTime)
            query.bindLong(4, endDayTime)
            query.bindLong(5, startDayTime)
            query.bindLong(6, endDayTime)
            query.bindLong(7, endDayTime)
            query.bindLong(8, startDayTime)
            query.bindLong(9, endDayTime)

            // Runs the loader outside a transaction (false) and suspends until the list is read.
            val schedules = CoroutinesRoom.execute(
                scheduleDao.database,
                false,
                ScheduleListLoader(scheduleDao,query)
            )
            allSchedules.postValue(schedules)
        }
    }

    fun insertSchedule(schedule: Schedule, keyEvent: String) = app.schedule.insert.insertSchedule(this, schedule, keyEvent)

    fun updateSchedule(schedule: Schedule, keyEvent: String) {
        // Builds the update object and runs it at once through its invoke operator inside
        // launchUI.
        launchUI { UpdateScheduleCoroutine(this@ScheduleViewModel, schedule, keyEvent)() }
    }
}
