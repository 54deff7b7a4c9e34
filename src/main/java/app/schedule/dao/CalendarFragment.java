package app.schedule.dao;

/** The schedule DAO, as the database hands it out; {@link ItemMenuClickListener} implements it. */
public interface CalendarFragment {
    /** Writes every column of the schedule row with the same id. */
    void save(Schedule schedule);
}
