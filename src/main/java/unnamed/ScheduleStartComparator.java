package unnamed;

import java.util.Comparator;

import app.schedule.dao.Schedule;
import kotlin.comparisons.ComparisonsKt;

/**
 * Each element is cast to Schedule, so sorting anything else throws ClassCastException;
 * compareValues puts a null startDayTime before any non-null one.
 */
public final class ScheduleStartComparator<T> implements Comparator<T> {
    public final int order;

    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        // Orders 0 and 1 both compare by startDayTime in the same direction; any other order throws on
        // the first comparison, not at construction.
        if (this.order != 0) {
            if (this.order != 1) {
                throw null;
            }
            return ComparisonsKt.compareValues(((Schedule) t).startDayTime, ((Schedule) t2).startDayTime);
        }
        return ComparisonsKt.compareValues(((Schedule) t).startDayTime, ((Schedule) t2).startDayTime);
    }

    /**
     * order is stored unchecked.
     */
    public ScheduleStartComparator(int i) {
        this.order = i;
    }
}
