/*
 * Maps Schedule objects to rows of the SQLite `schedule` table through Room. The constructor
 * builds three statements over one RoomDatabase: an insert that skips conflicting rows, an update
 * keyed by id, and a delete with no WHERE clause. The fields are public so that helper tasks in
 * this package, such as ScheduleDeleteAllTask, can use the database and the shared delete
 * statement directly. That task acquires the statement, runs it inside a transaction, and releases
 * it in a finally block.
 */
package app.schedule.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every statement below is built once in the constructor and shares the single database passed in,
 * so all reads and writes go through one connection pool and one transaction scope.
 */
public final class ScheduleDao_Impl implements ScheduleDao {
    /**
     * Helper tasks call beginTransaction, setTransactionSuccessful and endTransaction on this
     * instance, so it must be the same database the adapters were built on.
     */
    public final RoomDatabase database;

    /**
     * Because the query uses INSERT OR IGNORE, inserting a schedule whose id already exists leaves
     * the stored row unchanged and raises no error.
     */
    public final EntityInsertionAdapter<Schedule> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<Schedule> updateAdapter;

    /**
     * A single compiled statement is reused across calls, so each acquire must be paired with a
     * release, as ScheduleDeleteAllTask does in its finally block.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * All adapters take __db, so they are bound to this database for the life of the DAO.
     */
    public ScheduleDao_Impl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Schedule>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL instead of 0 for the id, so a Schedule whose id is 0 is
                // written without that literal key. The 23 placeholders must stay in the same
                // order as the bind indices below.
                return "INSERT OR IGNORE INTO `schedule` (`id`,`scheduleTitle`,`startDayTime`,`endDayTime`,`isAllDay`,`remindType`,`remindHourTime`,`remindMineTime`,`repeatContent`,`repeatType`,`priorityleve`,`priorityContent`,`projectName`,`iconLevel`,`iconColorLevel`,`childTasks`,`isWaitTransact`,`images`,`isPostpone`,`monthViewBackground`,`remark`,`isComplate`,`creatTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Schedule entity) {
                // The id is bound without a null check. Combined with nullif in the query, a value
                // of 0 means the row has no id yet.
                statement.bindLong(1, entity.id);
                // Each nullable field follows the same pattern: a null value binds SQL NULL,
                // otherwise the typed value is bound at the index that matches its column's
                // position in the list.
                if (entity.scheduleTitle == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.scheduleTitle);
                }
                if (entity.startDayTime == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.startDayTime);
                }
                if (entity.endDayTime == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.endDayTime);
                }
                final int _tmp;
                // SQLite has no boolean type, so flags are stored as integers: isAllDay true binds
                // 1 and false binds 0. The same rule applies to isWaitTransact, isPostpone and
                // isComplate further down.
                _tmp = entity.isAllDay ? 1 : 0;
                statement.bindLong(5, _tmp);
                if (entity.remindType == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.remindType);
                }
                if (entity.remindHourTime == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.remindHourTime);
                }
                if (entity.remindMineTime == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.remindMineTime);
                }
                if (entity.repeatContent == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.repeatContent);
                }
                if (entity.repeatType == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.repeatType);
                }
                // The priorityLevel field fills the column spelled `priorityleve`, which is the
                // 11th entry in the column list.
                if (entity.priorityLevel == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.priorityLevel);
                }
                if (entity.priorityContent == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.priorityContent);
                }
                if (entity.projectName == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.projectName);
                }
                if (entity.iconLevel == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.iconLevel);
                }
                if (entity.iconColorLevel == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.iconColorLevel);
                }
                if (entity.childTasks == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.childTasks);
                }
                final int _tmp_1;
                _tmp_1 = entity.isWaitTransact ? 1 : 0;
                statement.bindLong(17, _tmp_1);
                if (entity.images == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.images);
                }
                final int _tmp_2;
                _tmp_2 = entity.isPostpone ? 1 : 0;
                statement.bindLong(19, _tmp_2);
                if (entity.monthViewBackground == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.monthViewBackground);
                }
                if (entity.remark == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.remark);
                }
                final int _tmp_3;
                _tmp_3 = entity.isComplate ? 1 : 0;
                statement.bindLong(22, _tmp_3);
                // creatTime fills the 23rd and last placeholder. Adding a column means extending
                // both the query and this index sequence.
                if (entity.creatTime == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, entity.creatTime);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Schedule>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops the statement on a constraint violation and rolls back
                // only its own changes. The id appears twice: as the first SET value and again in
                // the WHERE clause, for 24 placeholders in total.
                return "UPDATE OR ABORT `schedule` SET `id` = ?,`scheduleTitle` = ?,`startDayTime` = ?,`endDayTime` = ?,`isAllDay` = ?,`remindType` = ?,`remindHourTime` = ?,`remindMineTime` = ?,`repeatContent` = ?,`repeatType` = ?,`priorityleve` = ?,`priorityContent` = ?,`projectName` = ?,`iconLevel` = ?,`iconColorLevel` = ?,`childTasks` = ?,`isWaitTransact` = ?,`images` = ?,`isPostpone` = ?,`monthViewBackground` = ?,`remark` = ?,`isComplate` = ?,`creatTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Schedule entity) {
                // Indices 1 to 23 mirror the insert binding exactly, so the row's id is rewritten
                // with the value it already has.
                statement.bindLong(1, entity.id);
                if (entity.scheduleTitle == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.scheduleTitle);
                }
                if (entity.startDayTime == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.startDayTime);
                }
                if (entity.endDayTime == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.endDayTime);
                }
                final int _tmp;
                _tmp = entity.isAllDay ? 1 : 0;
                statement.bindLong(5, _tmp);
                if (entity.remindType == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.remindType);
                }
                if (entity.remindHourTime == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.remindHourTime);
                }
                if (entity.remindMineTime == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.remindMineTime);
                }
                if (entity.repeatContent == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.repeatContent);
                }
                if (entity.repeatType == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.repeatType);
                }
                if (entity.priorityLevel == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.priorityLevel);
                }
                if (entity.priorityContent == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.priorityContent);
                }
                if (entity.projectName == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.projectName);
                }
                if (entity.iconLevel == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.iconLevel);
                }
                if (entity.iconColorLevel == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.iconColorLevel);
                }
                if (entity.childTasks == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.childTasks);
                }
                final int _tmp_1;
                _tmp_1 = entity.isWaitTransact ? 1 : 0;
                statement.bindLong(17, _tmp_1);
                if (entity.images == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.images);
                }
                final int _tmp_2;
                _tmp_2 = entity.isPostpone ? 1 : 0;
                statement.bindLong(19, _tmp_2);
                if (entity.monthViewBackground == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.monthViewBackground);
                }
                if (entity.remark == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.remark);
                }
                final int _tmp_3;
                _tmp_3 = entity.isComplate ? 1 : 0;
                statement.bindLong(22, _tmp_3);
                if (entity.creatTime == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, entity.creatTime);
                }
                // Index 24 is the WHERE id. If no row has this id, the update changes nothing and
                // throws no error.
                statement.bindLong(24, entity.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Without a WHERE clause this removes every row. It is executed only through
                // acquire and release, for example by ScheduleDeleteAllTask inside a transaction.
                return "DELETE  FROM schedule";
            }
        };
    }

    // Updates the row of the schedule's id in its own transaction.
    @Override
    public void save(Schedule schedule) {
        // The work runs synchronously on the caller's thread, because call() is invoked directly
        // and not handed to an executor.
        new ScheduleSaveCallable(this, schedule).call();
    }
}
