package app.schedule.dao;

import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;

import kotlin.Unit;

public class ScheduleSaveCallable implements Callable<Unit> {
  public final ScheduleDao_Impl database;
  public final Schedule task;

  public ScheduleSaveCallable(ScheduleDao_Impl database, Schedule task) {
    this.database = database;
    this.task = task;
  }

  @Override
  public Unit call() {
    // The update runs inside a transaction. It commits only if setTransactionSuccessful is reached
    // before endTransaction.
    database.database.beginTransaction();
    try {
      final EntityDeletionOrUpdateAdapter<Schedule> adapter = database.updateAdapter;
      final Schedule schedule = task;
      adapter.handle(schedule);
      database.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      database.database.endTransaction();
    }
  }
}
