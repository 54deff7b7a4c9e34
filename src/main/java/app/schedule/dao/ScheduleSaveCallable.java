package app.schedule.dao;

import java.util.concurrent.Callable;

import common.DelaySixListener;
import storage.sqlite.UpdateAdapter;
import storage.sqlitedb.core.statement.CompiledStatement;

public class ScheduleSaveCallable implements Callable<DelaySixListener> {
  public final ItemMenuClickListener database;
  public final Schedule task;

  public ScheduleSaveCallable(ItemMenuClickListener database, Schedule task) {
    this.database = database;
    this.task = task;
  }

  @Override
  public DelaySixListener call() {
    // The update runs inside a transaction. It commits only if setTransactionSuccessful is reached
    // before endTransaction.
    database.database.beginTransaction();
    try {
      final UpdateAdapter adapter = database.updateAdapter;
      final Schedule schedule = task;
      final CompiledStatement statement = adapter.acquire();
      try {
        // If binding or execution throws, the statement goes back to the adapter and the error is
        // rethrown. endTransaction then rolls back, because the transaction was never marked
        // successful.
        adapter.bind(statement, schedule);
        statement.executeUpdateDelete();
      } catch (Throwable e) {
        adapter.release(statement);
        throw e;
      }
      // Hand the cached statement back to the adapter once it has run
      if (statement == adapter.statement) {
        adapter.lock.set(false);
      }
      database.database.setTransactionSuccessful();
      return DelaySixListener.RESULT;
    } finally {
      database.database.endTransaction();
    }
  }
}
