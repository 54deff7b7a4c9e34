/*
 * Room database class reached through the lazily built singleton getInstance; scheduleDao hands
 * out the schedule table's DAO.
 */
package com.ralrazo.database

import androidx.room.Room
import androidx.room.RoomDatabase
import app.schedule.dao.ScheduleDao_Impl
import com.ralrazo.core.app.CalendarApplication

/** The app's database ("calendar.db"), holding the schedule table. */
abstract class FeedbackApi : RoomDatabase() {

    abstract fun scheduleDao(): ScheduleDao_Impl

    companion object {
        @Volatile
        private var instance: FeedbackApi? = null

        @JvmStatic
        fun getInstance(): FeedbackApi = instance ?: synchronized(this) {
            // Checked again under the lock so two racing threads build only one database; needs
            // CalendarApplication.instance already set in Application.onCreate.
            instance ?: Room.databaseBuilder(CalendarApplication.instance, FeedbackApi::class.java, "calendar.db")
                .build().also { instance = it }
        }
    }
}
