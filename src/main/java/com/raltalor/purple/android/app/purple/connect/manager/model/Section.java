/*
 * Holds a section title read from the JSON key title and carries it through a Parcel as a single
 * string. describeContents returns 0, meaning the parcel carries no file descriptors.
 */
package com.raltalor.purple.android.app.purple.connect.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Section implements Parcelable {

    @SerializedName(value = "title")
    private String title;

    public Section() {
    }

    /**
     * Reads back the one string that writeToParcel wrote.
     */
    private Section(final Parcel in) {
        this.title = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Section> CREATOR = new Creator<Section>() {

        @Override
        public Section createFromParcel(final Parcel in) {
            return new Section(in);
        }

        @Override
        public Section[] newArray(final int size) {
            return new Section[size];
        }

    };

}
