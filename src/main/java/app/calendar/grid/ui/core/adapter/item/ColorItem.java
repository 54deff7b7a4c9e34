package app.calendar.grid.ui.core.adapter.item;

/**
 * The item type of ColorSelectAdapter, which nothing creates: no member is read.
 */
public class ColorItem {
}
