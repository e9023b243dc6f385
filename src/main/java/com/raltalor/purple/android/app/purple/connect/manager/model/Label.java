/*
 * A version label with its creation time, read from the JSON keys label and createdAt, that can be
 * parcelled. The parcel holds the label string and then the time as a long, and the private
 * constructor reads them back in that order.
 */
package com.raltalor.purple.android.app.purple.connect.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Label implements Parcelable {

    @SerializedName(value = "label")
    private String label;

    /**
     * This is a primitive, so JSON without createdAt leaves it at 0.
     */
    @SerializedName(value = "createdAt")
    private long createdAt;

    public Label() {
    }

    public String getLabel() {
        return label;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    private Label(final Parcel in) {
        this.label = in.readString();
        this.createdAt = in.readLong();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.label);
        dest.writeLong(this.createdAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {

        @Override
        public Label createFromParcel(final Parcel in) {
            return new Label(in);
        }

        @Override
        public Label[] newArray(final int size) {
            return new Label[size];
        }

    };

}
