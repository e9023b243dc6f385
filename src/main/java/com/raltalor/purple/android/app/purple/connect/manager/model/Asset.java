/*
 * A name-and-type pair that Gson fills from the JSON keys name and type, and that travels between
 * Android components as a Parcelable. Both fields are written and read in the same order, name
 * then type; changing only one side would swap the two values on read.
 */
package com.raltalor.purple.android.app.purple.connect.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Asset implements Parcelable {

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "type")
    private String type;

    /**
     * The no-argument constructor, used for instances built outside a parcel, such as by Gson.
     */
    public Asset() {
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    private Asset(final Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {

        @Override
        public Asset createFromParcel(final Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(final int size) {
            return new Asset[size];
        }

    };

}
