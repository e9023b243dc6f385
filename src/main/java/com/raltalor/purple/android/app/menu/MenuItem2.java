/*
 * Describes one menu entry: a title, a subtitle, an icon, a key and an optional extra string. It
 * can travel through Parcels. Identity rests on the key alone and ignores case, so two items with
 * different titles but keys "Home" and "home" count as the same item in sets and maps.
 */
package com.raltalor.purple.android.app.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class MenuItem2 implements Parcelable{
    private String title = "";
    private String subtitle = "";
    private String icon = "";
    private String key = "";
    /**
     * Unlike the other fields, extra has no default and stays null until it is set.
     */
    private String extra;

    public MenuItem2() {}

    /**
     * Reads the five strings in the order writeToParcel writes them; a null extra comes back as
     * null.
     */
    private MenuItem2(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        icon = in.readString();
        key = in.readString();
        extra = in.readString();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuItem2 menuItem2 = (MenuItem2) o;

        // key must be non-null here and in hashCode; title, subtitle, icon and extra play no part
        // in equality.
        return key.equalsIgnoreCase(menuItem2.key);

    }

    @Override
    public int hashCode() {
        // keys are compared ignoring case, so the hash must ignore case too
        return key.toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(icon);
        dest.writeString(key);
        dest.writeString(extra);
    }

    /**
     * Android reads this public static field by name to rebuild MenuItem2 objects from a Parcel.
     */
    public static final Creator<MenuItem2> CREATOR = new Creator<MenuItem2>() {
        @Override
        public MenuItem2 createFromParcel(Parcel in) {
            return new MenuItem2(in);
        }

        @Override
        public MenuItem2[] newArray(int size) {
            return new MenuItem2[size];
        }
    };
}
