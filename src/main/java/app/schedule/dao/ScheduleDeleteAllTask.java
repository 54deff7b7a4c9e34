package app.schedule.dao;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

/** Deletes every schedule row inside one transaction. */
public class ScheduleDeleteAllTask implements Callable<Unit> {

    public final ScheduleDao_Impl dao;

    /**
     * Runs the delete-all statement through the given dao's database handle.
     */
    public ScheduleDeleteAllTask(ScheduleDao_Impl dao) {
        this.dao = dao;
    }

    @Override
    public Unit call() {
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteAll.acquire();
        // Called before execution so the delete and setTransactionSuccessful fall inside one unit
        // of work.
        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Reached only when executeUpdateDelete did not throw.
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Always runs, so the unit of work is closed and the statement handed back even when
            // execution throws.
            dao.database.endTransaction();
            dao.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
