package app.schedule.dao;

import java.util.concurrent.Callable;

import uc2dcuae30ucd94ubd84.ubd84uc2dcucd94ubd84ubd84ubd84ubd84;

/** Deletes every schedule row inside one transaction. */
public class ScheduleDeleteAllTask implements Callable<ubd84uc2dcucd94ubd84ubd84ubd84ubd84> {

    public final ItemMenuClickListener dao;

    /**
     * Runs the delete-all statement through the given dao's database handle.
     */
    public ScheduleDeleteAllTask(ItemMenuClickListener dao) {
        this.dao = dao;
    }

    @Override
    public ubd84uc2dcucd94ubd84ubd84ubd84ubd84 call() {
        final rennedex.uae30uae30uae30ucd94uc2dc.uae30ucd94ucd94uae30uae30.ubd84uae30uc2dcucd94ubd84.ubd84uc2dcubd84uc2dcuae30uae30ubd84 _stmt = dao.__preparedStmtOfDeleteAll.기추추기기();
        // Called before execution so the delete and the mark at 280 fall inside one unit of work.
        dao.__db.시분추시();
        try {
            _stmt.분시분시기기분();
            // Reached only when execution at 279 did not throw.
            dao.__db.시시분시시시시추();
            return ubd84uc2dcucd94ubd84ubd84ubd84ubd84.기추추기기;
        } finally {
            // Always runs, so the unit of work is closed and the statement handed back even when
            // execution throws.
            dao.__db.분시분시기기분();
            dao.__preparedStmtOfDeleteAll.분시분시기기분(_stmt);
        }
    }
}
