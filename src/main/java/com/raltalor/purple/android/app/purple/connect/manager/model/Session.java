/*
 * Holds the session id that Gson reads from the JSON key sessionID and carries it in a Parcel as a
 * single string.
 */
package com.raltalor.purple.android.app.purple.connect.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Session implements Parcelable {

    /**
     * The Java field name differs in case from the JSON key, so this annotation is what maps the
     * key to the field.
     */
    @SerializedName(value = "sessionID")
    private String sessionId;

    public Session() {
    }

    public String getSessionId() {
        return sessionId;
    }

    private Session(final Parcel in) {
        this.sessionId = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.sessionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Session> CREATOR = new Creator<Session>() {

        @Override
        public Session createFromParcel(final Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(final int size) {
            return new Session[size];
        }

    };

}
