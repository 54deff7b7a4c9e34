package com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb;

/**
 * A note colour: its swatch in the picker, the card background of the list, and the page colour of
 * the editor (resource ids). Stored with its note.
 */
public class ColorBean {
    /**
     * Gson stores fields by name, so renaming any field here breaks saved notes.
     */
    private int id;
    private int colorRadisId;
    private int colorBgId;
    private int colorResource;
    /** Marked in the picker. */
    public boolean selector;

    /**
     * The three ids are resource ids and are taken as given. selected sets the picker mark.
     */
    public ColorBean(int id, int colorRadisId, int colorBgId, int colorResource, boolean selected) {
        this.id = id;
        this.colorRadisId = colorRadisId;
        this.colorBgId = colorBgId;
        this.colorResource = colorResource;
        this.selector = selected;
    }

    public int getId() {
        return id;
    }

    public int getColorRadisId() {
        return colorRadisId;
    }

    public int getColorBgId() {
        return colorBgId;
    }

    public int getColorResource() {
        return colorResource;
    }

    public boolean isSelector() {
        return selector;
    }

    /**
     * Only the mark can change; the ids are fixed at construction.
     */
    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
