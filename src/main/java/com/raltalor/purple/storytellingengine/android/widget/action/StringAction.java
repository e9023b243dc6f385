/*
 * Dismissable action holding one text string; setText also updates the base name. Equality,
 * hashing and parcelling cover only the text, which is parcelled after the base fields.
 */
package com.raltalor.purple.storytellingengine.android.widget.action;

import android.os.Parcel;
import android.os.Parcelable;

public class StringAction extends BaseAction {

    private String text;

    /**
     * Leaves both the text and the base name null until setText is called.
     */
    @SuppressWarnings("unused")
    public StringAction() {
    }

    public StringAction(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StringAction other = (StringAction) o;

        // Equal when the texts match or both are null; uuid, name and enabled take no part.
        return (text != null ? text.equals(other.text) : other.text == null);
    }

    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }

    public String getText() {
        return text;
    }

    /**
     * Mirrors the text into the base name so that getName and getText agree. The String
     * constructor sets only the text and leaves the name null.
     */
    public void setText(String text) {
        this.text = text;
        this.name = text;
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    /**
     * Base fields come first, then the text, the same order writeToParcel uses.
     */
    protected StringAction(Parcel in) {
        super(in);
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<StringAction> CREATOR = new Creator<StringAction>() {

        @Override
        public StringAction[] newArray(int size) {
            return new StringAction[size];
        }

        @Override
        public StringAction createFromParcel(Parcel source) {
            return new StringAction(source);
        }
    };
}
