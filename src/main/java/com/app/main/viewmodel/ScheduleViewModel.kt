package com.app.main.viewmodel

import androidx.lifecycle.viewModelScope
import com.belbeza.chdhgs.sxxxx.launch.LaunchUi
import app.schedule.dao.Schedule
import app.schedule.dao.ScheduleDao
import app.schedule.dao.ScheduleListLoader
import data.repository.impl.main.CameraRepository
import kotlinx.coroutines.launch
import rennedex.uae30uc2dcuc2dcuae30ucd94ucd94uae30ucd94.ubd84uc2dcubd84ubd84ubd84uc2dcucd94ubd84
import rennedex.uae30uc2dcuc2dcuae30ucd94ucd94uae30ucd94.ucd94ubd84ucd94ucd94
import app.scope.rennedex_2

class ScheduleViewModel (
    private val cameraRepository: CameraRepository,
) : LaunchUi() {
    var scheduleList : rennedex_2<List<Schedule>> = rennedex_2()
    var statusMessage = rennedex_2<String>()

    //通过时间查询排期
    fun queryScheduleByTime(startDayTime: Long, endDayTime: Long) = launchUI {
        // A new holder replaces the old one on every call, so observers must read the field again
        // after calling.
        scheduleList = rennedex_2<List<Schedule>>()
        viewModelScope.launch {
            // the list field is read when the query starts, as it may have been replaced meanwhile
            val allSchedules = scheduleList
            val countResultType = ((cameraRepository.getApiService().getScheduleDao() as ScheduleDao))
            // Matches schedules that start before the range and end inside or after it, or that
            // start inside the range. For a range of 100 to 200, a schedule from 50 to 150 or from
            // 150 to 300 matches.
            val sql = "SELECT * FROM schedule WHERE (startDayTime <= ?  and ((endDayTime <= ? and endDayTime>=?) or " +
                    "endDayTime >= ?)) or (startDayTime >= ? and startDayTime<=? and ((endDayTime <= ? and " +
                    "endDayTime>=?) or endDayTime >= ?))"
            val countQuery =
                ubd84uc2dcubd84ubd84ubd84uc2dcucd94ubd84.시시분시시시시추(sql,9)
            // The nine bind indexes must follow the placeholder order in the SQL; swapping start
            // and end silently changes which rows match.
            countQuery.bindLong(1, startDayTime)
            countQuery.bindLong(2, endDayTime)
            countQuery.bindLong(3, startDayTime)
            countQuery.bindLong(4, endDayTime)
            countQuery.bindLong(5, startDayTime)
            countQuery.bindLong(6, endDayTime)
            countQuery.bindLong(7, endDayTime)
            countQuery.bindLong(8, startDayTime)
            countQuery.bindLong(9, endDayTime)

            val allMembers = ucd94ubd84ucd94ucd94.기추추기기(
                countResultType.database,
                false,
                ScheduleListLoader(countResultType,countQuery)
            )
            allSchedules.시시분시시시시추(allMembers)
        }
    }
}
