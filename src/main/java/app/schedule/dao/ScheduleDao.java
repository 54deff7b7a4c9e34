package app.schedule.dao;

/** The schedule DAO, as the database hands it out; {@link ScheduleDao_Impl} implements it. */
public interface ScheduleDao {
    /** Writes every column of the schedule row with the same id. */
    void save(Schedule schedule);
}
