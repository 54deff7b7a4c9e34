package app.schedule.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Maps one row of the schedule query to a Schedule. The caller builds the query; this class only
 * reads the columns by name and owns the query's release.
 */
public class ScheduleQueryCallable implements Callable<Schedule> {

    public final ScheduleDao_Impl scheduleDao;

    /**
     * Despite the name, this is the prepared query, not the database; it is released after the
     * cursor closes.
     */
    public final RoomSQLiteQuery database;

    public ScheduleQueryCallable(ScheduleDao_Impl scheduleDao, RoomSQLiteQuery database) {
        this.scheduleDao = scheduleDao;
        this.database = database;
    }

    // Reads the first matching row into a Schedule, or returns null when there is none.
    @Override
    public Schedule call() {
        // The false flag and null argument are passed straight through to QueryHelper.query with
        // no other options.
        final Cursor cur = DBUtil.query(scheduleDao.database, database, false, null);
        try {
            // Every column index is resolved by name before the row is read, so a missing column
            // fails here even when the result is empty.
            final int clicolumnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cur, "id");
            final int clicolumnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(cur, "scheduleTitle");
            final int clicolumnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cur, "startDayTime");
            final int clicolumnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cur, "endDayTime");
            final int clicolumnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cur, "isAllDay");
            final int clicolumnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cur, "remindType");
            final int clicolumnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cur, "remindHourTime");
            final int clicolumnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cur, "remindMineTime");
            final int clicolumnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cur, "repeatContent");
            final int clicolumnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cur, "repeatType");
            // The column name is spelled "priorityleve" while the field is priorityLevel; renaming
            // either side breaks this lookup.
            final int clicolumnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cur, "priorityleve");
            final int clicolumnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cur, "priorityContent");
            final int clicolumnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cur, "projectName");
            final int clicolumnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cur, "iconLevel");
            final int clicolumnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cur, "iconColorLevel");
            final int clicolumnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cur, "childTasks");
            final int clicolumnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cur, "isWaitTransact");
            final int clicolumnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cur, "images");
            final int clicolumnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cur, "isPostpone");
            final int clicolumnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cur, "monthViewBackground");
            final int clicolumnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cur, "remark");
            final int clicolumnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cur, "isComplate");
            final int clicolumnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cur, "creatTime");
            final Schedule _result;
            // Only the first row is used; any further rows are ignored, and an empty result gives
            // null.
            if (cur.moveToFirst()) {
                _result = new Schedule();
                _result.id = cur.getInt(clicolumnIndexOrThrow);
                _result.scheduleTitle = cur.getString(clicolumnIndexOrThrow1);
                // Nullable numeric columns are checked with isNull first, because getLong and
                // getInt would turn SQL NULL into 0.
                if (cur.isNull(clicolumnIndexOrThrow2)) {
                    _result.startDayTime = null;
                } else {
                    _result.startDayTime = cur.getLong(clicolumnIndexOrThrow2);
                }
                if (cur.isNull(clicolumnIndexOrThrow3)) {
                    _result.endDayTime = null;
                } else {
                    _result.endDayTime = cur.getLong(clicolumnIndexOrThrow3);
                }
                // Boolean columns are stored as integers: any non-zero value reads as true and
                // NULL reads as false, so these fields never come back null.
                final int _tmp;
                _tmp = cur.getInt(clicolumnIndexOrThrow4);
                _result.isAllDay = _tmp != 0;
                if (cur.isNull(clicolumnIndexOrThrow5)) {
                    _result.remindType = null;
                } else {
                    _result.remindType = cur.getInt(clicolumnIndexOrThrow5);
                }
                // String columns are read directly, so a SQL NULL becomes a null field without a
                // separate check.
                _result.remindHourTime = cur.getString(clicolumnIndexOrThrow6);
                _result.remindMineTime = cur.getString(clicolumnIndexOrThrow7);
                _result.repeatContent = cur.getString(clicolumnIndexOrThrow8);
                if (cur.isNull(clicolumnIndexOrThrow9)) {
                    _result.repeatType = null;
                } else {
                    _result.repeatType = cur.getInt(clicolumnIndexOrThrow9);
                }
                if (cur.isNull(clicolumnIndexOrThrow10)) {
                    _result.priorityLevel = null;
                } else {
                    _result.priorityLevel = cur.getInt(clicolumnIndexOrThrow10);
                }
                _result.priorityContent = cur.getString(clicolumnIndexOrThrow11);
                _result.projectName = cur.getString(clicolumnIndexOrThrow12);
                if (cur.isNull(clicolumnIndexOrThrow13)) {
                    _result.iconLevel = null;
                } else {
                    _result.iconLevel = cur.getInt(clicolumnIndexOrThrow13);
                }
                if (cur.isNull(clicolumnIndexOrThrow14)) {
                    _result.iconColorLevel = null;
                } else {
                    _result.iconColorLevel = cur.getInt(clicolumnIndexOrThrow14);
                }
                _result.childTasks = cur.getString(clicolumnIndexOrThrow15);
                final int _tmp_1;
                _tmp_1 = cur.getInt(clicolumnIndexOrThrow16);
                _result.isWaitTransact = _tmp_1 != 0;
                _result.images = cur.getString(clicolumnIndexOrThrow17);
                final int _tmp_2;
                _tmp_2 = cur.getInt(clicolumnIndexOrThrow18);
                _result.isPostpone = _tmp_2 != 0;
                _result.monthViewBackground = cur.getString(clicolumnIndexOrThrow19);
                _result.remark = cur.getString(clicolumnIndexOrThrow20);
                final int _tmp_3;
                _tmp_3 = cur.getInt(clicolumnIndexOrThrow21);
                _result.isComplate = _tmp_3 != 0;
                if (cur.isNull(clicolumnIndexOrThrow22)) {
                    _result.creatTime = null;
                } else {
                    _result.creatTime = cur.getLong(clicolumnIndexOrThrow22);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released on every path, including when a column
            // lookup throws.
            cur.close();
            database.release();
        }
    }
}
