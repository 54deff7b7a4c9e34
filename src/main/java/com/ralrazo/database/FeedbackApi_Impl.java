/*
 * Concrete FeedbackApi that Room builds: it creates the schedule table on first open, hooks the
 * opened database into change tracking, wipes the table in clearAllTables and hands out one shared
 * ScheduleDao_Impl, which reaches the open database through this object.
 */
package com.ralrazo.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.schedule.dao.ScheduleDao_Impl;

/** What room-compiler would generate for {@link FeedbackApi}; Room finds it by the "_Impl" name. */
public final class FeedbackApi_Impl extends FeedbackApi {
    /**
     * Built on first use; volatile so the double-checked read in scheduleDao sees a fully set
     * field.
     */
    private volatile ScheduleDao_Impl scheduleDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1; RoomOpenHelper checks the identity stored in the database against the
        // two identity strings passed after the delegate, which here are the same.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The NOT NULL columns have no default, so inserts must give isAllDay,
                // isWaitTransact, isPostpone and isComplate; id is filled by AUTOINCREMENT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `schedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`scheduleTitle` TEXT, `startDayTime` INTEGER, `endDayTime` INTEGER, `isAllDay` INTEGER NOT NULL, "
                        + "`remindType` INTEGER, `remindHourTime` TEXT, `remindMineTime` TEXT, `repeatContent` TEXT, "
                        + "`repeatType` INTEGER, `priorityleve` INTEGER, `priorityContent` TEXT, `projectName` TEXT, "
                        + "`iconLevel` INTEGER, `iconColorLevel` INTEGER, `childTasks` TEXT, `isWaitTransact` INTEGER NOT NULL, "
                        + "`images` TEXT, `isPostpone` INTEGER NOT NULL, `monthViewBackground` TEXT, `remark` TEXT, "
                        + "`isComplate` INTEGER NOT NULL, `creatTime` INTEGER)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `schedule`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened database for RoomDatabase and starts change tracking on it, so
                // observers of schedule hear of writes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Any existing schema is accepted as valid.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "calendar-schedule-v1", "calendar-schedule-v1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the schedule table is tracked; the two empty maps mean no shadow tables and no
        // views.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "schedule");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the builder in FeedbackApi does not allow main-thread
        // queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete commits only after setTransactionSuccessful; endTransaction in finally
            // closes the transaction even when the delete throws.
            beginTransaction();
            db.execSQL("DELETE FROM `schedule`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public ScheduleDao_Impl scheduleDao() {
        // The lock is taken only while the field is still null, so later calls return the same
        // instance without locking.
        if (scheduleDao == null) {
            synchronized (this) {
                if (scheduleDao == null) {
                    scheduleDao = new ScheduleDao_Impl(this);
                }
            }
        }
        return scheduleDao;
    }
}
