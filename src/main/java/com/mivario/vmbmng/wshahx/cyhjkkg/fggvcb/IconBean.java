package com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb;

import android.os.Parcel;
import android.os.Parcelable;

/** A note sticker (an image resource id): handed back by the sticker picker and stored with its note. */
public class IconBean implements Parcelable {
    private int iconId;

    public IconBean(int iconId) {
        this.iconId = iconId;
    }

    /**
     * This reads the one int that writeToParcel writes. The two must stay in the same order.
     */
    protected IconBean(Parcel in) {
        iconId = in.readInt();
    }

    public int getIconId() {
        return iconId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried.
        return 0;
    }

    /**
     * Android needs this static CREATOR field to rebuild the sticker from a parcel.
     */
    public static final Creator<IconBean> CREATOR = new Creator<IconBean>() {
        @Override
        public IconBean createFromParcel(Parcel in) {
            return new IconBean(in);
        }

        @Override
        public IconBean[] newArray(int size) {
            return new IconBean[size];
        }
    };
}
