package app.calendar.grid.ui.core.adapter.item;

/**
 * A month (1-12) of a year.
 */
public class DisplayUtils {
    public int year;
    public int month;
}
