package app.schedule.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import rennedex.uae30uc2dcuc2dcuae30ucd94ucd94uae30ucd94.ubd84uc2dcucd94ubd84ubd84ubd84ubd84;

/**
 * Holds the insert, update and delete-all statements for the schedule table, all bound to the one
 * database handle passed in.
 */
public final class ItemMenuClickListener implements CalendarFragment {
    public final rennedex.uae30uc2dcuc2dcuae30ucd94ucd94uae30ucd94.ubd84uae30uae30uc2dcucd94ubd84 __db;

    public final rennedex.uae30uc2dcuc2dcuae30ucd94ucd94uae30ucd94.ubd84uc2dcubd84uc2dcuae30uae30ubd84<Schedule> __insertionAdapterOfSchedule;

    public final rennedex.uae30uc2dcuc2dcuae30ucd94ucd94uae30ucd94.uae30ucd94ucd94uc2dcuae30uc2dcuae30_2<Schedule> __updateAdapterOfSchedule;

    public final ubd84uc2dcucd94ubd84ubd84ubd84ubd84 __preparedStmtOfDeleteAll;

    public ItemMenuClickListener(final rennedex.uae30uc2dcuc2dcuae30ucd94ucd94uae30ucd94.ubd84uae30uae30uc2dcucd94ubd84 __db) {
        this.__db = __db;
        // Uses INSERT OR IGNORE, so a row whose id already exists is skipped without error and
        // without changing the stored row.
        this.__insertionAdapterOfSchedule = new rennedex.uae30uc2dcuc2dcuae30ucd94ucd94uae30ucd94.ubd84uc2dcubd84uc2dcuae30uae30ubd84<Schedule>(__db) {
            @Override
            public String 시분추시() {
                // Binding an id of 0 becomes NULL through nullif, which lets the table assign a
                // new id; any non-zero id is stored as given.
                return "INSERT OR IGNORE INTO `schedule` (`id`,`scheduleTitle`,`startDayTime`,`endDayTime`,`isAllDay`,`remindType`,`remindHourTime`,`remindMineTime`,`repeatContent`,`repeatType`,`priorityleve`,`priorityContent`,`projectName`,`iconLevel`,`iconColorLevel`,`childTasks`,`isWaitTransact`,`images`,`isPostpone`,`monthViewBackground`,`remark`,`isComplate`,`creatTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void 분기시추분(final rennedex.uae30uae30uae30ucd94uc2dc.uae30ucd94ucd94uae30uae30.ubd84uae30uc2dcucd94ubd84.ubd84uc2dcubd84uc2dcuae30uae30ubd84 statement,
                    final Schedule entity) {
                // Bind indexes follow the column list in the SQL string one to one, from 1 to 23,
                // so a column added, removed or reordered there needs the same change in both
                // binders.
                statement.분시분시기기분.bindLong(1, entity.id);
                // Nullable fields bind NULL when empty rather than a default value, so readers
                // must accept NULL in these columns.
                if (entity.scheduleTitle == null) {
                    statement.분시분시기기분.bindNull(2);
                } else {
                    statement.분시분시기기분.bindString(2, entity.scheduleTitle);
                }
                if (entity.startDayTime == null) {
                    statement.분시분시기기분.bindNull(3);
                } else {
                    statement.분시분시기기분.bindLong(3, entity.startDayTime);
                }
                if (entity.endDayTime == null) {
                    statement.분시분시기기분.bindNull(4);
                } else {
                    statement.분시분시기기분.bindLong(4, entity.endDayTime);
                }
                // Booleans are stored as integers, 1 for true and 0 for false; readers must map
                // them back the same way.
                final int _tmp;
                _tmp = entity.isAllDay ? 1 : 0;
                statement.분시분시기기분.bindLong(5, _tmp);
                if (entity.remindType == null) {
                    statement.분시분시기기분.bindNull(6);
                } else {
                    statement.분시분시기기분.bindLong(6, entity.remindType);
                }
                if (entity.remindHourTime == null) {
                    statement.분시분시기기분.bindNull(7);
                } else {
                    statement.분시분시기기분.bindString(7, entity.remindHourTime);
                }
                if (entity.remindMineTime == null) {
                    statement.분시분시기기분.bindNull(8);
                } else {
                    statement.분시분시기기분.bindString(8, entity.remindMineTime);
                }
                if (entity.repeatContent == null) {
                    statement.분시분시기기분.bindNull(9);
                } else {
                    statement.분시분시기기분.bindString(9, entity.repeatContent);
                }
                if (entity.repeatType == null) {
                    statement.분시분시기기분.bindNull(10);
                } else {
                    statement.분시분시기기분.bindLong(10, entity.repeatType);
                }
                if (entity.priorityleve == null) {
                    statement.분시분시기기분.bindNull(11);
                } else {
                    statement.분시분시기기분.bindLong(11, entity.priorityleve);
                }
                if (entity.priorityContent == null) {
                    statement.분시분시기기분.bindNull(12);
                } else {
                    statement.분시분시기기분.bindString(12, entity.priorityContent);
                }
                if (entity.projectName == null) {
                    statement.분시분시기기분.bindNull(13);
                } else {
                    statement.분시분시기기분.bindString(13, entity.projectName);
                }
                if (entity.iconLevel == null) {
                    statement.분시분시기기분.bindNull(14);
                } else {
                    statement.분시분시기기분.bindLong(14, entity.iconLevel);
                }
                if (entity.iconColorLevel == null) {
                    statement.분시분시기기분.bindNull(15);
                } else {
                    statement.분시분시기기분.bindLong(15, entity.iconColorLevel);
                }
                if (entity.childTasks == null) {
                    statement.분시분시기기분.bindNull(16);
                } else {
                    statement.분시분시기기분.bindString(16, entity.childTasks);
                }
                final int _tmp_1;
                _tmp_1 = entity.isWaitTransact ? 1 : 0;
                statement.분시분시기기분.bindLong(17, _tmp_1);
                if (entity.images == null) {
                    statement.분시분시기기분.bindNull(18);
                } else {
                    statement.분시분시기기분.bindString(18, entity.images);
                }
                final int _tmp_2;
                _tmp_2 = entity.isPostpone ? 1 : 0;
                statement.분시분시기기분.bindLong(19, _tmp_2);
                if (entity.monthViewBackground == null) {
                    statement.분시분시기기분.bindNull(20);
                } else {
                    statement.분시분시기기분.bindString(20, entity.monthViewBackground);
                }
                if (entity.remark == null) {
                    statement.분시분시기기분.bindNull(21);
                } else {
                    statement.분시분시기기분.bindString(21, entity.remark);
                }
                final int _tmp_3;
                _tmp_3 = entity.isComplate ? 1 : 0;
                statement.분시분시기기분.bindLong(22, _tmp_3);
                if (entity.creatTime == null) {
                    statement.분시분시기기분.bindNull(23);
                } else {
                    statement.분시분시기기분.bindLong(23, entity.creatTime);
                }
            }
        };
        // Created and immediately discarded; nothing keeps a reference to it.
        new AtomicBoolean(false);
        // Uses UPDATE OR ABORT, so a constraint failure stops the statement and leaves the table
        // unchanged.
        this.__updateAdapterOfSchedule = new rennedex.uae30uc2dcuc2dcuae30ucd94ucd94uae30ucd94.uae30ucd94ucd94uc2dcuae30uc2dcuae30_2<Schedule>(__db) {
            @Override
            public String 시분추시() {
                // Placeholder 24 is the WHERE id, after the 23 SET columns; an entity whose id
                // matches no row updates nothing.
                return "UPDATE OR ABORT `schedule` SET `id` = ?,`scheduleTitle` = ?,`startDayTime` = ?,`endDayTime` = ?,`isAllDay` = ?,`remindType` = ?,`remindHourTime` = ?,`remindMineTime` = ?,`repeatContent` = ?,`repeatType` = ?,`priorityleve` = ?,`priorityContent` = ?,`projectName` = ?,`iconLevel` = ?,`iconColorLevel` = ?,`childTasks` = ?,`isWaitTransact` = ?,`images` = ?,`isPostpone` = ?,`monthViewBackground` = ?,`remark` = ?,`isComplate` = ?,`creatTime` = ? WHERE `id` = ?";
            }

            @Override
            public void 분기시추분(final rennedex.uae30uae30uae30ucd94uc2dc.uae30ucd94ucd94uae30uae30.ubd84uae30uc2dcucd94ubd84.ubd84uc2dcubd84uc2dcuae30uae30ubd84 statement,
                    final Schedule entity) {
                // Binds 1 to 23 must stay in the same order as the insert binder, because both
                // statements list the columns in the same order.
                statement.분시분시기기분.bindLong(1, entity.id);
                if (entity.scheduleTitle == null) {
                    statement.분시분시기기분.bindNull(2);
                } else {
                    statement.분시분시기기분.bindString(2, entity.scheduleTitle);
                }
                if (entity.startDayTime == null) {
                    statement.분시분시기기분.bindNull(3);
                } else {
                    statement.분시분시기기분.bindLong(3, entity.startDayTime);
                }
                if (entity.endDayTime == null) {
                    statement.분시분시기기분.bindNull(4);
                } else {
                    statement.분시분시기기분.bindLong(4, entity.endDayTime);
                }
                final int _tmp;
                _tmp = entity.isAllDay ? 1 : 0;
                statement.분시분시기기분.bindLong(5, _tmp);
                if (entity.remindType == null) {
                    statement.분시분시기기분.bindNull(6);
                } else {
                    statement.분시분시기기분.bindLong(6, entity.remindType);
                }
                if (entity.remindHourTime == null) {
                    statement.분시분시기기분.bindNull(7);
                } else {
                    statement.분시분시기기분.bindString(7, entity.remindHourTime);
                }
                if (entity.remindMineTime == null) {
                    statement.분시분시기기분.bindNull(8);
                } else {
                    statement.분시분시기기분.bindString(8, entity.remindMineTime);
                }
                if (entity.repeatContent == null) {
                    statement.분시분시기기분.bindNull(9);
                } else {
                    statement.분시분시기기분.bindString(9, entity.repeatContent);
                }
                if (entity.repeatType == null) {
                    statement.분시분시기기분.bindNull(10);
                } else {
                    statement.분시분시기기분.bindLong(10, entity.repeatType);
                }
                if (entity.priorityleve == null) {
                    statement.분시분시기기분.bindNull(11);
                } else {
                    statement.분시분시기기분.bindLong(11, entity.priorityleve);
                }
                if (entity.priorityContent == null) {
                    statement.분시분시기기분.bindNull(12);
                } else {
                    statement.분시분시기기분.bindString(12, entity.priorityContent);
                }
                if (entity.projectName == null) {
                    statement.분시분시기기분.bindNull(13);
                } else {
                    statement.분시분시기기분.bindString(13, entity.projectName);
                }
                if (entity.iconLevel == null) {
                    statement.분시분시기기분.bindNull(14);
                } else {
                    statement.분시분시기기분.bindLong(14, entity.iconLevel);
                }
                if (entity.iconColorLevel == null) {
                    statement.분시분시기기분.bindNull(15);
                } else {
                    statement.분시분시기기분.bindLong(15, entity.iconColorLevel);
                }
                if (entity.childTasks == null) {
                    statement.분시분시기기분.bindNull(16);
                } else {
                    statement.분시분시기기분.bindString(16, entity.childTasks);
                }
                final int _tmp_1;
                _tmp_1 = entity.isWaitTransact ? 1 : 0;
                statement.분시분시기기분.bindLong(17, _tmp_1);
                if (entity.images == null) {
                    statement.분시분시기기분.bindNull(18);
                } else {
                    statement.분시분시기기분.bindString(18, entity.images);
                }
                final int _tmp_2;
                _tmp_2 = entity.isPostpone ? 1 : 0;
                statement.분시분시기기분.bindLong(19, _tmp_2);
                if (entity.monthViewBackground == null) {
                    statement.분시분시기기분.bindNull(20);
                } else {
                    statement.분시분시기기분.bindString(20, entity.monthViewBackground);
                }
                if (entity.remark == null) {
                    statement.분시분시기기분.bindNull(21);
                } else {
                    statement.분시분시기기분.bindString(21, entity.remark);
                }
                final int _tmp_3;
                _tmp_3 = entity.isComplate ? 1 : 0;
                statement.분시분시기기분.bindLong(22, _tmp_3);
                if (entity.creatTime == null) {
                    statement.분시분시기기분.bindNull(23);
                } else {
                    statement.분시분시기기분.bindLong(23, entity.creatTime);
                }
                // Binds the id a second time for the WHERE clause, so the row is matched by the
                // same id that the SET writes back.
                statement.분시분시기기분.bindLong(24, entity.id);
            }
        };
        // Has no WHERE clause and no placeholders, so every schedule row is removed each time it
        // runs.
        this.__preparedStmtOfDeleteAll = new ubd84uc2dcucd94ubd84ubd84ubd84ubd84(__db) {
            @Override
            public String 시분추시() {
                return "DELETE  FROM schedule";
            }
        };
    }
}
