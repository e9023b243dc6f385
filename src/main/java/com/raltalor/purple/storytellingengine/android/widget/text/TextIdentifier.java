/*
 * Wraps one nullable text string so it can be compared, hashed and parceled as a value; TextFrame
 * keeps its frame text in one of these.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import android.os.Parcel;
import android.os.Parcelable;

public class TextIdentifier implements Parcelable {

    private String value;

    public TextIdentifier() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TextIdentifier that = (TextIdentifier) o;

        // Equal when both values are null or the strings match; hashCode returns 0 for a null
        // value to stay consistent with this.
        return value != null ? value.equals(that.value) : that.value == null;

    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the single string written by writeToParcel; a null value written there comes back as
     * null.
     */
    protected TextIdentifier(Parcel in) {
        this.value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }

    public static final Creator<TextIdentifier> CREATOR = new Creator<TextIdentifier>() {
        @Override
        public TextIdentifier createFromParcel(Parcel source) {
            return new TextIdentifier(source);
        }

        @Override
        public TextIdentifier[] newArray(int size) {
            return new TextIdentifier[size];
        }
    };
}
