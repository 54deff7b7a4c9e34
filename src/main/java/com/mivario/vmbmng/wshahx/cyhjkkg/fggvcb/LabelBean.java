package com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb;

/** A note label, stored with Gson under the setting "Label"; the first one is "全部". */
public class LabelBean {
    /**
     * Gson keys saved labels by field name, so renaming this or select breaks them.
     */
    private String strLabel;
    /** Marked in the label tabs. */
    public boolean select;

    public LabelBean(String strLabel, boolean isSelect) {
        this.strLabel = strLabel;
        this.select = isSelect;
    }

    public String getStrLabel() {
        return strLabel;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
