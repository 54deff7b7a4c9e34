package app.schedule.dao;

/**
 * One row of the schedule table. Field names are the column names, except priorityLevel, which is
 * stored in the column "priorityleve".
 */
public class Schedule {
    public int id;
    public String scheduleTitle;
    /**
     * Start and end are nullable. A null endDayTime makes isExpired return false.
     */
    public Long startDayTime;
    public Long endDayTime;
    public boolean isAllDay;
    /** 0 = no reminder and 0 = no repeat, as the range sheet starts; the alarm setter reads both. */
    public Integer remindType = 0;
    public String remindHourTime;
    public String remindMineTime;
    public String repeatContent;
    public Integer repeatType = 0;
    public Integer priorityLevel;
    public String priorityContent;
    public String projectName;
    public Integer iconLevel;
    public Integer iconColorLevel;
    /** The subtasks, as JSON. */
    public String childTasks;
    public boolean isWaitTransact;
    /** The attached image paths, as JSON. */
    public String images;
    public boolean isPostpone;
    public String monthViewBackground = "monthbg_color_1";
    public String remark;
    public boolean isComplate;
    public Long creatTime;

    /** The schedule has ended: its end time is before now. */
    public boolean isExpired() {
        // For example, endDayTime 1000 with a current time of 2000 is expired. An end equal to the
        // current time is not expired.
        return endDayTime != null && endDayTime < System.currentTimeMillis();
    }
}
