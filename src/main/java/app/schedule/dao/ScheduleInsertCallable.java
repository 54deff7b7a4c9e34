package app.schedule.dao;

import java.util.concurrent.Callable;

/**
 * Inserts one Schedule through the DAO's insertion adapter and yields the row id from
 * executeInsert.
 */
public class ScheduleInsertCallable implements Callable<Long> {

    public final ScheduleDao_Impl scheduleDao;

    public final Schedule schedule;

    public ScheduleInsertCallable(ScheduleDao_Impl scheduleDao, Schedule schedule) {
        this.scheduleDao = scheduleDao;
        this.schedule = schedule;
    }

    // Inserts the schedule inside a transaction and returns the new row id.
    @Override
    public Long call() {
        // The insert runs in its own transaction, which commits only if setTransactionSuccessful
        // is reached.
        scheduleDao.database.beginTransaction();
        try {
            final long _result = scheduleDao.insertionAdapter.insertAndReturnId(schedule);
            // The schedule carries its new row id, which its reminder alarm is armed with.
            schedule.id = (int) _result;
            scheduleDao.database.setTransactionSuccessful();
            return _result;
        } finally {
            // If anything before setTransactionSuccessful throws, ending the transaction rolls
            // back the insert.
            scheduleDao.database.endTransaction();
        }
    }
}
