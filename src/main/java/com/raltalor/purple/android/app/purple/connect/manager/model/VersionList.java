/*
 * A wrapper for the versionList JSON array of Label entries, parcelled as a typed list through
 * Label.CREATOR. VersionListMapper passes these objects to workspaceLabels.
 */
package com.raltalor.purple.android.app.purple.connect.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VersionList implements Parcelable {

    /**
     * Starts empty, so both a freshly built instance and the parcel constructor have a list to
     * work with.
     */
    @SerializedName(value = "versionList")
    private List<Label> versions = new ArrayList<>();

    public VersionList() {
    }

    private VersionList(final Parcel in) {
        // Fills the list created by the field initializer, which runs before this constructor
        // body.
        in.readTypedList(this.versions, Label.CREATOR);
    }

    public List<Label> getVersions() {
        // A read-only view over the live list: callers cannot modify it, but they do see later
        // changes to it.
        return Collections.unmodifiableList(versions);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(this.versions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VersionList> CREATOR = new Creator<VersionList>() {

        @Override
        public VersionList createFromParcel(final Parcel in) {
            return new VersionList(in);
        }

        @Override
        public VersionList[] newArray(final int size) {
            return new VersionList[size];
        }

    };

}
