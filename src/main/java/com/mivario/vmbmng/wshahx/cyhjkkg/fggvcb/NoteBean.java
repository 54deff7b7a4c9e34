/*
 * A plain record of one note or checklist, saved together with its sticker, colour and checklist
 * items as nested objects. itemType picks the content: noteContent for a note (1) and the qd items
 * for a checklist (2). AlarmReceiver reads these fields, along with days, time and complate, to
 * notify and to arm repeats.
 */
package com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** A note or checklist, stored with Gson under the setting "Note". */
public class NoteBean implements MultiItemEntity {
    /**
     * AlarmReceiver finds the note by matching this against the "note_id" extra of the alarm.
     */
    private int id;
    /** 1 a note, 2 a checklist; the list adapter's view type. */
    private int itemType;
    /** -2 for a one-off reminder; otherwise weekday bits, Monday = 1 ... Sunday = 64, 127 daily. */
    private int days;
    /** The reminder time, epoch milliseconds. */
    private long time;
    private long createTime;
    private String noteTitle;
    private String noteContent;
    private String noteLabel;
    private String labelInfo;
    private int color;
    /**
     * For a checklist, the first item's text is the reminder text, and a null or empty list gives
     * an empty text.
     */
    private List<QDBean> qd;
    private IconBean iconBean;
    private ColorBean colorBean;
    private boolean zd;
    /**
     * A completed note gets neither a notification nor a next repeat from AlarmReceiver.
     */
    public boolean complate;

    /**
     * Sets only the type; id, days, time and the rest stay at 0, null or false until set.
     */
    public NoteBean(int itemType) {
        this.itemType = itemType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * With the default 0, which is not -2, AlarmReceiver finds no weekday bit in its seven tries
     * and arms nothing. With 127, all seven bits are set, so it arms the next day.
     */
    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * When arming the next repeat, AlarmReceiver takes only the hour and minute of this time.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getNoteLabel() {
        return noteLabel;
    }

    public void setNoteLabel(String noteLabel) {
        this.noteLabel = noteLabel;
    }

    public String getLabelInfo() {
        return labelInfo;
    }

    public void setLabelInfo(String labelInfo) {
        this.labelInfo = labelInfo;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<QDBean> getQd() {
        return qd;
    }

    public void setQd(List<QDBean> qd) {
        this.qd = qd;
    }

    public IconBean getIconBean() {
        return iconBean;
    }

    public void setIconBean(IconBean iconBean) {
        this.iconBean = iconBean;
    }

    public ColorBean getColorBean() {
        return colorBean;
    }

    public void setColorBean(ColorBean colorBean) {
        this.colorBean = colorBean;
    }

    /** Pinned to the top of the list. */
    public boolean isZD() {
        return zd;
    }

    public void setZD(boolean zd) {
        this.zd = zd;
    }

    public boolean isComplate() {
        return complate;
    }

    public void setComplate(boolean complate) {
        this.complate = complate;
    }

    /** One checklist item. */
    public static class QDBean {
        private String qdContent;
        /** Ticked. */
        private boolean dui;

        public QDBean(String qdContent, boolean isDui) {
            this.qdContent = qdContent;
            this.dui = isDui;
        }

        public String getQdContent() {
            return qdContent;
        }

        public void setQdContent(String qdContent) {
            this.qdContent = qdContent;
        }

        public boolean isDui() {
            return dui;
        }

        public void setDui(boolean dui) {
            this.dui = dui;
        }
    }
}
