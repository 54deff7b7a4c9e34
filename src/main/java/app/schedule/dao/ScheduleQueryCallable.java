/*
 * Runs a prepared Room query against the DAO's database and turns the first row of the result into
 * a new Schedule, field by field. The constructor only stores the DAO and the query; all database
 * work happens in call(). Each column's index is looked up by name before any values are read. The
 * cursor is closed and the query released at the end of every call, so an instance serves a single
 * call.
 */
package app.schedule.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Callable form of the query, so the caller decides which thread runs it.
 */
public class ScheduleQueryCallable implements Callable<Schedule> {

    /**
     * Supplies the database field the query runs against.
     */
    public final ScheduleDao_Impl scheduleDao;

    /** The prepared query; it is released after the cursor closes. */
    public final RoomSQLiteQuery query;

    /**
     * Both references are stored as given; nothing runs until call().
     */
    public ScheduleQueryCallable(ScheduleDao_Impl scheduleDao, RoomSQLiteQuery query) {
        this.scheduleDao = scheduleDao;
        this.query = query;
    }

    // Reads the first matching row into a Schedule, or returns null when there is none.
    @Override
    public Schedule call() {
        // The false flag and null argument are passed straight through to DBUtil.query with no
        // other options.
        final Cursor cur = DBUtil.query(scheduleDao.database, query, false, null);
        // The finally block closes the cursor and releases the query on every path, including when
        // a column lookup throws.
        try {
            // Indexes are looked up by name, so the mapping does not depend on the SELECT's column
            // order; any missing column makes getColumnIndexOrThrow throw an
            // IllegalArgumentException before a row is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cur, "id");
            final int scheduleTitleIndex = CursorUtil.getColumnIndexOrThrow(cur, "scheduleTitle");
            final int startDayTimeIndex = CursorUtil.getColumnIndexOrThrow(cur, "startDayTime");
            final int endDayTimeIndex = CursorUtil.getColumnIndexOrThrow(cur, "endDayTime");
            final int isAllDayIndex = CursorUtil.getColumnIndexOrThrow(cur, "isAllDay");
            final int remindTypeIndex = CursorUtil.getColumnIndexOrThrow(cur, "remindType");
            final int remindHourTimeIndex = CursorUtil.getColumnIndexOrThrow(cur, "remindHourTime");
            final int remindMineTimeIndex = CursorUtil.getColumnIndexOrThrow(cur, "remindMineTime");
            final int repeatContentIndex = CursorUtil.getColumnIndexOrThrow(cur, "repeatContent");
            final int repeatTypeIndex = CursorUtil.getColumnIndexOrThrow(cur, "repeatType");
            // The column named "priorityleve" is looked up under that exact name and its value
            // goes into the priorityLevel field.
            final int priorityLevelIndex = CursorUtil.getColumnIndexOrThrow(cur, "priorityleve");
            final int priorityContentIndex = CursorUtil.getColumnIndexOrThrow(cur, "priorityContent");
            final int projectNameIndex = CursorUtil.getColumnIndexOrThrow(cur, "projectName");
            final int iconLevelIndex = CursorUtil.getColumnIndexOrThrow(cur, "iconLevel");
            final int iconColorLevelIndex = CursorUtil.getColumnIndexOrThrow(cur, "iconColorLevel");
            final int childTasksIndex = CursorUtil.getColumnIndexOrThrow(cur, "childTasks");
            final int isWaitTransactIndex = CursorUtil.getColumnIndexOrThrow(cur, "isWaitTransact");
            final int imagesIndex = CursorUtil.getColumnIndexOrThrow(cur, "images");
            final int isPostponeIndex = CursorUtil.getColumnIndexOrThrow(cur, "isPostpone");
            final int monthViewBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cur, "monthViewBackground");
            final int remarkIndex = CursorUtil.getColumnIndexOrThrow(cur, "remark");
            final int isComplateIndex = CursorUtil.getColumnIndexOrThrow(cur, "isComplate");
            final int creatTimeIndex = CursorUtil.getColumnIndexOrThrow(cur, "creatTime");
            final Schedule _result;
            // Only the first row is read; any further rows the query returns are ignored.
            if (cur.moveToFirst()) {
                _result = new Schedule();
                _result.id = cur.getInt(idIndex);
                _result.scheduleTitle = cur.getString(scheduleTitleIndex);
                // Nullable numeric columns are checked with isNull first, so a SQL NULL stays null
                // in the boxed field instead of being read as a number.
                if (cur.isNull(startDayTimeIndex)) {
                    _result.startDayTime = null;
                } else {
                    _result.startDayTime = cur.getLong(startDayTimeIndex);
                }
                if (cur.isNull(endDayTimeIndex)) {
                    _result.endDayTime = null;
                } else {
                    _result.endDayTime = cur.getLong(endDayTimeIndex);
                }
                // Booleans are stored as integers: any nonzero value becomes true, so 1 or 2 both
                // give true and only 0 gives false.
                final int _tmp;
                _tmp = cur.getInt(isAllDayIndex);
                _result.isAllDay = _tmp != 0;
                if (cur.isNull(remindTypeIndex)) {
                    _result.remindType = null;
                } else {
                    _result.remindType = cur.getInt(remindTypeIndex);
                }
                // String columns need no isNull check, because getString already returns null for
                // a NULL column.
                _result.remindHourTime = cur.getString(remindHourTimeIndex);
                _result.remindMineTime = cur.getString(remindMineTimeIndex);
                _result.repeatContent = cur.getString(repeatContentIndex);
                if (cur.isNull(repeatTypeIndex)) {
                    _result.repeatType = null;
                } else {
                    _result.repeatType = cur.getInt(repeatTypeIndex);
                }
                if (cur.isNull(priorityLevelIndex)) {
                    _result.priorityLevel = null;
                } else {
                    _result.priorityLevel = cur.getInt(priorityLevelIndex);
                }
                _result.priorityContent = cur.getString(priorityContentIndex);
                _result.projectName = cur.getString(projectNameIndex);
                if (cur.isNull(iconLevelIndex)) {
                    _result.iconLevel = null;
                } else {
                    _result.iconLevel = cur.getInt(iconLevelIndex);
                }
                if (cur.isNull(iconColorLevelIndex)) {
                    _result.iconColorLevel = null;
                } else {
                    _result.iconColorLevel = cur.getInt(iconColorLevelIndex);
                }
                // childTasks and images are copied as raw strings; nothing here splits or parses
                // them.
                _result.childTasks = cur.getString(childTasksIndex);
                final int _tmp_1;
                _tmp_1 = cur.getInt(isWaitTransactIndex);
                _result.isWaitTransact = _tmp_1 != 0;
                _result.images = cur.getString(imagesIndex);
                final int _tmp_2;
                _tmp_2 = cur.getInt(isPostponeIndex);
                _result.isPostpone = _tmp_2 != 0;
                _result.monthViewBackground = cur.getString(monthViewBackgroundIndex);
                _result.remark = cur.getString(remarkIndex);
                final int _tmp_3;
                _tmp_3 = cur.getInt(isComplateIndex);
                _result.isComplate = _tmp_3 != 0;
                // creatTime uses the same null check as the other Long columns, so a row without
                // it yields a null creatTime.
                if (cur.isNull(creatTimeIndex)) {
                    _result.creatTime = null;
                } else {
                    _result.creatTime = cur.getLong(creatTimeIndex);
                }
            } else {
                // An empty result gives null rather than an exception, so callers must check for
                // null.
                _result = null;
            }
            return _result;
        } finally {
            cur.close();
            // Releasing the query returns it to Room's shared pool, so this instance must not run
            // it again.
            query.release();
        }
    }
}
