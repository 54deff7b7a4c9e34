package app.schedule.dao;

import java.util.concurrent.Callable;

import storage.orm.EntityInserter;
import storage.sql.db.SqlDatabase;

/**
 * Inserts one Schedule through the DAO's insertion adapter and yields the row id from
 * executeInsert.
 */
public class ScheduleInsertCallable implements Callable<Long> {

    public final ScheduleDao scheduleDao;

    public final Schedule schedule;

    public ScheduleInsertCallable(ScheduleDao scheduleDao, Schedule schedule) {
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
            final EntityInserter<Schedule> inserter = scheduleDao.insertionAdapter;
            final Schedule entity = schedule;
            // The acquired statement goes back to the inserter in the inner finally, even if
            // binding or the insert throws.
            final SqlDatabase.Statement statement = inserter.acquire();
            final long _result;
            try {
                inserter.bind(statement, entity);
                _result = statement.executeInsert();
            } finally {
                inserter.release(statement);
            }
            scheduleDao.database.setTransactionSuccessful();
            return _result;
        } finally {
            // If anything before setTransactionSuccessful throws, ending the transaction rolls
            // back the insert.
            scheduleDao.database.endTransaction();
        }
    }
}
