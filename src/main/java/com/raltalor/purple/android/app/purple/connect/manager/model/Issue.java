/*
 * Issue data that Gson reads from the JSON keys id, number, active, preview and created, carried
 * between Android components as a Parcelable. The parcel order is id, number, created time,
 * active, preview, which differs from the field order. The private parcel constructor must read in
 * exactly that order.
 */
package com.raltalor.purple.android.app.purple.connect.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Issue implements Parcelable {

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "number")
    private int number;

    @SerializedName(value = "active")
    private boolean active;

    @SerializedName(value = "preview")
    private boolean preview;

    @SerializedName(value = "created")
    private Date created;

    public Issue() {
    }

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Returns a copy, so callers cannot change the stored Date; a null date stays null.
     */
    public Date getCreated() {
        return created != null ? new Date(created.getTime()) : null;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPreview() {
        return preview;
    }

    private Issue(final Parcel in) {
        this.id = in.readString();
        this.number = in.readInt();
        final long time = in.readLong();
        // -1 is the marker writeToParcel writes for a null date, so a read value of -1 yields
        // null.
        this.created = time == -1L ? null : new Date(time);
        // Booleans travel as one byte each: writeToParcel writes 1 or 0, and any non-zero byte
        // reads back as true.
        this.active = in.readByte() != 0;
        this.preview = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.number);
        dest.writeLong(this.created != null ? this.created.getTime() : -1L);
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeByte((byte) (this.preview ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Issue> CREATOR = new Creator<Issue>() {

        @Override
        public Issue createFromParcel(final Parcel in) {
            return new Issue(in);
        }

        @Override
        public Issue[] newArray(final int size) {
            return new Issue[size];
        }

    };

}
