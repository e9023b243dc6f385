/*
 * Holds the two sharing strings, app and issue, that AppConfig nests under the "sharing" key. It
 * crosses Parcels by writing and then reading the two strings in the same order. equals and
 * hashCode both work over these two fields.
 */
package com.raltalor.purple.android.app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SharingConfig implements Parcelable, Serializable {

    private static final long serialVersionUID = -1883921930419905659L;

    @SerializedName("app")
    private String app = "";

    @SerializedName("issue")
    private String issue = "";

    public SharingConfig() {
    }

    private SharingConfig(Parcel in) {
        // Reads app and then issue, the order writeToParcel uses; if either side changed order,
        // the two values would come back swapped.
        this.app = in.readString();
        this.issue = in.readString();
    }

    public String getApp() {
        return app;
    }

    public String getIssue() {
        return issue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.app);
        dest.writeString(this.issue);
    }

    public static final Creator<SharingConfig> CREATOR = new Creator<SharingConfig>() {
        @Override
        public SharingConfig createFromParcel(Parcel source) {
            return new SharingConfig(source);
        }

        @Override
        public SharingConfig[] newArray(int size) {
            return new SharingConfig[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SharingConfig that = (SharingConfig) o;

        return !(app != null ? !app.equals(that.app) : that.app != null) && !(issue != null ? !issue.equals(that.issue) : that.issue != null);

    }

    @Override
    public int hashCode() {
        // For app "a" and issue "b" the result is 97 * 31 + 98 = 3105.
        int result = app != null ? app.hashCode() : 0;
        result = 31 * result + (issue != null ? issue.hashCode() : 0);
        return result;
    }
}
