package app.schedule.dao;

import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;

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
            final EntityInsertionAdapter<Schedule> inserter = scheduleDao.insertionAdapter;
            final Schedule entity = schedule;
            final long _result = inserter.insertAndReturnId(entity);
            // The schedule carries its new row id, which its reminder alarm is armed with.
            entity.id = (int) _result;
            scheduleDao.database.setTransactionSuccessful();
            return _result;
        } finally {
            // If anything before setTransactionSuccessful throws, ending the transaction rolls
            // back the insert.
            scheduleDao.database.endTransaction();
        }
    }
}
