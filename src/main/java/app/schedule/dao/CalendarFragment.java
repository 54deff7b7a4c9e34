package app.schedule.dao;

/** The schedule DAO, as the database hands it out; {@link ItemMenuClickListener} implements it. */
public interface CalendarFragment {
}
