package com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb;

import java.util.List;

/** A note or checklist, stored with Gson under the setting "Note". */
public class NoteBean {
    private int id;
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
    private List<QDBean> qd;
    private boolean zd;
    public boolean complate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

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
        private boolean dui;
    }
}
