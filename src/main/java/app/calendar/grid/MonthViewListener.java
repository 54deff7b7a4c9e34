/*
 * Callback that receives the built grid entries and the day cell list.
 */
package app.calendar.grid;

import java.util.List;

public interface MonthViewListener {
    void onItemsLoaded(List<DayEntry> list);

    void onDayCellsLoaded(List<DayCellInfo> list);
}
