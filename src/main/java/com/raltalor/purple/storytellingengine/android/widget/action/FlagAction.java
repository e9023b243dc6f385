/*
 * Dismissable action described by a text label and primary and secondary flags; setting the text
 * also sets the base name. Equality, hashing and parcelling cover the text and both flags, and the
 * parcelled fields follow the base ones.
 */
package com.raltalor.purple.storytellingengine.android.widget.action;

import android.os.Parcel;
import android.os.Parcelable;

public class FlagAction extends BaseAction {

    /**
     * Nothing in this class assigns this field and it is not parcelled, so isActive returns the
     * default false.
     */
    @SuppressWarnings("unused")
    private boolean active;

    private String text;
    private boolean primary;
    private boolean secondary;

    /**
     * The text starts empty rather than null, while the base name stays null until setText is
     * called.
     */
    public FlagAction() {
        text = "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FlagAction other = (FlagAction) o;

        // Compares the text and both flags only; uuid, name and enabled are ignored.
        return primary == other.primary
                && secondary == other.secondary
                && (text != null ? text.equals(other.text) : other.text == null);
    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (primary ? 1 : 0);
        result = 31 * result + (secondary ? 1 : 0);
        return result;
    }

    public String getText() {
        return text;
    }

    /**
     * Keeps the base name in step with the label, so getName returns the same string.
     */
    public void setText(String text) {
        this.text = text;
        this.name = text;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isSecondary() {
        return secondary;
    }

    public void setSecondary(boolean secondary) {
        this.secondary = secondary;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    /**
     * Reads text, primary and secondary after the base fields, mirroring writeToParcel. Each flag
     * is one byte, and any non-zero value reads as true.
     */
    protected FlagAction(Parcel in) {
        super(in);
        text = in.readString();
        primary = in.readByte() != 0;
        secondary = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeByte((byte) (primary ? 1 : 0));
        dest.writeByte((byte) (secondary ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FlagAction> CREATOR = new Creator<FlagAction>() {

        @Override
        public FlagAction[] newArray(int size) {
            return new FlagAction[size];
        }

        @Override
        public FlagAction createFromParcel(Parcel source) {
            return new FlagAction(source);
        }
    };
}
