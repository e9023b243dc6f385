/*
 * A note with an id, creation time and content, filled by Gson from the matching JSON keys and
 * made Parcelable. The parcel order is id, createdAt, content; the writer and the private reading
 * constructor must stay in step with it.
 */
package com.raltalor.purple.android.app.purple.connect.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Note implements Parcelable {

    @SerializedName(value = "id")
    private String id;

    /**
     * Stays 0 when the JSON has no createdAt, since it is a primitive and the no-argument
     * constructor does not set it.
     */
    @SerializedName(value = "createdAt")
    private long createdAt;

    @SerializedName(value = "content")
    private String content;

    public Note() {
    }

    public String getId() {
        return id;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getContent() {
        return content;
    }

    private Note(final Parcel in) {
        this.id = in.readString();
        this.createdAt = in.readLong();
        this.content = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.createdAt);
        dest.writeString(this.content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Note> CREATOR = new Creator<Note>() {

        @Override
        public Note createFromParcel(final Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(final int size) {
            return new Note[size];
        }

    };

}
