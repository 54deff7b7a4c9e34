/*
 * Shares one mutable label array through a static field, null until assigned.
 */
package app.calendar.grid.ui.core.adapter.item;

public final class LabelHolder {
    public static String[] labels;
}
