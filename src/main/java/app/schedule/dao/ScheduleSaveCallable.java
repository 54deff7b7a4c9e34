/*
 * Applies the DAO's update adapter to one Schedule inside a database transaction and returns Unit,
 * so the write can be submitted as a Callable.
 */
package app.schedule.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class ScheduleSaveCallable implements Callable<Unit> {
  public final ScheduleDao_Impl scheduleDao;
  public final Schedule schedule;

  public ScheduleSaveCallable(ScheduleDao_Impl scheduleDao, Schedule schedule) {
    this.scheduleDao = scheduleDao;
    this.schedule = schedule;
  }

  @Override
  public Unit call() {
    scheduleDao.database.beginTransaction();
    try {
      scheduleDao.updateAdapter.handle(schedule);
      // The transaction is marked successful only after handle returns. If handle throws,
      // endTransaction runs without that mark and the transaction is rolled back.
      scheduleDao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      scheduleDao.database.endTransaction();
    }
  }
}
