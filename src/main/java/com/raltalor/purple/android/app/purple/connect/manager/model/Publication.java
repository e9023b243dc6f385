/*
 * A publication's id and name, read by Gson and made Parcelable. Both are written and read as two
 * strings, id first and then name. PublicationComparator orders these objects by getName.
 */
package com.raltalor.purple.android.app.purple.connect.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Publication implements Parcelable {

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "name")
    private String name;

    /**
     * Used by Gson and other callers; the parcel path goes through the private constructor
     * instead.
     */
    public Publication() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    private Publication(final Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Publication> CREATOR = new Creator<Publication>() {

        @Override
        public Publication createFromParcel(final Parcel in) {
            return new Publication(in);
        }

        @Override
        public Publication[] newArray(final int size) {
            return new Publication[size];
        }

    };

}
