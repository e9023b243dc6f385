/*
 * Carries one publication of a manager account from Gson-parsed JSON to Android Parcels and back.
 * Gson fills the three fields through the no-argument constructor. writeToParcel writes them as
 * strings, and the private Parcel constructor rebuilds the object from those strings.
 */
package com.raltalor.purple.android.app.purple.connect.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A publication of a manager account with a short summary of its issues. The Parcel form is id,
 * name, then issuesSummary.
 */
public class ManagerPublication implements Parcelable {

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "issuesSummary")
    private String issuesSummary;

    /**
     * Gives Gson an object to fill before it sets the annotated fields, since the class has no
     * setters.
     */
    public ManagerPublication() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIssuesSummary() {
        return issuesSummary;
    }

    /**
     * Must read in the order writeToParcel writes, or the values land in the wrong fields without
     * error; a null string written comes back as null.
     */
    private ManagerPublication(final Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.issuesSummary = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.issuesSummary);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<ManagerPublication> CREATOR = new Creator<ManagerPublication>() {

        @Override
        public ManagerPublication createFromParcel(final Parcel in) {
            return new ManagerPublication(in);
        }

        @Override
        public ManagerPublication[] newArray(final int size) {
            return new ManagerPublication[size];
        }

    };

}
