/*
 * Executes a prepared Room query on the DAO's database and builds one Schedule per result row,
 * returning them in cursor order. Column positions are resolved by name up front. The loop then
 * fills each Schedule field by field: SQL NULLs become Java nulls for nullable numbers, and
 * integer flags become booleans. The finally block guarantees the cursor is closed and the query
 * released on both normal return and exception.
 */
package app.schedule.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Pairs the DAO that owns the database with the query to execute. Because call releases that
 * query, an instance is good for a single run.
 */
public class ScheduleListReader implements Callable<List<Schedule>> {
  public final ScheduleDao_Impl scheduleDao;
  public final RoomSQLiteQuery query;

  public ScheduleListReader(ScheduleDao_Impl scheduleDao, RoomSQLiteQuery query) {
    this.scheduleDao = scheduleDao;
    this.query = query;
  }

  @Override
  public List<Schedule> call() {
    // Passing false for maybeCopy reads rows directly from the returned cursor. The null
    // cancellation signal means this call offers no way to cancel the query.
    final Cursor cursor = DBUtil.query(scheduleDao.database, query, false, null);
    try {
      // Index lookups happen once, outside the loop, so each row only does positional reads. If
      // any named column is absent, including priorityleve, getColumnIndexOrThrow throws
      // immediately and no partial list is produced.
      final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int scheduleTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scheduleTitle");
      final int startDayTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startDayTime");
      final int endDayTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endDayTime");
      final int isAllDayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAllDay");
      final int remindTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remindType");
      final int remindHourTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remindHourTime");
      final int remindMineTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remindMineTime");
      final int repeatContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeatContent");
      final int repeatTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeatType");
      final int priorityLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priorityleve");
      final int priorityContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priorityContent");
      final int projectNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "projectName");
      final int iconLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconLevel");
      final int iconColorLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconColorLevel");
      final int childTasksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "childTasks");
      final int isWaitTransactIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isWaitTransact");
      final int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
      final int isPostponeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPostpone");
      final int monthViewBackgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "monthViewBackground");
      final int remarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
      final int isComplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isComplate");
      final int creatTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creatTime");
      // The initial capacity comes from the row count, so for example 10 rows need no resizing.
      // Zero rows give an empty list rather than null.
      final List<Schedule> schedules = new ArrayList<Schedule>(cursor.getCount());
      while(cursor.moveToNext()) {
        Schedule _item;
        _item = new Schedule();
        // This is a primitive int read with no null check, so the id column is expected never to
        // be NULL.
        final int id = cursor.getInt(idIndex);
        _item.id = id;
        final String scheduleTitle = cursor.getString(scheduleTitleIndex);
        _item.scheduleTitle = scheduleTitle;
        // isNull is tested before getLong so that a NULL column becomes a null Long on the
        // Schedule, kept distinct from a real value of 0.
        final Long startDayTime;
        if (cursor.isNull(startDayTimeIndex)) {
          startDayTime = null;
        } else {
          startDayTime = cursor.getLong(startDayTimeIndex);
        }
        _item.startDayTime = startDayTime;
        final Long endDayTime;
        if (cursor.isNull(endDayTimeIndex)) {
          endDayTime = null;
        } else {
          endDayTime = cursor.getLong(endDayTimeIndex);
        }
        _item.endDayTime = endDayTime;
        final boolean isAllDay;
        // The integer flag maps 0 to false and every nonzero value, for example 1, to true.
        isAllDay = cursor.getInt(isAllDayIndex) != 0;
        _item.isAllDay = isAllDay;
        final Integer remindType;
        if (cursor.isNull(remindTypeIndex)) {
          remindType = null;
        } else {
          remindType = cursor.getInt(remindTypeIndex);
        }
        _item.remindType = remindType;
        // String columns are assigned directly from getString without any null check or
        // transformation.
        final String remindHourTime = cursor.getString(remindHourTimeIndex);
        _item.remindHourTime = remindHourTime;
        final String remindMineTime = cursor.getString(remindMineTimeIndex);
        _item.remindMineTime = remindMineTime;
        final String repeatContent = cursor.getString(repeatContentIndex);
        _item.repeatContent = repeatContent;
        // repeatType uses the same isNull-then-box pattern as the other nullable integers, so NULL
        // stays null.
        final Integer repeatType;
        if (cursor.isNull(repeatTypeIndex)) {
          repeatType = null;
        } else {
          repeatType = cursor.getInt(repeatTypeIndex);
        }
        _item.repeatType = repeatType;
        final Integer priorityLevel;
        if (cursor.isNull(priorityLevelIndex)) {
          priorityLevel = null;
        } else {
          priorityLevel = cursor.getInt(priorityLevelIndex);
        }
        _item.priorityLevel = priorityLevel;
        final String priorityContent = cursor.getString(priorityContentIndex);
        _item.priorityContent = priorityContent;
        final String projectName = cursor.getString(projectNameIndex);
        _item.projectName = projectName;
        final Integer iconLevel;
        if (cursor.isNull(iconLevelIndex)) {
          iconLevel = null;
        } else {
          iconLevel = cursor.getInt(iconLevelIndex);
        }
        _item.iconLevel = iconLevel;
        final Integer iconColorLevel;
        if (cursor.isNull(iconColorLevelIndex)) {
          iconColorLevel = null;
        } else {
          iconColorLevel = cursor.getInt(iconColorLevelIndex);
        }
        _item.iconColorLevel = iconColorLevel;
        final String childTasks = cursor.getString(childTasksIndex);
        _item.childTasks = childTasks;
        final boolean isWaitTransact;
        isWaitTransact = cursor.getInt(isWaitTransactIndex) != 0;
        _item.isWaitTransact = isWaitTransact;
        final String images;
        images = cursor.getString(imagesIndex);
        _item.images = images;
        final boolean isPostpone;
        isPostpone = cursor.getInt(isPostponeIndex) != 0;
        _item.isPostpone = isPostpone;
        final String monthViewBackground = cursor.getString(monthViewBackgroundIndex);
        _item.monthViewBackground = monthViewBackground;
        final String remark = cursor.getString(remarkIndex);
        _item.remark = remark;
        final boolean isComplate;
        isComplate = cursor.getInt(isComplateIndex) != 0;
        _item.isComplate = isComplate;
        final Long creatTime;
        if (cursor.isNull(creatTimeIndex)) {
          creatTime = null;
        } else {
          creatTime = cursor.getLong(creatTimeIndex);
        }
        _item.creatTime = creatTime;
        // Each Schedule is added only once all of its fields are set. An exception partway through
        // a row leaves the call returning nothing.
        schedules.add(_item);
      }
      return schedules;
    } finally {
      // The cursor is closed first, then the query is returned to Room's pool. Because this runs
      // in finally, a failed read still frees both.
      cursor.close();
      query.release();
    }
  }
}
