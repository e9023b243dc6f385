/*
 * Holds one page of an issue workspace as parsed from JSON by Gson, with getters only, and passes
 * it between components as a Parcel. Gson fills the four fields through the no-argument
 * constructor. writeToParcel writes them as four strings, and the private Parcel constructor reads
 * them back in that same order.
 */
package com.raltalor.purple.android.app.purple.connect.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One page of an issue workspace: its status (free, locked, review or approved), who locked it,
 * and the menu titles of its notes and attachments. The Parcel form is status, lockedBy,
 * notesTitle, then attachmentsTitle.
 */
public class ManagerWorkspacePage implements Parcelable {

    @SerializedName(value = "status")
    private String status;

    @SerializedName(value = "lockedBy")
    private String lockedBy;

    @SerializedName(value = "notesTitle")
    private String notesTitle;

    @SerializedName(value = "attachmentsTitle")
    private String attachmentsTitle;

    /**
     * Gives Gson an object to fill before it sets the annotated fields; nothing else assigns them.
     */
    public ManagerWorkspacePage() {
    }

    /**
     * Returns the raw string from the JSON; the value is not checked against the four statuses.
     */
    public String getStatus() {
        return status;
    }

    public String getLockedBy() {
        return lockedBy;
    }

    public String getNotesTitle() {
        return notesTitle;
    }

    public String getAttachmentsTitle() {
        return attachmentsTitle;
    }

    /**
     * All four fields are strings, so changing the order here or in writeToParcel alone swaps
     * values, such as notesTitle and attachmentsTitle, with no error.
     */
    private ManagerWorkspacePage(final Parcel in) {
        this.status = in.readString();
        this.lockedBy = in.readString();
        this.notesTitle = in.readString();
        this.attachmentsTitle = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.status);
        dest.writeString(this.lockedBy);
        dest.writeString(this.notesTitle);
        dest.writeString(this.attachmentsTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR when it unparcels a page; it hands the
     * Parcel to the private constructor.
     */
    public static final Creator<ManagerWorkspacePage> CREATOR = new Creator<ManagerWorkspacePage>() {

        @Override
        public ManagerWorkspacePage createFromParcel(final Parcel in) {
            return new ManagerWorkspacePage(in);
        }

        @Override
        public ManagerWorkspacePage[] newArray(final int size) {
            return new ManagerWorkspacePage[size];
        }

    };

}
