/*
 * Workspace fields that Gson reads from the JSON keys id, name, active, workspaceEnabled and
 * createdAt, passed through a Parcel. The parcel order is id, name, active, createdAt,
 * workspaceEnabled, not the declaration order. writeToParcel and the private constructor must stay
 * matched, or values shift. IssueMenuClickListener captures one of these per row.
 */
package com.raltalor.purple.android.app.purple.connect.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Workspace implements Parcelable {

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "active")
    private boolean active;

    @SerializedName(value = "workspaceEnabled")
    private boolean workspaceEnabled;

    /**
     * Kept as the raw string from the JSON, unlike Issue.created, which is a Date.
     */
    @SerializedName(value = "createdAt")
    private String createdAt;

    public Workspace() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isWorkspaceEnabled() {
        return workspaceEnabled;
    }

    private Workspace(final Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        this.active = in.readByte() != 0;
        this.createdAt = in.readString();
        this.workspaceEnabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeString(this.createdAt);
        dest.writeByte((byte) (this.workspaceEnabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Workspace> CREATOR = new Creator<Workspace>() {

        @Override
        public Workspace createFromParcel(final Parcel in) {
            return new Workspace(in);
        }

        @Override
        public Workspace[] newArray(final int size) {
            return new Workspace[size];
        }

    };

}
